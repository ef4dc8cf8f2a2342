/*
 * Shows a ringing alarm instance over the lock screen and turns the screen on, reading the
 * instance id from the launch intent's data URI. Snooze and Dismiss hand the instance to
 * AlarmStateManager. A content observer on the instance's URI rechecks the stored state after each
 * change, so the screen closes once the instance leaves the fired state, whether that happened
 * here, from the notification or elsewhere.
 */
package com.transsion.deskclock.alarms;

import android.app.Activity;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.provider.AlarmInstance;

/**
 * The ringing screen, shown over the lock screen: time, label, Snooze and Dismiss. It closes
 * when its instance stops ringing.
 */
public class AlarmActivity extends Activity {
    /**
     * Set once in onCreate. Each later check reads the instance again from the provider with this
     * id instead of keeping the object.
     */
    private long instanceId;

    /**
     * Bound to the main looper, so onChange and the finish it may call run on the UI thread.
     */
    private final ContentObserver instanceObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            finishIfNotRinging();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        setContentView(R.layout.alarm_activity);
        // The data URI must end in the instance id; parseId takes its last path segment.
        instanceId = ContentUris.parseId(getIntent().getData());
        AlarmInstance instance = AlarmInstance.getInstance(getContentResolver(), instanceId);
        // The instance can already be gone, for example dismissed from the notification before
        // this screen opened. The screen then closes without wiring any buttons.
        if (instance == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.ringing_time)).setText(
                DateFormat.getTimeFormat(this).format(instance.getAlarmTime().getTime()));
        ((TextView) findViewById(R.id.ringing_label)).setText(instance.mLabel);
        findViewById(R.id.ringing_snooze).setOnClickListener(
                v -> changeState(AlarmInstance.SNOOZE_STATE));
        findViewById(R.id.ringing_dismiss).setOnClickListener(
                v -> changeState(AlarmInstance.DISMISSED_STATE));
        // Only this instance's URI is watched (no descendants), so changes to other instances do
        // not trigger a check.
        getContentResolver().registerContentObserver(AlarmInstance.getContentUri(instanceId),
                false, instanceObserver);
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(instanceObserver);
        super.onDestroy();
    }

    private void changeState(int state) {
        // Reads the instance again, because its stored state may have changed since onCreate.
        AlarmInstance instance = AlarmInstance.getInstance(getContentResolver(), instanceId);
        if (instance != null) {
            AlarmStateManager.setAlarmState(this, instance, state);
        }
        // Snooze leaves the instance in SNOOZE_STATE and Dismiss deletes it, so either way this
        // call finishes the screen.
        finishIfNotRinging();
    }

    private void finishIfNotRinging() {
        AlarmInstance instance = AlarmInstance.getInstance(getContentResolver(), instanceId);
        // A deleted instance reads as null. Any stored state other than FIRED_STATE also closes
        // the screen.
        if (instance == null || instance.mAlarmState != AlarmInstance.FIRED_STATE) {
            finish();
        }
    }
}
