/*
 * Shows every expired or missed timer as a row with its label and its overtime, over the lock
 * screen, and closes once none is left. The rows are rebuilt from the data model whenever a timer
 * is updated or removed. Between rebuilds, a runnable that reposts itself on the list view redraws
 * each row's time. Rows and timers are paired by index, because both come from the same filtered
 * walk of the model's timers.
 */
package com.transsion.deskclock.timer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.transsion.deskclock.R;

import java.util.ArrayList;
import java.util.List;

import data.DataModel;
import data.Timer;
import data.TimerListener;

/**
 * The full-screen page of expired timers, shown over the lock screen: each one's overtime,
 * stop (resets them) and +1 minute. It closes once no timer is expired.
 */
public class ExpiredTimersActivity extends AppCompatActivity {

    /**
     * Milliseconds between time redraws, so a change of a whole second shows within half a second.
     */
    private static final long REFRESH_INTERVAL = 500;

    private LinearLayout timersView;

    /**
     * Each change rebuilds the rows; when the last expired timer is reset or deleted, the rebuild
     * finishes the activity.
     */
    private final TimerListener timerListener = new TimerListener() {
        @Override
        public void timerAdded(Timer timer) {
        }

        @Override
        public void timerRemoved(Timer timer) {
            showExpiredTimers();
        }

        @Override
        public void timerUpdated(Timer before, Timer after) {
            showExpiredTimers();
        }
    };

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            List<Timer> timers = getExpiredTimers();
            // Bounded by both counts because the model can change between rebuilds; any extra
            // timers or rows are skipped until the next rebuild.
            for (int i = 0; i < timers.size() && i < timersView.getChildCount(); i++) {
                TimerView time = timersView.getChildAt(i).findViewById(R.id.expired_timer_time);
                time.setTime(timers.get(i).getRemainingTime(), true);
            }
            // Reposts itself, so only one loop should be pending; showExpiredTimers removes any
            // pending post before it starts the loop again.
            timersView.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        setContentView(R.layout.expired_timers_activity);
        timersView = findViewById(R.id.expired_timers_list);
        findViewById(R.id.expired_timers_stop).setOnClickListener(
                v -> startService(TimerService.createResetExpiredTimersIntent(this)));
        findViewById(R.id.expired_timers_add_minute).setOnClickListener(v -> {
            for (Timer timer : getExpiredTimers()) {
                DataModel.getDataModel().addTimerMinute(timer);
            }
        });
        DataModel.getDataModel().addTimerListener(timerListener);
        showExpiredTimers();
    }

    @Override
    protected void onDestroy() {
        DataModel.getDataModel().removeTimerListener(timerListener);
        // Ends the redraw loop, which would otherwise keep reposting itself on the list view.
        timersView.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    private void showExpiredTimers() {
        List<Timer> timers = getExpiredTimers();
        // Returning after finish keeps the redraw loop from starting on a closing page.
        if (timers.isEmpty()) {
            finish();
            return;
        }
        timersView.removeAllViews();
        for (Timer timer : timers) {
            View item = LayoutInflater.from(this).inflate(R.layout.expired_timer_item, timersView, false);
            ((TextView) item.findViewById(R.id.expired_timer_label)).setText(timer.getLabel());
            timersView.addView(item);
        }
        timersView.removeCallbacks(refreshRunnable);
        // The first redraw runs at once, and it schedules the ones after it.
        refreshRunnable.run();
    }

    private static List<Timer> getExpiredTimers() {
        List<Timer> expired = new ArrayList<>();
        for (Timer timer : DataModel.getDataModel().getTimers()) {
            // Missed timers count as expired here, the same test TimerService uses.
            if (timer.isExpired() || timer.isMissed()) {
                expired.add(timer);
            }
        }
        return expired;
    }
}
