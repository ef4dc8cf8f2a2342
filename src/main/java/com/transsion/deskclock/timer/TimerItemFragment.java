package com.transsion.deskclock.timer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.transsion.deskclock.LabelDialogFragment;
import com.transsion.deskclock.R;

import app.events.StatsReporter;

import data.DataModel;
import data.Timer;
import data.TimerStringFormatter;

/**
 * Shows one timer as a list item. Only the timer id is kept; the Timer is fetched from DataModel
 * on every use so listeners act on its current state.
 */
public class TimerItemFragment extends Fragment {

    /**
     * The intent key to lookup a timer ID to display in this timer view.
     */
    private static final String KEY_TIMER_ID = "KEY_TIMER_ID";

    /**
     * The unique ID of the timer this view represents.
     */
    private int timerId;

    /**
     * @param timer a Timer to display as items in the list
     * @return a new Fragment which will display the state of the {@code timer} in a list item
     */
    public static TimerItemFragment newInstance(Timer timer) {
        final TimerItemFragment f = new TimerItemFragment();

        final Bundle args = new Bundle();
        // Only the id goes into the arguments, so the fragment can be recreated from its Bundle.
        args.putInt(KEY_TIMER_ID, timer.getId());
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance.
        timerId = getArguments().getInt(KEY_TIMER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Timer timer = getTimer();
        if (timer == null) {
            // No timer for this id yields no view; refreshView then returns false because
            // getView() is null.
            return null;
        }

        final TimerItem timerItem = (TimerItem) inflater.inflate(R.layout.timer_item, container, false);

        timerItem.findViewById(R.id.reset_add).setOnClickListener(new AddMinuteClickListener());
        timerItem.findViewById(R.id.timer_label).setOnClickListener(new LabelClickListener());
        timerItem.findViewById(R.id.timer_time_text).setOnClickListener(new PlayPauseClickListener());
        timerItem.updateFromTimer(timer);

        return timerItem;
    }

    Timer getTimer() {
        return DataModel.getDataModel().getTimer(getTimerId());
    }

    int getTimerId() {
        return timerId;
    }

    /**
     * Refresh the existing view to show updated information about the timer.
     *
     * @return true if the timer is not reset
     */
    boolean refreshView() {
        // Returns false without a view, so callers stop refreshing fragments whose view is gone.
        final TimerItem timerItem = (TimerItem) getView();
        if (timerItem != null) {
            final Timer timer = getTimer();
            timerItem.updateFromTimer(timer);
            return !timer.isReset();
        }
        return false;
    }

    /**
     * Modifies the status of the timer in response to a user increasing the time remaining by 1 min.
     * Does not update the UI by itself.
     */
    private final class AddMinuteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final Timer timer = getTimer();
            // While paused the button is labelled reset, so the click resets. A reset timer
            // matches neither branch, so the click does nothing.
            if (timer.isPaused()) {
                DataModel.getDataModel().resetTimer(timer, R.string.label_deskclock);
            } else if (timer.isRunning() || timer.isExpired() || timer.isMissed()) {
                DataModel.getDataModel().addTimerMinute(timer);

                final int addMinuteHashResId = R.string.label_deskclock;
                final int addMinuteActionResId = R.string.action_add_minute;
                StatsReporter.logTimer(addMinuteActionResId, addMinuteHashResId);

                // Announce how much time was added to the timer.
                final Context context = v.getContext();
                // Read again after addTimerMinute so the announced time includes the added minute.
                // Nothing is announced when no time remains.
                final long remainingTime = getTimer().getRemainingTime();
                if (remainingTime > 0) {
                    final String text = TimerStringFormatter.formatTimeRemaining(context,
                            R.string.timer_accessibility_one_minute_added, remainingTime, true);
                    v.announceForAccessibility(text);
                }
            }
        }
    }

    /**
     * Modifies the status of the timer in response to a user clicking on it. If the timer is
     * running, clicking pauses it. Does not update the UI by itself.
     */
    private final class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Do nothing if the timer is expired already.
            final Timer timer = getTimer();
            // Expired and missed timers match neither branch, so the click does nothing.
            if (timer.isPaused() || timer.isReset()) {
                DataModel.getDataModel().startTimer(timer);
            } else if (timer.isRunning()) {
                DataModel.getDataModel().pauseTimer(timer);
            }
        }
    }

    /**
     * Displays a label editor in response to a user clicking on the label.
     */
    private final class LabelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final Timer timer = getTimer();
            final LabelDialogFragment fragment = LabelDialogFragment.newInstance(timer);
            LabelDialogFragment.show(getFragmentManager(), fragment);
        }
    }
}
