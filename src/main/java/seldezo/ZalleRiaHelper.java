/*
 * Decides whether to start FloatingService, which is only done when every condition holds. The
 * preference "suspension_checked" is on (default true), the Go feature flag is off, the
 * application reports zero activities, the first timer exists and is running or paused, and
 * ScreenHelper reports an inner screen. Two entry points feed the same test, one from an Activity
 * and one from a context plus application. The start and stop helpers wrap startService and
 * stopService, discarding any exception.
 */
package seldezo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.transsion.deskclock.DeskClockApplication;
import com.transsion.deskclock.zalleria.service.FloatingService;

import app.clock.util.ClockPrefs;
import app.clock.util.ScreenHelper;
import app.config.GoFeatureFlags;

import java.util.List;

import data.DataModel;
import data.Timer;

public class ZalleRiaHelper {

    public static void showZalleRiaForActivity(Activity activity) {
        ClockPrefs clockPrefs = new ClockPrefs(activity);
        boolean isSuspensionChecked = (boolean) clockPrefs.getValue("suspension_checked", true);
        DeskClockApplication app = (DeskClockApplication) activity.getApplication();
        if (app != null && !GoFeatureFlags.anyGoSupport) {
            int activityCount = app.getActivityCount();
            // Only the first timer in the list is checked; an empty list gives null and nothing
            // starts.
            List<Timer> timers = DataModel.getDataModel().getTimers();
            Timer timer = timers.size() > 0 ? timers.get(0) : null;
            if (isSuspensionChecked && activityCount == 0 && timer != null && (timer.isRunning() || timer.isPaused())
                    && ScreenHelper.isInnerScreen(activity)) {
                startFloatingService(activity, FloatingService.class);
            }
        }
    }

    /**
     * 显示浮动时钟
     *
     * @param mContext
     */
    public static void showZalleRia(final Context mContext, DeskClockApplication application) {
        // Returns before reading preferences when there is no application or the Go flag is set.
        if (application == null || GoFeatureFlags.anyGoSupport) {
            return;
        }
        ClockPrefs clockPrefs = new ClockPrefs(mContext);
        boolean isSuspensionChecked = (boolean) clockPrefs.getValue("suspension_checked", true);
        int activityCount = application.getActivityCount();
        List<Timer> timers = DataModel.getDataModel().getTimers();
        Timer timer = timers.size() > 0 ? timers.get(0) : null;
        if (isSuspensionChecked && activityCount == 0 && timer != null && (timer.isRunning() || timer.isPaused())
                && ScreenHelper.isInnerScreen(mContext)) {
            startFloatingService(mContext, FloatingService.class);
        }
    }


    public static void startFloatingService(Context mContext, Class<?> clazz) {
        // Any exception from startService, such as the platform refusing the start, is swallowed,
        // and the caller gets no sign of it.
        try {
            Intent intent = new Intent(mContext, clazz);
            mContext.startService(intent);
        } catch (Exception ignored) {
        }
    }

    public static void stopFloatingService(Context mContext, Class<?> clazz) {
        // Failures are discarded just as when starting, so stopping a service that is not running
        // has no visible effect.
        try {
            Intent intent = new Intent(mContext, clazz);
            mContext.stopService(intent);
        } catch (Exception ignored) {
        }

    }

}
