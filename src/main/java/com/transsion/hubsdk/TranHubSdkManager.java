package com.transsion.hubsdk;

import android.app.Application;
import android.content.Context;

import com.transsion.hubsdk.aosp.app.TranAospActivityThread;

/**
 * Entry of the SDK: the app hands its context in once at start; the adapters read it here.
 */
public class TranHubSdkManager {
    private static volatile Context sContext;

    public static void init(Context context) {
        // Keeps the application context when there is one, so the static field holds no activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context given to init, or else the current application of this process.
     */
    public static Context getContext() {
        // Falls back to the current application when init was not called; stays null if there is
        // none, and the next call tries again.
        if (sContext == null) {
            Application app = new TranAospActivityThread().currentApplication();
            if (app != null) {
                sContext = app;
            }
        }
        return sContext;
    }
}
