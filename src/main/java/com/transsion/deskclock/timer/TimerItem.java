/*
 * Binds one timer to a list-item row: its remaining time, its label and a button that either
 * resets the timer or adds a minute. onFinishInflate looks up the child views and wraps the time
 * text in a TimerTextController, so it must run before updateFromTimer uses them. updateFromTimer
 * is meant to be called again and again: on each call it refreshes the time and label and makes
 * the paused time text or the expired circle blink on a half-second cycle. It redoes button text,
 * click and accessibility setup only when the timer's state differs from the state it saw last
 * time.
 */
package com.transsion.deskclock.timer;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.transsion.deskclock.R;
import com.transsion.deskclock.TimerTextController;
import com.transsion.deskclock.Utils;

import data.Timer;

/**
 * This view shows the time and label of a timer.
 * <p/>
 * If the timer is not running: the view also shows a reset button that resets the timer
 * if the timer is running: the view shows increments the timer by one minute
 * <p/>
 * <i>time left | [+ one minute]  </i>
 * <i>time left | [reset]  </i>
 */
public class TimerItem extends LinearLayout {

        // Updated fields.
        private Timer.TimerState lastState;

        private TextView resetAddView;
        private TextView timeTextView;
        private TextView labelView;
        private TimerCirclesView circleView;

        private TimerTextController timerTextController;

        public TimerItem(Context context) {
            this(context, null);
        }

        public TimerItem(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void updateFromTimer(Timer timer) {
            timerTextController.setTimeString(timer.getRemainingTime());

            final String label = timer.getLabel();
            if (!TextUtils.equals(label, labelView.getText())) {
                labelView.setText(label);
            }

            // True in the first half of each second of elapsedRealtime, for example 12,345 ms
            // gives 345 < 500, so true, and 12,700 ms gives false. Calls spread across a second
            // therefore flip the blinking views on and off.
            final boolean timerEdgeOn = SystemClock.elapsedRealtime() % 1000 < 500;

            // Only set when the layout holds a timer_time view, because findViewById returns null
            // otherwise.
            if (circleView != null) {
                final boolean circleTimerEdgeOn = (timer.isExpired() || timer.isMissed()) && timerEdgeOn;
                circleView.setVisibility(circleTimerEdgeOn ? INVISIBLE : VISIBLE);
            }

            // A paused timer's text blinks out, but it stays fully visible while the user presses
            // it.
            if (timer.isPaused() && timerEdgeOn && !timeTextView.isPressed()) {
                timeTextView.setAlpha(0f);
            } else {
                timeTextView.setAlpha(1f);
            }

            if (timer.getState() != lastState) {
                lastState = timer.getState();

                final Context context = getContext();
                switch (lastState) {
                    // A reset or paused timer offers reset on the button, and accessibility
                    // announces the time text as a start action.
                    case RESET:
                    case PAUSED:
                        resetAddView.setText(R.string.timer_reset);
                        resetAddView.setContentDescription(null);

                        timeTextView.setClickable(true);
                        timeTextView.setActivated(false);
                        timeTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
                        ViewCompat.setAccessibilityDelegate(timeTextView,
                                new Utils.ClickAccessibilityDelegate(context.getString(R.string.timer_start), true));
                        break;

                    case RUNNING: {
                        final String plusOneText = context.getString(R.string.timer_plus_one);
                        resetAddView.setText(R.string.timer_add_minute);
                        resetAddView.setContentDescription(plusOneText);

                        timeTextView.setClickable(true);
                        timeTextView.setActivated(false);
                        timeTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
                        ViewCompat.setAccessibilityDelegate(timeTextView,
                                new Utils.ClickAccessibilityDelegate(context.getString(R.string.timer_pause)));
                        break;
                    }

                    // No accessibility delegate is set here, so the time text is simply made
                    // unclickable and hidden from accessibility while it is marked activated.
                    case EXPIRED:
                    case MISSED: {
                        final String plusOneText = context.getString(R.string.timer_plus_one);
                        resetAddView.setText(R.string.timer_add_minute);
                        resetAddView.setContentDescription(plusOneText);

                        timeTextView.setClickable(false);
                        timeTextView.setActivated(true);
                        timeTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                        break;
                    }
                }
            }
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            labelView = findViewById(R.id.timer_label);
            resetAddView = findViewById(R.id.reset_add);
            circleView = findViewById(R.id.timer_time);
            timeTextView = findViewById(R.id.timer_time_text);

            // Built after timeTextView is found, because the controller writes the remaining time
            // into that view.
            timerTextController = new TimerTextController(timeTextView);

            timeTextView.getContext();
        }

}
