/*
 * Fans each in-app action, given as three string resource ids, out to a log tracker and a shortcut
 * tracker in that order. Both trackers are built once, from the application context, when the
 * shared instance is first requested.
 */
package app.analytics;

import android.content.Context;

import androidx.annotation.StringRes;

import app.context.ApplicationContextProvider;
import app.events.EventTracker;
import app.events.LogEventTracker;
import app.events.ShortcutEventTracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each in-app action (category, action, label string ids) to every event tracker: the log
 * and the launcher-shortcut usage report.
 */
public final class AnalyticsClient {

    private static AnalyticsClient instance;

    /**
     * A copy-on-write list, so the loop in track walks a fixed snapshot of the trackers.
     */
    private final List<EventTracker> trackers = new CopyOnWriteArrayList<>();

    private AnalyticsClient(Context context) {
        trackers.add(new LogEventTracker(context));
        trackers.add(new ShortcutEventTracker(context));
    }

    /**
     * Synchronized lazy creation: the first caller builds the client, and every later caller gets
     * the same one.
     */
    public static synchronized AnalyticsClient getInstance() {
        if (instance == null) {
            instance = new AnalyticsClient(ApplicationContextProvider.getContext());
        }
        return instance;
    }

    public void track(@StringRes int category, @StringRes int action, @StringRes int label) {
        for (EventTracker tracker : trackers) {
            tracker.track(category, action, label);
        }
    }
}
