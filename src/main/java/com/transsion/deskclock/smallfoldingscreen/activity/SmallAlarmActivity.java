/*
 * Shows the alarm instance that is ringing now on the outer screen, with its label and time, and
 * lets the user snooze or dismiss it. All alarm data and actions come from the alarm service
 * fetched once in onCreate. Each button acts and then finishes the activity. Snooze is carried out
 * by a broadcast to the widget's receiver. Dismiss fires the service's pending intent and then
 * broadcasts the dismiss update action within this package.
 */
package com.transsion.deskclock.smallfoldingscreen.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.transsion.deskclock.R;
import com.transsion.deskclock.smallfoldingscreen.widget.AlarmWidget;
import com.transsion.libcore.autoservice.AutoServiceManager;
import com.transsion.libcore.autoservice.IAlarmInterfaceService;
import com.transsion.libcore.bean.AlarmInstanceInfo;

import app.clock.view.AlarmTimeFormatter;

/**
 * The ringing alarm on the outer screen: shows the alarm that rings now and snoozes or dismisses
 * it; the alarm widget follows through the two update actions.
 */
public class SmallAlarmActivity extends Activity {
    private static final String TAG = "SmallAlarmActivity";
    public static final String SNOOZE_UPDATE_ACTION = "com.beldevo.outscreen.action.SMALL_ALARM_SNOOZE_UPDATE_ACTION";
    public static final String DISMISS_UPDATE_ACTION = "com.beldevo.outscreen.action.SMALL_ALARM_DISMISS_UPDATE_ACTION";

    private IAlarmInterfaceService mAlarmInterfaceService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.small_alarm_activity);
        mAlarmInterfaceService = AutoServiceManager.getInstance().getApi(IAlarmInterfaceService.class);
        // When no alarm is ringing this is null, so the label and time views keep their layout
        // text; the buttons are still wired below.
        AlarmInstanceInfo instance = mAlarmInterfaceService.getIsNowAlarmInstanceInfo(this);
        if (instance != null) {
            ((TextView) findViewById(R.id.small_alarm_label)).setText(instance.mLabel.isEmpty()
                    ? mAlarmInterfaceService.getDefaultLabel(this) : instance.mLabel);
            ((TextView) findViewById(R.id.small_alarm_time)).setText(
                    AlarmTimeFormatter.formatAlarmTimeWithLabel(this, instance, false));
        }
        ((TextView) findViewById(R.id.small_alarm_dismiss)).setText(mAlarmInterfaceService.getDismissText(this));
        findViewById(R.id.small_alarm_snooze).setOnClickListener(v -> {
            // To the widget's declared receiver, which snoozes the alarm even when no widget
            // instance has registered one in this process yet.
            sendBroadcast(new Intent(SNOOZE_UPDATE_ACTION).setClass(this, AlarmWidget.class));
            // The toast text comes from the service, so it shows the configured snooze length
            // rather than a fixed one.
            Toast.makeText(this, mAlarmInterfaceService.getSnoozeLengthText(this), Toast.LENGTH_SHORT).show();
            finish();
        });
        findViewById(R.id.small_alarm_dismiss).setOnClickListener(v -> {
            // A null intent skips the dismiss itself, but the update broadcast is still sent and
            // the screen still closes.
            PendingIntent dismiss = mAlarmInterfaceService.getIsNowDisMissIntent(this);
            try {
                if (dismiss != null) {
                    dismiss.send();
                }
            } catch (PendingIntent.CanceledException e) {
                // A cancelled intent is only logged; the broadcast and finish below still run.
                Log.e(TAG, "dismiss failed", e);
            }
            sendBroadcast(new Intent(DISMISS_UPDATE_ACTION).setPackage(getPackageName()));
            finish();
        });
    }
}
