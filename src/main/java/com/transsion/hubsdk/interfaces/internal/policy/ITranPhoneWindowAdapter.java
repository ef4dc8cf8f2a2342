/*
 * Phone window calls; no method takes the window as an argument, so each acts on one the adapter
 * holds.
 */
package com.transsion.hubsdk.interfaces.internal.policy;

import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

/**
 * Adapter for phone window calls.
 */
public interface ITranPhoneWindowAdapter {
    View getDecorView();

    boolean requestFeature(int i);

    void setBackgroundDrawableResource(int i);

    /**
     * Attaches a window manager with a binder token and a name string.
     */
    void setWindowManager(WindowManager windowManager, IBinder iBinder, String str);
}
