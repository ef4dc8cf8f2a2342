/*
 * Replacement for a calendar library's Islamic (Hijri) date (the library is outside code): today's
 * date in the device's zone, handed on to java.time's Hijrah calendar (Umm al-Qura).
 */
package fi.joensuu.joyds1.calendar;

import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;

public class d_2 extends a_2 {
    private HijrahDate date = HijrahDate.now();

    @Override
    public void a(int days) {
        date = date.plus(days, ChronoUnit.DAYS);
    }

    @Override
    public int f() {
        return date.get(ChronoField.DAY_OF_MONTH);
    }

    @Override
    public int i() {
        return date.get(ChronoField.MONTH_OF_YEAR);
    }

    @Override
    public int k() {
        return date.get(ChronoField.YEAR);
    }
}
