package analytics;

import android.os.Bundle;

import app.athena.AthenaUtil;
import app.tracking.EventTracker;

/**
 * Static facade for usage events. Each call records one event through {@link EventTracker};
 * calls without an event code record under code 0 with their arguments as params. Never throws.
 */
public class Analytics {

    public static void logEvent(String name, long code) {
        logEvent(name, code, null);
    }

    public static void logEvent(String name, long code, Bundle params) {
        // Any exception from building or sending the event is logged and dropped, so a caller
        // never sees tracking fail.
        try {
            new EventTracker(name, code).withParams(params, null).send();
        } catch (Exception e) {
            AthenaUtil.logger.error(e);
        }
    }

    public static void logEvent(String name, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        // For example, logEvent("x", "y") records event "x" under code 0 with the param value=y.
        logEvent(name, 0L, params);
    }

    public static void logClick(String target) {
        Bundle params = new Bundle();
        params.putString("target", target);
        logEvent("click", 0L, params);
    }

    public static void logAlarmEdit(String prayerKey, boolean on, int offset) {
        Bundle params = new Bundle();
        params.putString("prayer", prayerKey);
        params.putBoolean("on", on);
        params.putInt("offset", offset);
        logEvent("alarm_edit", 0L, params);
    }
}
