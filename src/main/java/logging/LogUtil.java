package logging;

import android.util.Log;

/**
 * Static log helpers of the widget library, written to android.util.Log under one tag.
 */
public final class LogUtil {

    /**
     * d and log write under this tag; error uses the caller's tag.
     */
    private static final String TAG = "OSWidgets";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
