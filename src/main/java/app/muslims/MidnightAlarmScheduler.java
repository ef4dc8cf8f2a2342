/*
 * Arms and cancels a single exact wake-up broadcast for the next midnight, aimed at
 * MidnightAlarmSettingBroadcastReceiver. Both paths rebuild the same explicit intent with request
 * code 0. Scheduling therefore replaces any pending alarm, and cancelling finds the same
 * PendingIntent.
 */
package app.muslims;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.transsion.deskclock.muslims.alarm.MidnightAlarmSettingBroadcastReceiver;

import java.util.Date;

import system.SystemAlarms;

public class MidnightAlarmScheduler {

    public static void cancelMidnightAlarm(final Context context) {
        // FLAG_NO_CREATE returns null when nothing matching is registered, so cancelling with
        // nothing scheduled does nothing.
        PendingIntent old =
                PendingIntent.getBroadcast(context, 0, buildMidnightIntent(context), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (old != null) {
            AlarmManager am = SystemAlarms.getAlarmManager(context);
            // The alarm is removed from AlarmManager first, then the PendingIntent itself is
            // cancelled so it can no longer be sent.
            am.cancel(old);
            old.cancel();
        }
    }

    public static Intent buildMidnightIntent(final Context context) {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getApplicationContext(), MidnightAlarmSettingBroadcastReceiver.class));
        intent.setAction("com.android.deskclock.MUSLIMS_ALARM_MIDNIGHT_SETTING");
        return intent;
    }

    public static void scheduleMidnightAlarm(final Context context) {
        Date midnight = SystemAlarms.getNextMidnight();
        PendingIntent midnightPendingIntent = PendingIntent.getBroadcast(context, 0, buildMidnightIntent(context), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP with setExactAndAllowWhileIdle wakes the device at that wall-clock time even
        // while it is idle.
        SystemAlarms.getAlarmManager(context).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, midnight.getTime(), midnightPendingIntent);

    }

}
