package com.transsion.deskclock;

import android.app.Activity;
import android.app.Application;

import com.transsion.widgetslib.util.EmptyActivityLifecycleCallbacks;

import app.context.ApplicationContextProvider;

/**
 * The process start: gives the helpers their context and counts the started activities.
 */
public class DeskClockApplication extends Application {

    private static boolean muslimsFlag;

    private int activityCount;

    public static void setMuslimsFlag(boolean flag) {
        muslimsFlag = flag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContextProvider.init(this);
        registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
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
