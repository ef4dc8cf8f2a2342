/*
 * Remembers the last Snackbar passed to showSnackbar through a weak reference, so dismissSnackbar
 * can close it without the helper keeping it from being collected.
 */
package app.ui;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

public final class SnackbarHelper {

    private static WeakReference<Snackbar> snackbarRef;

    public static void dismissSnackbar() {
        Snackbar snackbar = snackbarRef == null? null: snackbarRef.get();
        if (snackbar != null) {
            snackbar.dismiss();
            snackbarRef = null;
        }
    }

    public static void showSnackbar(Snackbar snackbar) {
        snackbarRef = new WeakReference<>(snackbar);
        snackbar.show();
    }
}
