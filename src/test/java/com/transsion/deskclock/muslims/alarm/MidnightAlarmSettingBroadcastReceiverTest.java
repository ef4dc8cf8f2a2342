/*
 * Tests the midnight rebuild of prayer alarms through broadcasts. prayerAlarmCount() counts
 * provider rows of type TYPE_MUSLIMS. midnightAlarm() looks in the shadow AlarmManager for the
 * PendingIntent carrying the midnight-setting action. With prayer mode on and a saved location,
 * the rebuild must leave six prayer alarms and arm the next midnight. With the mode off, or when
 * today's alarms are already marked as set, neither must happen.
 */
package com.transsion.deskclock.muslims.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.transsion.deskclock.provider.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.fenbevik.FenbeVikRepository;
import app.muslims.MidnightAlarmScheduler;
import data.DataModel;
import system.SystemAlarms;

@RunWith(RobolectricTestRunner.class)
public class MidnightAlarmSettingBroadcastReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private int prayerAlarmCount() {
        return Alarm.getAlarms(context.getContentResolver(), "type=?", String.valueOf(Alarm.TYPE_MUSLIMS)).size();
    }

    /**
     * Alarms set without a PendingIntent have a null operation and are skipped; the method returns
     * null when no midnight alarm is scheduled.
     */
    private ShadowAlarmManager.ScheduledAlarm midnightAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (alarm.operation != null && "com.android.deskclock.MUSLIMS_ALARM_MIDNIGHT_SETTING"
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void midnightRebuildLeavesSixPrayerAlarmsAndArmsTheNextMidnight() throws Exception {
        DataModel.getDataModel().setMuslimsEnabled(true);
        // A saved location is needed before prayer times can be built.
        FenbeVikRepository.getInstance().saveLocation(24.4672, 39.6111, 600);

        context.sendBroadcast(MidnightAlarmScheduler.buildMidnightIntent(context));
        shadowOf(Looper.getMainLooper()).idle();
        // The rebuild finishes off the main thread, so this polls up to 200 × 50 ms, about 10
        // seconds, until today's alarms are marked as set.
        for (int i = 0; i < 200 && !FenbeVikRepository.getInstance().isAlarmInitedToday(); i++) {
            Thread.sleep(50);
        }

        assertEquals(6, prayerAlarmCount());
        ShadowAlarmManager.ScheduledAlarm midnight = midnightAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, midnight.getType());
        // The midnight alarm is a wall-clock wakeup set exactly at the next midnight.
        assertEquals(SystemAlarms.getNextMidnight().getTime(), midnight.getTriggerAtMs());
    }

    @Test
    public void nothingHappensWhilePrayerModeIsOffOrOnASecondBootOfTheDay() throws Exception {
        FenbeVikRepository.getInstance().saveLocation(24.4672, 39.6111, 600);
        prayerAlarmCount();
        // A time zone change while the mode is still off must not create prayer alarms.
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        DataModel.getDataModel().setMuslimsEnabled(true);
        // Marking today as already set turns the boot that follows into a second boot of the day,
        // which must not rebuild anything.
        FenbeVikRepository.getInstance().markAlarmInited();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Half a second of real time gives any background work a chance to run before the checks.
        Thread.sleep(500);

        assertTrue(Alarm.isInitialized(context));
        assertEquals(0, prayerAlarmCount());
        assertNull(midnightAlarm());
    }
}
