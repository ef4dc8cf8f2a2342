package app.ui;

import android.widget.Toast;

/**
 * Keeps at most one toast tracked, so a new one cancels the old.
 */
public final class ToastHelper {

    /**
     * A strong static reference. It stays held until cancelToast or showToast replaces it.
     */
    private static Toast toast;

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
        // Cleared even when nothing was tracked, so repeated calls are harmless.
        toast = null;
    }

    // Cancels the previous toast and remembers the new one; showing it is left to the caller
    public static void showToast(Toast t) {
        if (toast != null) {
            toast.cancel();
        }
        toast = t;
    }
}
