/*
 * Tests the prayer schedule built from a stored location and preference settings, then the Jitl
 * calculator underneath it. setUp pins the default time zone to Asia/Riyadh and resets the
 * PrayerSchedule singleton, and tearDown restores both. The location is saved through
 * FenbeVikRepository, and method choices go into the app preferences. A test that changes settings
 * partway through calls reset before reading times again. The last two tests call Jitl directly
 * for high-latitude estimates, minute rounding and qibla direction.
 */
package prayer.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.transsion.deskclock.DeskClockApplication;
import com.transsion.deskclock.R;
import com.transsion.net.DayPrayers;
import com.transsion.net.Jitl;
import com.transsion.net.Method;
import com.transsion.net.Prayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.fenbevik.FenbeVikRepository;
import geo.GeoLocation;

@RunWith(RobolectricTestRunner.class)
public class PrayerScheduleTest {
    private static final long MINUTE = 60_000L;
    private Application context;
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // Asia/Riyadh keeps a fixed UTC+3 offset, which the solar-noon check below writes as 180
        // minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        context = RuntimeEnvironment.getApplication();
        PrayerSchedule.reset();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        PrayerSchedule.reset();
    }

    /**
     * commit writes synchronously, so the schedule reads the new values as soon as it is next
     * asked.
     */
    private void settings(String calculationMethod, String asrMethod) {
        context.getSharedPreferences(DeskClockApplication.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("calculation_method", calculationMethod)
                .putString("asr_time_method", asrMethod).commit();
    }

    @Test
    public void sixTimesInOrderWithDhuhrAtSolarNoon() {
        FenbeVikRepository.getInstance().saveLocation(21.4225, 39.8262, 277);
        // Seven slots are expected. Slots 0 and 6 share the same hour of day, and slots 1 to 5
        // fall strictly between them; the test's comments treat slot 2 as dhuhr, 4 as maghrib and
        // 5 as ishaa.
        GregorianCalendar[] times = PrayerSchedule.getInstance().getPrayerTimes();

        assertEquals(7, times.length);
        for (int i = 1; i < 7; i++) {
            assertTrue("slot " + i, times[i].after(times[i - 1]));
        }
        assertEquals(times[0].get(Calendar.HOUR_OF_DAY), times[6].get(Calendar.HOUR_OF_DAY));
        // Adding twelve hours before the integer division rounds the gap to the nearest whole day;
        // a gap of 23 h 59 min gives (23:59 + 12:00) / 24 h = 1.
        assertEquals(1, (times[6].getTimeInMillis() - times[0].getTimeInMillis() + 12 * 60 * MINUTE) / (24 * 60 * MINUTE));

        // Solar noon from Spencer's equation of time, in minutes after local midnight (UTC+3)
        double b = 2 * Math.PI * (times[2].get(Calendar.DAY_OF_YEAR) - 1) / 365;
        double equationOfTime = 229.18 * (0.000075 + 0.001868 * Math.cos(b) - 0.032077 * Math.sin(b)
                - 0.014615 * Math.cos(2 * b) - 0.040849 * Math.sin(2 * b));
        // Noon is 720 minutes, 180 shifts UTC to local time, and each degree east moves noon 4
        // minutes earlier. 4 × 39.8262 ≈ 159.3, so before the equation of time noon is about 740.7
        // minutes, or 12:20; dhuhr must be within 2 minutes of the corrected value.
        double solarNoon = 720 + 180 - 4 * 39.8262 - equationOfTime;
        double dhuhr = times[2].get(Calendar.HOUR_OF_DAY) * 60 + times[2].get(Calendar.MINUTE);
        assertEquals(solarNoon, dhuhr, 2);
    }

    @Test
    public void noStoredLocationGivesNoTimes() {
        context.getSharedPreferences(DeskClockApplication.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove("muslims_location").commit();
        // With the stored location removed, an array still comes back, and its first slot is null.
        assertNull(PrayerSchedule.getInstance().getPrayerTimes()[0]);
    }

    @Test
    public void countryRowAndAsrSettingPickTheMethod() {
        FenbeVikRepository.getInstance().saveLocation(21.4225, 39.8262, 0);
        // Both settings are stored as strings; the comment below treats calculation method "4" as
        // Umm al-Qura.
        settings("4", "0");
        GregorianCalendar[] ummAlQura = PrayerSchedule.getInstance().getPrayerTimes();
        // Umm al-Qura: ishaa a fixed 90 minutes after maghrib
        assertEquals(90 * MINUTE, ummAlQura[5].getTimeInMillis() - ummAlQura[4].getTimeInMillis());

        settings("4", "1");
        // The schedule is reset so the next call reads asr setting "1" rather than keeping times
        // worked out with the old one.
        PrayerSchedule.reset();
        GregorianCalendar[] hanafi = PrayerSchedule.getInstance().getPrayerTimes();
        // Asr index 1 is the Hanafi shadow (twice the length): later asr, ishaa by angle
        assertTrue(hanafi[3].getTimeInMillis() - ummAlQura[3].getTimeInMillis() > 30 * MINUTE);
        assertFalse(hanafi[5].getTimeInMillis() - hanafi[4].getTimeInMillis() == 90 * MINUTE);
        // Puts both settings back to "0" so later reads of these preferences start from that
        // value.
        settings("0", "0");
    }

    @Test
    public void hijriDateTakesTheCorrectionAndTurnsAtMaghrib() {
        FenbeVikRepository.getInstance().saveLocation(21.4225, 39.8262, 0);
        // A -2 day correction is applied and then set back to "0" before any assertion runs, so a
        // failing check cannot leave it stored.
        FenbeVikRepository.getInstance().setAdjustRamadanDate("-2");
        PrayerSchedule schedule = PrayerSchedule.getInstance();
        String[] date = schedule.getHijriDate(context);
        FenbeVikRepository.getInstance().setAdjustRamadanDate("0");

        // The Hijri day turns at maghrib. After maghrib the shown date has already moved to the
        // next day, so the expected shift is -1 instead of -2; at 20:00 that gives today's Hijri
        // date plus one day minus two.
        boolean afterMaghrib = new GregorianCalendar().after(schedule.getPrayerTimes()[4]);
        HijrahDate expected = HijrahDate.now().plus(afterMaghrib ? -1 : -2, ChronoUnit.DAYS);
        assertEquals(String.valueOf(expected.get(ChronoField.YEAR)), date[0]);
        // MONTH_OF_YEAR runs from 1 to 12, while the hijri_months array is indexed from zero.
        assertEquals(context.getResources().getStringArray(R.array.hijri_months)[expected.get(ChronoField.MONTH_OF_YEAR) - 1], date[1]);
        assertEquals(String.valueOf(expected.get(ChronoField.DAY_OF_MONTH)), date[2]);
    }

    @Test
    public void highLatitudeSummerFajrAndIshaaAreEstimated() {
        // Tromsø at midsummer: the sun never sets, so no twilight angle is reached
        GeoLocation tromso = new GeoLocation(69.65, 18.96, 2, 0);
        // The rounding mode is set on the shared MUSLIM_LEAGUE constant, so it also applies to the
        // London calculation below, where every time must have zero seconds.
        Method.MUSLIM_LEAGUE.setRound(PrayerConfig.roundingModes[2]);
        Prayer[] prayers = new Jitl(tromso, Method.MUSLIM_LEAGUE).getPrayerTimes(new GregorianCalendar(2024, Calendar.JUNE, 21)).getPrayers();
        // Slots 0, 1 and 5 are flagged as estimated, while slot 2 is computed normally.
        assertTrue(prayers[0].isExtreme());
        assertTrue(prayers[1].isExtreme());
        assertTrue(prayers[5].isExtreme());
        assertFalse(prayers[2].isExtreme());
        // London in spring: every time is computed, each on the whole minute
        DayPrayers london = new Jitl(new GeoLocation(51.5074, -0.1278, 1, 0), Method.MUSLIM_LEAGUE)
                .getPrayerTimes(new GregorianCalendar(2024, Calendar.APRIL, 10));
        for (Prayer prayer : london.getPrayers()) {
            assertFalse(prayer.isExtreme());
            assertEquals(0, prayer.getSecond());
        }
        // Slot 2 in London falls in the 13:00 hour for the offset of 1 passed to GeoLocation.
        assertEquals(13, london.getPrayers()[2].getHour());
    }

    @Test
    public void qiblaFromLondonIsAbout119Degrees() {
        // Tolerance is one degree. The returned angle is turned into a clockwise bearing as
        // described below and compared with about 119 degrees.
        double angle = Jitl.getQibla(new GeoLocation(51.5074, -0.1278, 0, 0)).getAngle(prayer.CalculationConstants.TWILIGHT_ANGLE);
        // Counted counter-clockwise; as a clockwise bearing from true north that is 360 - angle
        assertEquals(119, 360 - angle, 1);
        // From Jakarta the Kaaba lies west-north-west
        assertEquals(295, 360 - Jitl.getQibla(new GeoLocation(-6.2, 106.8, 7, 0)).getAngle(prayer.CalculationConstants.TWILIGHT_ANGLE), 1);
    }
}
