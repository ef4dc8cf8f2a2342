package com.transsion.hubsdk.internal.os;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

/**
 * Phone window API whose method bodies all throw "Stub!", so any call at runtime fails.
 */
public class TranPhoneWindow {
    public TranPhoneWindow(Context context) { }

    /**
     * Set the window manager before using the window.
     */
    public void setWindowManager(WindowManager wm, IBinder appToken, String appName) { throw new RuntimeException("Stub!"); }

    public View getDecorView() { throw new RuntimeException("Stub!"); }

    public void setBackgroundDrawableResource(int resId) { throw new RuntimeException("Stub!"); }

    public boolean requestFeature(int featureId) { throw new RuntimeException("Stub!"); }
}
