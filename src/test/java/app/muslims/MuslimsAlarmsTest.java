/*
 * Checks that rebuilding the prayer alarms from a saved location stores six alarms that match the
 * prayer schedule. The third alarm carries the repository's offset, and each alarm is switched on
 * only when it has an instance. A missing location fails with code 0 and leaves nothing behind.
 * Every test runs in a fixed default time zone with the schedule reset before and after, and
 * `rebuild` turns the asynchronous callback into a plain return value.
 */
package app.muslims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.transsion.deskclock.DeskClockApplication;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.fenbevik.FenbeVikRepository;
import prayer.schedule.PrayerConfig;
import prayer.schedule.PrayerSchedule;

@RunWith(RobolectricTestRunner.class)
public class MuslimsAlarmsTest {
    /**
     * The test's application, from which the content resolver, string resources and shared
     * preferences are read.
     */
    private Application context;
    /**
     * The host's default zone, saved here so tearDown can put it back after setUp replaces it.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // Fixes the default zone so that Calendar.getInstance and the hour and minute fields
        // compared below use one zone on any host.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        context = RuntimeEnvironment.getApplication();
        // Drops any schedule computed by an earlier test so this test starts from its own saved
        // location.
        PrayerSchedule.reset();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        PrayerSchedule.reset();
    }

    /** Rebuilds the prayer alarms as initMuslimsAlarms does and waits: -1 on success, else the failure code. */
    private int rebuild() throws InterruptedException {
        PrayerSchedule.reset();
        // The array lets the anonymous callback write the outcome. -2 marks that neither callback
        // has run.
        final int[] result = new int[]{-2};
        final CountDownLatch done = new CountDownLatch(1);
        MuslimsAlarms.addMuslimsAlarms(context, new MuslimsAlarms.AlarmCallback() {
            @Override
            public void onSuccess() {
                result[0] = -1;
                done.countDown();
            }

            @Override
            public void onFailure(int errorCode) {
                result[0] = errorCode;
                done.countDown();
            }
        });
        // Fails the test if neither callback arrives within 20 seconds. Because the result is set
        // before countDown, -2 can't reach the caller.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result[0];
    }

    private List<Alarm> prayerAlarms() {
        // Selects only rows whose type column holds the prayer alarm type, so other alarms in the
        // provider are ignored.
        return Alarm.getAlarms(context.getContentResolver(), "type=?", String.valueOf(Alarm.TYPE_MUSLIMS));
    }

    @Test
    public void sixPrayerAlarmsFromTheScheduleWithOffsetAndRingSwitches() throws Exception {
        FenbeVikRepository repository = FenbeVikRepository.getInstance();
        repository.saveLocation(21.4225, 39.8262, 277);
        // This 15-minute offset is the one added to prayer index 2 in the loop below.
        repository.setThirdAlarm(15);

        assertEquals(-1, rebuild());
        // A second rebuild must still leave six alarms, so a rebuild replaces the earlier alarms
        // rather than adding to them.
        assertEquals(-1, rebuild());

        List<Alarm> alarms = prayerAlarms();
        assertEquals(6, alarms.size());
        // Resets again so the expected times come from a fresh schedule and not from state kept by
        // the rebuild.
        PrayerSchedule.reset();
        GregorianCalendar[] times = PrayerSchedule.getInstance().getPrayerTimes();
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            Alarm alarm = alarms.get(i);
            Calendar expected = (Calendar) times[i].clone();
            // Only prayer 2 is shifted. For example, a schedule time of 12:10 is expected as an
            // alarm at 12:25.
            expected.add(Calendar.MINUTE, i == 2 ? 15 : 0);
            assertEquals(context.getString(PrayerConfig.prayerNameResIds[i]), alarm.label);
            assertEquals(expected.get(Calendar.HOUR_OF_DAY), alarm.hour);
            assertEquals(expected.get(Calendar.MINUTE), alarm.minutes);
            // Default ring switches 61: every prayer but sunrise; a time already past stays off
            assertEquals("prayer " + i, i != 1 && expected.after(now), alarm.enabled);
            // An enabled alarm must have at least one instance, and a disabled one must have none.
            assertEquals(alarm.enabled, !AlarmInstance.getInstancesByAlarmId(context.getContentResolver(), alarm.id).isEmpty());
        }
        // %tF formats today as year-month-day, the date the repository records for the last
        // rebuild.
        assertEquals(String.format("%tF", new Date()), repository.getMuslimsClockDate());
    }

    @Test
    public void noLocationFailsWithCodeZeroAfterClearing() throws Exception {
        FenbeVikRepository.getInstance().saveLocation(21.4225, 39.8262, 0);
        // The first rebuild succeeds, so prayer alarms exist before the location is removed.
        assertEquals(-1, rebuild());
        // Removes the stored location straight from the app's preferences, bypassing the
        // repository.
        context.getSharedPreferences(DeskClockApplication.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove("muslims_location").commit();

        // The failure code 0 also clears the alarms the first rebuild made, and today's init flag
        // stays unset.
        assertEquals(0, rebuild());
        assertTrue(prayerAlarms().isEmpty());
        assertFalse(FenbeVikRepository.getInstance().isAlarmInitedToday());
    }
}
