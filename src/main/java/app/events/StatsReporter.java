/*
 * Static entry points that forward events to the shared AnalyticsClient instance. Each named
 * variant fixes the category string resource and passes the action and label through unchanged.
 */
package app.events;

import androidx.annotation.StringRes;

import com.transsion.deskclock.R;

import app.analytics.AnalyticsClient;

/**
 * Utility class to report events to the analytics client.
 */
public final class StatsReporter {

    // Generic event tracking method
    public static void logEvent(@StringRes int category, @StringRes int action, @StringRes int label) {
        AnalyticsClient.getInstance().track(category, action, label);
    }


    // Alarm event tracking methods
    public static void logAlarm(@StringRes int action, @StringRes int label) {
        logEvent(R.string.category_alarm, action, label);
    }

    /**
     * Like logAlarm and logScreensaver, the clock, stopwatch and timer helpers pass a label of 0
     * straight through when an event has no label.
     */
    public static void logClock(@StringRes int action, @StringRes int label) {
        logEvent(R.string.category_clock, action, label);
    }

    // Screen saver event tracking methods
    public static void logScreensaver(@StringRes int action, @StringRes int label) {
        logEvent(R.string.category_screensaver, action, label);
    }

    public static void logStopwatch(@StringRes int action, @StringRes int label) {
        logEvent(R.string.category_stopwatch, action, label);
    }

    public static void logTimer(@StringRes int action, @StringRes int label) {
        logEvent(R.string.category_timer, action, label);
    }
}
