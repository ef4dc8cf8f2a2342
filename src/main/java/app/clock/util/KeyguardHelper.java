/*
 * Builds keyguard dismiss callbacks for two cases. The first starts the target's activity class
 * from the host once the keyguard is gone. The second reports success as true, or cancel and error
 * as false, to the listener set with setOnDismissResultListener. That listener is a single field
 * on the shared instance: it must be set before the callback fires, and each later set replaces
 * it.
 */
package app.clock.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import app.context.ApplicationContextProvider;

/**
 * Dismisses the keyguard before an action that needs the unlocked device.
 */
public final class KeyguardHelper {
    public static final KeyguardHelper INSTANCE = new KeyguardHelper();

    /** Told whether the keyguard was dismissed for a {@link #createDismissCallbackForResult}. */
    public interface OnDismissResultListener {
        void onDismissResult(boolean dismissed);
    }

    /**
     * One slot shared by every result callback this instance makes.
     */
    private OnDismissResultListener onDismissResultListener;

    public KeyguardManager getKeyguardManager() {
        // Looked up from the application context on each call rather than cached.
        return (KeyguardManager) ApplicationContextProvider.getContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
    }

    public void setOnDismissResultListener(OnDismissResultListener listener) {
        onDismissResultListener = listener;
    }

    /** Once dismissed, {@code host} starts the activity class of {@code target}. */
    public KeyguardManager.KeyguardDismissCallback createDismissCallback(Activity host,
            Activity target) {
        // Only the class is kept, so the host starts a fresh instance of that activity through a
        // new Intent rather than reusing the given object.
        final Class<?> targetClass = target.getClass();
        return new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                host.startActivity(new Intent(host, targetClass));
            }
        };
    }

    /** The listener set with {@link #setOnDismissResultListener} gets the outcome. */
    public KeyguardManager.KeyguardDismissCallback createDismissCallbackForResult(Activity host,
            Activity target, int requestCode) {
        return new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                // The listener is read when the outcome arrives, not when the callback is built.
                report(true);
            }

            @Override
            public void onDismissCancelled() {
                report(false);
            }

            @Override
            public void onDismissError() {
                report(false);
            }
        };
    }

    /**
     * Does nothing when no listener is set.
     */
    private void report(boolean dismissed) {
        if (onDismissResultListener != null) {
            onDismissResultListener.onDismissResult(dismissed);
        }
    }

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private KeyguardHelper() {
    }
}
