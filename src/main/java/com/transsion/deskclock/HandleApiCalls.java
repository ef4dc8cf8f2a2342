package com.transsion.deskclock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;

import java.util.List;

import data.DataModel;
import data.Timer;
import mode.ClockMode;

/**
 * Handles the public set-timer request ({@link AlarmClock#ACTION_SET_TIMER}): starts a timer of
 * {@link AlarmClock#EXTRA_LENGTH} seconds and, unless {@link AlarmClock#EXTRA_SKIP_UI} asks not
 * to, shows it on the timer tab. It has no screen of its own.
 */
public class HandleApiCalls extends Activity {

    /** The timer tab refuses lengths under 5 seconds; so does this entry. */
    private static final int MIN_TIMER_LENGTH_SECONDS = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any other action does nothing. The activity finishes either way.
        if (intent != null && AlarmClock.ACTION_SET_TIMER.equals(intent.getAction())) {
            handleSetTimer(intent);
        }
        finish();
    }

    private void handleSetTimer(Intent intent) {
        // A missing length reads as 0 and is rejected along with every other length under 5.
        int length = intent.getIntExtra(AlarmClock.EXTRA_LENGTH, 0);
        if (length < MIN_TIMER_LENGTH_SECONDS) {
            return;
        }
        String label = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE);
        // The timer tab keeps one timer, so the new one replaces any other.
        DataModel model = DataModel.getDataModel();
        List<Timer> timers = model.getTimers();
        for (Timer timer : timers) {
            model.removeTimer(timer);
        }
        // Converts seconds to milliseconds in long arithmetic, so 90 s becomes 90000 ms. A missing
        // label is stored as empty.
        Timer timer = model.addTimer(length * 1000L, label == null ? "" : label, false);
        model.startTimer(timer);

        if (!intent.getBooleanExtra(AlarmClock.EXTRA_SKIP_UI, false)) {
            // The tab is chosen before the launch, so DeskClock's updateTabs opens the timer tab.
            ClockMode.getInstance().setSelectedTab(ClockMode.ReligionType.TIMERS);
            Intent showTimer = new Intent(this, DeskClock.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (label != null) {
                showTimer.putExtra(AlarmClock.EXTRA_MESSAGE, label);
            }
            startActivity(showTimer);
        }
    }
}
