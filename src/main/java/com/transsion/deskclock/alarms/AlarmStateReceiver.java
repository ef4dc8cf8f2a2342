package com.transsion.deskclock.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import data.DataModel;

/**
 * Receives the AlarmManager alarms of alarm instances and timers, and boot and clock changes, after which
 * every instance and the timer expiry are scheduled again.
 */
public class AlarmStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // These state changes come from the alarms set by
        // AlarmStateManager.createAlarmManagerIntent.
        if (AlarmStateManager.CHANGE_STATE_ACTION.equals(action)) {
            AlarmStateManager.handleIntent(context, intent);
        } else if (DataModel.ACTION_TIMER_EXPIRED.equals(action)) {
            DataModel.getDataModel().expireTimers();
            context.startService(new Intent(DataModel.ACTION_TIMER_EXPIRED)
                    .setClassName(context, DataModel.TIMER_SERVICE_CLASS));
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)
                || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            // Boot clears AlarmManager alarms, and a clock or zone change shifts wall-clock times,
            // so instance alarms and the timer alarm are set again.
            AlarmStateManager.fixAlarmInstances(context);
            DataModel.getDataModel().updateTimerAlarm();
        }
    }
}
