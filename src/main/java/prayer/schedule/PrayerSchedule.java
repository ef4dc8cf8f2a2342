/*
 * Computes today's prayer times for the stored location and method settings, keeps them in a
 * cached singleton and holds a shared Hijri calendar for the date display. getInstance rebuilds
 * the schedule when the day differs from that of the cached fajr. It then always re-reads the
 * Hijri correction setting and replaces the shared calendar. getHijriDate uses that calendar and
 * the maghrib time to choose which Hijri day to show.
 */
package prayer.schedule;

import android.content.Context;
import android.util.Log;

import com.transsion.net.Jitl;
import com.transsion.net.Method;
import com.transsion.net.Prayer;
import com.transsion.net.R;

import geo.GeoLocation;

import fi.joensuu.joyds1.calendar.IslamicCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.fenbevik.FenbeVikRepository;
import data.DataModel;

public class PrayerSchedule {
    // Hijri date corrections (in days) that can be stored in the settings
    private static int MODE_NEG_ONE = -1;
    private static int MODE_NEG_TWO = -2;
    private static int MODE_ONE = 1;
    private static int MODE_TWO = 2;
    private static int MODE_ZERO = 0;
    /**
     * Static and shared by all instances; it is replaced on each getInstance call and briefly
     * shifted by getHijriDate.
     */
    private static fi.joensuu.joyds1.calendar.Calendar hijriCalendar = null;
    private static volatile PrayerSchedule instance = null;
    /**
     * Seven slots in the order of PrayerConfig.prayerNames, with next-day fajr in slot 6.
     */
    private boolean[] prayerFlags = new boolean[7];
    private GregorianCalendar[] prayerTimes = new GregorianCalendar[7];
    private String[] hijriDateStrings = new String[3];

    public PrayerSchedule(GregorianCalendar todayDate) {
        // Cleared first so that, if the location is missing and the constructor returns early, no
        // calendar from an earlier schedule remains; the time slots then stay null.
        hijriCalendar = null;
        FenbeVikRepository repo = FenbeVikRepository.getInstance();
        Method calMethod = calculatorMethod();
        calMethod.setRound(PrayerConfig.roundingModes[2]);
        double[] geolocation = repo.getLocation();
        if (geolocation == null) {
            return;
        }
        GeoLocation calculatorLocation = new GeoLocation(geolocation[0], geolocation[1], timeZoneOffsetHours(), 0);
        double alt = geolocation[2];
        // A negative altitude, such as a point below sea level, is clamped to 0 before it reaches
        // the calculator.
        if (alt < 0.0d) {
            alt = 0.0d;
        }
        calculatorLocation.setAltitude(alt);
        Jitl prayerCalculator = new Jitl(calculatorLocation, calMethod);
        Prayer[] calTimes = prayerCalculator.getPrayerTimes(todayDate).getPrayers();
        // Takes the calculator's first six times and appends next-day fajr from a separate call,
        // giving the seven slots.
        Prayer[] calTimes2 = {calTimes[0], calTimes[1], calTimes[2], calTimes[3], calTimes[4], calTimes[5], prayerCalculator.getNextDayFajr(todayDate)};
        for (int i = 0; i <= 6; i++) {
            // The clock time comes from the calculator.
            this.prayerTimes[i] = new GregorianCalendar(todayDate.get(Calendar.YEAR), todayDate.get(Calendar.MONTH), todayDate.get(Calendar.DAY_OF_MONTH), calTimes2[i].getHour(), calTimes2[i].getMinute(), calTimes2[i].getSecond());
            // Adding 0 changes nothing.
            this.prayerTimes[i].add(Calendar.MINUTE, 0);
            this.prayerFlags[i] = calTimes2[i].isExtreme();
        }
        // The last entry is the next day's fajr
        this.prayerTimes[6].add(Calendar.DAY_OF_MONTH, 1);
        hijriCalendar = new IslamicCalendar();
    }

    /**
     * Replaces the shared calendar with a new one and shifts it by the stored correction. Only -2
     * through 2 shift it; any other number leaves it unshifted, and a non-numeric setting makes
     * parseInt throw NumberFormatException. Because a new calendar is made each time, repeated
     * calls never stack corrections.
     */
    private static void applyHijriAdjustment() {
        int correction = Integer.parseInt(DataModel.getDataModel().getHijriCorrection());
        IslamicCalendar calendar = new IslamicCalendar();
        hijriCalendar = calendar;
        if (correction == MODE_NEG_TWO) {
            calendar.addDays(MODE_NEG_TWO);
        } else if (correction == MODE_NEG_ONE) {
            calendar.addDays(MODE_NEG_ONE);
        } else if (correction == MODE_ZERO) {
            calendar.addDays(MODE_ZERO);
        } else if (correction == MODE_ONE) {
            calendar.addDays(MODE_ONE);
        } else if (correction == MODE_TWO) {
            calendar.addDays(MODE_TWO);
        }
    }

