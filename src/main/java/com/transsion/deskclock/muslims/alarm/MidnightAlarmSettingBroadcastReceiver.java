/*
 * Keeps the daily alarms current by calling MuslimsAlarms.initMuslimsAlarms on boot, time zone
 * change, time change and its own midnight broadcast. The last two also schedule the next midnight
 * broadcast. The static helpers switch this receiver's component on or off, and nothing runs while
 * the data model says the mode is disabled.
 */
package com.transsion.deskclock.muslims.alarm;

import app.fenbevik.FenbeVikRepository;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.transsion.deskclock.provider.Alarm;

import analytics.Analytics;

import java.util.Date;

import data.DataModel;

import system.SystemAlarms;

import app.muslims.MidnightAlarmScheduler;
import app.muslims.MuslimsAlarms;

public class MidnightAlarmSettingBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "MidnightAlarmSettingBroadcastReceiver";

    public MidnightAlarmSettingBroadcastReceiver() {
        super();
    }

    /**
     * Component state set through PackageManager persists across restarts, and DONT_KILL_APP keeps
     * the running process alive while it changes.
     */
    public static void disableReceiver(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, MidnightAlarmSettingBroadcastReceiver.class.getName());
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static void enableReceiver(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, MidnightAlarmSettingBroadcastReceiver.class.getName());
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive" + intent.getAction());
        // Checked before the action, so no alarm work or rescheduling happens while the mode is
        // off, even with the component enabled.
        if (!DataModel.getDataModel().isMuslimsEnabled()) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_BOOT_COMPLETED:
                // On boot nothing happens until alarm data is initialized, and then alarms are
                // rebuilt only if the repository says today's setup has not run yet.
                boolean dataInited = Alarm.isInitialized(context);
                Log.d("AlarmInitReceiver", TAG + dataInited);
                if (!dataInited) {
                    return;
                }
                if (!FenbeVikRepository.getInstance().isAlarmInitedToday()) {
                    MuslimsAlarms.initMuslimsAlarms(context);
                    Analytics.logEvent("dau", "boot");
                }
                break;
            // Only the alarms are rebuilt here; the pending midnight broadcast keeps its earlier
            // trigger time.
            case Intent.ACTION_TIMEZONE_CHANGED:
                //  alarm init after timezone change
                MuslimsAlarms.initMuslimsAlarms(context);
                break;
            case "com.android.deskclock.MUSLIMS_ALARM_MIDNIGHT_SETTING":
                Log.i(TAG, "alarm setting");
                MuslimsAlarms.initMuslimsAlarms(context);
                Intent intent1 = MidnightAlarmScheduler.buildMidnightIntent(context);
                // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent for an
                // equal intent, and AlarmManager replaces an alarm set with an equal
                // PendingIntent, so rescheduling does not stack alarms.
                PendingIntent midnightNextDayIntent = PendingIntent.getBroadcast(
                        context, 0, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = SystemAlarms.getAlarmManager(context);
                // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the exact wall-clock time
                // from getNextMidnight, waking the device even when idle.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        SystemAlarms.getNextMidnight().getTime(), midnightNextDayIntent);
                Analytics.logEvent("dau", "change");
                break;
            case Intent.ACTION_TIME_CHANGED:
                FenbeVikRepository.getInstance().getMuslimsClockDate();
                String.format("%tF", new Date(System.currentTimeMillis()));
                Log.i(TAG, "user modify date alarm setting");
                // A manual clock change can move the current day, so alarms are rebuilt and the
                // midnight broadcast is set again from the new time.
                MuslimsAlarms.initMuslimsAlarms(context);
                Intent intent2 = MidnightAlarmScheduler.buildMidnightIntent(context);
                PendingIntent midnightNextDayIntent2 = PendingIntent.getBroadcast(
                        context, 0, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager2 = SystemAlarms.getAlarmManager(context);
                alarmManager2.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        SystemAlarms.getNextMidnight().getTime(), midnightNextDayIntent2);
                break;
            default:
        }
    }
}
