/*
 * Static helpers for display rotation, orientation and layout direction; the private constructor
 * keeps the class from being instantiated.
 */
package com.transsion.libcore.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import java.util.Locale;

/**
 * Screen orientation and layout direction.
 */
public final class ScreenUtils {

    /** @return the display rotation in degrees: 0, 90, 180 or 270 */
    public static int getScreenRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // ROTATION_0 and any unknown value both map to 0.
            default:
                return 0;
        }
    }

    public static boolean isLandscape() {
        // Reads the configuration of Resources.getSystem(), not that of any activity, so it takes
        // no context.
        return Resources.getSystem().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLayoutRtl() {
        // The direction is decided by the default locale alone, not by any view's resolved
        // direction.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    private ScreenUtils() {
    }
}
