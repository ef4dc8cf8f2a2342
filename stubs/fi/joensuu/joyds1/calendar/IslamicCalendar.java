/*
 * Replacement for a calendar library's Islamic (Hijri) date (the library is outside code): today's
 * date in the device's zone, handed on to java.time's Hijrah calendar (Umm al-Qura).
 */
package fi.joensuu.joyds1.calendar;

import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;

public class IslamicCalendar extends Calendar {
    private HijrahDate date = HijrahDate.now();

    @Override
    public void addDays(int days) {
        date = date.plus(days, ChronoUnit.DAYS);
    }

    @Override
    public int getDay() {
        return date.get(ChronoField.DAY_OF_MONTH);
    }

    @Override
    public int getMonth() {
        return date.get(ChronoField.MONTH_OF_YEAR);
    }

    @Override
    public int getYear() {
        return date.get(ChronoField.YEAR);
    }
}
