package app.context;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import buildinfo.BuildInfo;

import toast.ToastContext;

/**
 * Holds the application context for the whole process; init must run before getContext is called.
 */
public class ApplicationContextProvider {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private static boolean debug;

    private static boolean enabled;

    /**
     * Return Application Context statically.
     *
     * @return Application Context.
     * @throws NullPointerException if {@link #init(Context)} has not been called yet.
     */
    public static Context getContext() {
        if (context != null) {
            return context;
        }

        throw new NullPointerException("u should init first");
    }

    /**
     * Stores the application context once and initializes the helpers that depend on it.
     *
     * @param context any context; its application context is kept
     */
    public static void init(@NonNull Context context) {
        // Only the first init takes effect; later calls return without touching the helpers again.
        if (ApplicationContextProvider.context != null) {
            return;
        }
        // The application context is kept instead of the caller's, so an activity passed in is not
        // retained.
        ApplicationContextProvider.context = context.getApplicationContext();

        BuildInfo.init();

        // Runs after the field is set, because getContext throws until then.
        ToastContext.setContext(getContext());
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setDebug(boolean debug) {
        ApplicationContextProvider.debug = debug;
    }
}
