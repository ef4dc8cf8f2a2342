/*
 * Reports launcher shortcut use to the system ShortcutManager when a tracked event matches one of
 * five shortcut ids. The ids are built at construction from category and action pairs for alarm,
 * timer, stopwatch and screensaver. The set and each event get their ids from the same
 * ClockMode.getShortcutId call, so an event matches only when its category and action equal one of
 * those pairs, and the label is never used.
 */
package app.events;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.util.ArraySet;
import android.util.Log;

import androidx.annotation.StringRes;

import com.transsion.deskclock.R;

import mode.ClockMode;

import java.util.Set;

@TargetApi(Build.VERSION_CODES.N_MR1)
public final class ShortcutEventTracker implements EventTracker {

    private final ShortcutManager shortcutManager;

    private final Set<String> shortcutLabels = new ArraySet<>(5);

    public ShortcutEventTracker(Context context) {
        shortcutManager = context.getSystemService(ShortcutManager.class);

        ClockMode mode = ClockMode.getInstance();
        shortcutLabels.add(mode.getShortcutId(R.string.category_alarm, R.string.action_create));
        shortcutLabels.add(mode.getShortcutId(R.string.category_timer, R.string.action_create));
        shortcutLabels.add(mode.getShortcutId(R.string.category_stopwatch, R.string.action_pause));
        shortcutLabels.add(mode.getShortcutId(R.string.category_stopwatch, R.string.action_start));
        shortcutLabels.add(mode.getShortcutId(R.string.category_screensaver, R.string.action_show));
    }

    @Override
    public void track(@StringRes int category, @StringRes int action, @StringRes int label) {
        final String event = ClockMode.getInstance().getShortcutId(category, action);
        if (shortcutLabels.contains(event)) {
            // An IllegalStateException from reporting is logged and swallowed, so it does not
            // reach the code that tracked the event.
            try {
                shortcutManager.reportShortcutUsed(event);
            } catch (IllegalStateException e) {
                Log.e("ShortcutEventTracker", e.toString());
            }
        }
    }
}
