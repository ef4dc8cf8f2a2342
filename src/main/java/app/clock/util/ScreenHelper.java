/*
 * Screen utilities: conversion between dp and pixels, screen metrics, fold and flip-screen state
 * queries, small-window detection and activity launches. Each fold query first checks
 * isFlipScreenSupported, so devices without flip support get fixed answers without touching the
 * foldable device manager. Activity launches add an orientation-overlay option only when
 * LayoutUtils asks for it. Launches on the outer display are followed by a screen wake-up. Fold
 * notices are sent through FoldEventSender only while isInnerScreen is true.
 */
package app.clock.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.transsion.deskclock.SystemPropertyReader;
import com.transsion.flamboyant.FoldableDeviceManager;
import com.transsion.flamboyant.PocketDisplay;
import com.transsion.hubsdk.api.app.TranWindowConfiguration;
import com.transsion.libcore.utils.ScreenUtils;
import com.transsion.os.Build;

import fold.FoldEventSender;

/**
 * Description 屏幕相关工具类
 */
public class ScreenHelper {


    /**
     * Adds 0.5 before truncation to round to the nearest pixel, so 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    public static int pxToDp(Context context, float px) {
        // Rounds the same way, so 100 px at density 2.75 gives 36.36 + 0.5, which truncates to 36.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        // Looks up the platform dimension by name. A missing resource yields id 0, and the height
        // stays 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }



    /**
     * @return 是否折叠屏手机（设备类型为17）
     */
    public static boolean isFoldDevice(Context context) {
        if (!isFlipScreenSupported()) {
            return false;
        }
        // Reached only when flip support is on, and compares the reported device type with 17.
        return FoldableDeviceManager.get(context).getDeviceType() == 17;
    }

    /**
     * @return whether the inner (main) screen is in use: a flip phone opened, or any other phone
     */
    public static boolean isInnerScreen(Context context) {
        if (!isFlipScreenSupported()) {
            return true;
        }
        // Without flip support every device counts as an inner screen. Otherwise fold states 1 and
        // 2 count as inner, and any other state does not.
        int currentFoldState = FoldableDeviceManager.get(context).getCurrentFoldState();
        Log.d("ScreenUtils", " currentFoldState->" + currentFoldState);
        return currentFoldState == 2 ||
                currentFoldState == 1;
    }


    /**
     * @return whether a flip phone is closed and shows its outer small screen
     */
    public static boolean isOutSmallScreen(Context context) {
        if (!isFlipScreenSupported()) {
            return false;
        }
        FoldableDeviceManager manager = FoldableDeviceManager.get(context);
        int deviceType = manager.getDeviceType();
        int currentFoldState = manager.getCurrentFoldState();
        Log.d("ScreenUtils", "deviceType->" + deviceType + " currentFoldState->" + currentFoldState);
        // Both conditions must hold: device type 17 and fold state 0.
        return deviceType == 17 &&
                currentFoldState == 0;
    }


    public static Boolean isSmallWindow(Context context) {
        Boolean isSmallWindow = false;
        // Any exception from the window-configuration query is logged, and false is returned.
        try {
            TranWindowConfiguration WindowConfiguration = new TranWindowConfiguration();
            isSmallWindow = WindowConfiguration.isThunderbackWindow(context.getResources().getConfiguration());
            Log.e("isSmallWindow", "isSmallWindow: " + isSmallWindow);
        } catch (Exception e) {
            Log.e("ScreenUtils", e.toString());
        }
        return isSmallWindow;
    }

    public static boolean isSmallWindowLandscape(Activity activity) {
        int rotation = ScreenUtils.getScreenRotation(activity);
        Log.d("ScreenUtils", "rotation-》" + rotation + "isSmallWindow->" + isSmallWindow(activity));
        // isSmallWindow is queried twice, once for the log and once here. Only rotations 90 and
        // 270 count as landscape.
        return isSmallWindow(activity) && (rotation == 90 || rotation == 270);
    }

    /**
     * 判断系统是否支持折叠屏
     */
    public static boolean isFlipScreenSupported() {
        //标识系统是否支持折叠屏
        boolean systemSupport = SystemPropertyReader.getBoolean("ro.os_flip_screen_support", false);
        //平台版本号需不低于7
        boolean sdkINT = Build.VERSION.SDK_INT >= 7;
        Log.d("ScreenUtils", "systemSupport->" + systemSupport + " sdkINT->"
                + sdkINT + " SDK_INT_value->" + Build.VERSION.SDK_INT);
        // Requires both the system property and a platform version of at least 7. The property
        // defaults to false when unset.
        return systemSupport && sdkINT;
    }


    /**
     * 按需附带方向覆盖参数启动界面
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }
        // When an overlay is needed, the launch bundle carries SCREEN_ORIENTATION_UNSPECIFIED
        // under the overlay key. Otherwise the intent starts with no options.
        if (LayoutUtils.needOrientationOverlay(context)) {
            Bundle options = new Bundle();
            options.putInt("tran:activity.orientation.overlay", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            context.startActivity(intent, options);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 按需附带方向覆盖参数启动界面并等待结果
     */
    public static void startActivityForResultSafely(Activity context, int code, Intent intent) {
        if (context == null) {
            return;
        }
        // Makes the same choice as startActivitySafely, with the request code forwarded so the
        // result returns to the calling activity.
        if (LayoutUtils.needOrientationOverlay(context)) {
            Bundle options = new Bundle();
            options.putInt("tran:activity.orientation.overlay", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            context.startActivityForResult(intent, code, options);
        } else {
            context.startActivityForResult(intent, code);
        }
    }


    /**
     * 启动副屏幕界面的方法
     */
    public static void launchOnPocketDisplay(Context context, Intent intent) {
        PocketDisplay pocketDisplay = new PocketDisplay(context);
        pocketDisplay.launchActivity(intent);
        Log.d("ScreenUtils", "pocketDisplay.launchActivity");
        // After launching, wakes the screen if it is not interactive.
        ScreenHelper.wakeUpScreen(context);
    }

    //处于折叠状态时，发送折叠通知
    public static void sendFoldedNotice(Context context) {
        // Sends event code 11 only when isInnerScreen is true. Otherwise nothing is sent.
        if (isInnerScreen(context)) {
            FoldEventSender.getInstance().sendEvent(context, 11);
        }
    }

    //处于折叠状态时，发送展开通知
    public static void sendUnfoldedNotice(Context context) {
        // Sends event code 10 under the same isInnerScreen condition as sendFoldedNotice.
        if (isInnerScreen(context)) {
            FoldEventSender.getInstance().sendEvent(context, 10);
        }
    }

    /**
     * 唤醒屏幕
     **/
    public static void wakeUpScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = powerManager.isInteractive();
        Log.d("ScreenUtils", "wakeUpScreen->" + !screenOn);
        // Only a non-interactive screen is woken. The lock tag is the context's class name.
        if (!screenOn) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE
                    , context.getClass().getName()); //点亮屏幕
            // Released right after acquire; ON_AFTER_RELEASE keeps the screen on briefly.
            wl.acquire();  //获取唤醒锁
            wl.release();
        }

    }

}
