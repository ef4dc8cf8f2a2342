/*
 * Writes each tracked event to the app log under the "Events" tag, turning the category, action
 * and label resource ids into strings through the supplied Context.
 */
package app.events;

import android.content.Context;

import androidx.annotation.StringRes;

import com.transsion.deskclock.AppLog;

public final class LogEventTracker implements EventTracker {

    private static final AppLog.LogTag logger = new AppLog.LogTag("Events");

    private final Context context;

    public LogEventTracker(Context context) {
        this.context = context;
    }

    private String resolveString(@StringRes int resId) {
        if (resId == 0) {
            return null;
        }

        return context.getString(resId);
    }

    @Override
    public void track(@StringRes int category, @StringRes int action, @StringRes int label) {
        // A label of 0 means there is none, so it is left out of the message instead of printing
        // the null that resolveString returns for 0.
        if (label == 0) {
            logger.log("[%s] [%s]", resolveString(category), resolveString(action));
        } else {
            logger.log("[%s] [%s] [%s]",
                    resolveString(category), resolveString(action), resolveString(label));
        }
    }
}