    /**
     * If the schedule has no times, slot 4 is null and Calendar.after returns false, so the Hijri
     * day is not advanced.
     */
    private boolean isAfterMaghrib() {
        return new GregorianCalendar().after(this.prayerTimes[4]);
    }

    /**
     * Uses the offset in effect now, daylight saving included; for example, 19800000 ms for
     * UTC+5:30 gives 5.5.
     */
    public static double timeZoneOffsetHours() {
        Calendar calendar = new GregorianCalendar();
        return calendar.getTimeZone().getOffset(calendar.getTimeInMillis()) / 3600000.0;
    }

    /**
     * Maps the stored method and asr indices to a calculator method; asr index 1 always yields
     * Method.KARACHI_HANAF, and unknown method indices fall back to Method.EGYPT_SURVEY.
     */
    private Method calculatorMethod() {
        // Both settings are stored as strings and parsed here. Example: method 4 with asr 0 gives
        // UMM_ALQURRA, while method 1 with asr 2 gives KARACHI_HANAF, because for method 1 any asr
        // index other than 0 does.
        int calcMethodIndex = Integer.parseInt(DataModel.getDataModel().getCalculationMethodIndex());
        int asrCalMethodIndex = Integer.parseInt(DataModel.getDataModel().getAsrMethodIndex());
        Log.d("Schedule", "calculatorMethodIndex->" + calcMethodIndex + " asrCalMethodIndex->" + asrCalMethodIndex);
        if (calcMethodIndex != 0) {
            if (calcMethodIndex != 1) {
                if (calcMethodIndex != 2) {
                    if (calcMethodIndex != 3) {
                        if (calcMethodIndex != 4) {
                            return calcMethodIndex != 5 ? Method.EGYPT_SURVEY : Method.MOROCCO;
                        }
                        return asrCalMethodIndex == 1 ? Method.KARACHI_HANAF : Method.UMM_ALQURRA;
                    }
                    return asrCalMethodIndex == 1 ? Method.KARACHI_HANAF : Method.MUSLIM_LEAGUE;
                }
                return asrCalMethodIndex == 1 ? Method.KARACHI_HANAF : Method.NORTH_AMERICA;
            } else if (asrCalMethodIndex == 0) {
                return Method.KARACHI_SHAF;
            } else {
                return Method.KARACHI_HANAF;
            }
        } else {
            return asrCalMethodIndex == 1 ? Method.KARACHI_HANAF : Method.EGYPT_SURVEY;
        }
    }

    /**
     * Drops the cache, so the next getInstance call recomputes the times even on the same day.
     */
    public static void reset() {
        instance = null;
    }

    public static PrayerSchedule getInstance() {
        GregorianCalendar todayDate = new GregorianCalendar();
        if (instance == null) {
            synchronized (PrayerSchedule.class) {
                if (instance == null) {
                    instance = new PrayerSchedule(todayDate);
                }
            }
        } else {
            Calendar previousSchedule = instance.getPrayerTimes()[0];
            // Compares the calendar date of the cached fajr with today; a null slot means the last
            // build had no location, so the build is tried again.
            if (previousSchedule == null || todayDate.get(Calendar.YEAR) != previousSchedule.get(Calendar.YEAR) || todayDate.get(Calendar.MONTH) != previousSchedule.get(Calendar.MONTH) || todayDate.get(Calendar.DAY_OF_MONTH) != previousSchedule.get(Calendar.DAY_OF_MONTH)) {
                instance = new PrayerSchedule(todayDate);
            }
        }
        // Runs on every call, so a changed correction setting takes effect without rebuilding the
        // times.
        applyHijriAdjustment();
        return instance;
    }

    public GregorianCalendar[] getPrayerTimes() {
        return this.prayerTimes;
    }

    /**
     * Returns the same array on each call, filled with the year, the localized month name and the
     * day; it returns null only when no calendar has been created.
     */
    public String[] getHijriDate(Context context) {
        if (hijriCalendar == null) {
            return null;
        }
        // The Hijri day starts at maghrib
        boolean hijriOffsetApplied = isAfterMaghrib();
        // The shared calendar is advanced only for this read and moved back afterwards, so
        // repeated calls do not move the stored date.
        if (hijriOffsetApplied) {
            hijriCalendar.addDays(1);
        }
        this.hijriDateStrings[0] = String.valueOf(hijriCalendar.getYear());
        // The calendar's month is taken as 1-based, so month 1 reads array index 0.
        this.hijriDateStrings[1] = context.getResources().getStringArray(R.array.hijri_months)[hijriCalendar.getMonth() - 1];
        this.hijriDateStrings[2] = String.valueOf(hijriCalendar.getDay());
        if (hijriOffsetApplied) {
            hijriCalendar.addDays(-1);
        }
        return this.hijriDateStrings;
    }
}
