/*
 * Sets up the shared helpers before any activity starts. The context provider, hub SDK, tracking
 * and task manager come first, then the data model, ClockMode and the prayer repository, which all
 * get one SharedPreferences instance. A lifecycle callback keeps a running count of started
 * activities.
 */
package com.transsion.deskclock;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.widgetslib.util.EmptyActivityLifecycleCallbacks;

import app.athena.TaskManager;
import app.context.ApplicationContextProvider;
import app.fenbevik.FenbeVikRepository;
import app.info.TrackManager;
import data.DataModel;
import mode.ClockMode;

/**
 * The process start: gives the helpers their context and counts the started activities.
 */
public class DeskClockApplication extends Application {

    /** The settings of the whole app: tabs, timers, stopwatch and prayer times. */
    public static final String PREFS_NAME = "com.transsion.deskclock_preferences";

    /**
     * Written by setMuslimsFlag and shared across the process.
     */
    private static boolean muslimsFlag;

    /**
     * Changed only by lifecycle callbacks, which run on the main thread.
     */
    private int activityCount;

    public static void setMuslimsFlag(boolean flag) {
        muslimsFlag = flag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContextProvider.init(this);
        TranHubSdkManager.init(this);
        TrackManager.register(this);
        TaskManager.start();
        // One preferences file under PREFS_NAME; the three models below read and write the same
        // instance.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        DataModel.getDataModel().init(this, prefs);
        ClockMode.getInstance().init(this, prefs);
        FenbeVikRepository.getInstance().init(this, prefs);
        registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Started adds one and stopped removes one, so two visible activities give 2 and
                // none gives 0.
                activityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }
        });
    }

    /** The activities started and not yet stopped. */
    public int getActivityCount() {
        return activityCount;
    }
}
