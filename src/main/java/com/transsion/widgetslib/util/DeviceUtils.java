package com.transsion.widgetslib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.transsion.deskclock.R;

import java.util.Locale;

/**
 * Device and window facts for the widget library, read from the configuration and resources. The
 * phone maker's own flags (new style, Holi mode, fold device, supported device) are false here.
 */
public final class DeviceUtils {

    public static boolean isPhone = Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;
    public static boolean isFolded;
    public static boolean isFoldDevice;
    public static boolean isSupportedDevice;

    private DeviceUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(Context context) {
        return isNightMode(context);
    }

    public static boolean useDarkBlue(Context context) {
        return isNightMode(context);
    }

    public static int getItemBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.os_list_item_bg_color);
    }

    public static boolean isNewStyle() {
        return false;
    }

    public static boolean isFoldable(Context context) {
        return isFoldDevice;
    }

    public static boolean isFolded(Context context) {
        return isFolded;
    }

    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPad(Context context) {
        return isLargeScreen(context);
    }

    public static boolean isHoliMode(Window window) {
        return false;
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getNavigationBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isGestureNavEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    public static boolean isNavBarGone(Context context) {
        return getNavigationBarHeight(context.getResources()) == 0;
    }

    /** The navigation bar is on screen now. */
    public static boolean isNavBarShowing(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return false;
        }
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.navigationBars())
                && insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0;
    }

    /** The window has a navigation bar, shown or hidden. */
    public static boolean hasNavigationBar(Window window) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(window.getDecorView());
        return insets != null
                && insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom > 0;
    }

    /** The bottom inset is hidden: the window has a navigation bar that is not showing. */
    public static boolean isBottomInsetHidden(Activity activity, View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets != null && hasNavigationBar(activity.getWindow())
                && !insets.isVisible(WindowInsetsCompat.Type.navigationBars());
    }

    /** Lays a bottom-sheet activity's window over the whole screen with a clear background. */
    public static void setupWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Applies the cancel flags and places the dialog: at the bottom in portrait, centred in
     * landscape, as wide as the screen width allows up to the dialog's maximum width.
     */
    public static void setupDialogWindow(Context context, Dialog dialog, boolean cancelable,
                                         boolean canceledOnTouchOutside, int screenWidth) {
        dialog.setCancelable(cancelable);
        // Dialog turns cancelable back on when an outside touch may cancel.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        window.setGravity(landscape ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Math.min(screenWidth, context.getResources().getDimensionPixelSize(R.dimen.os_dialog_max_width));
        window.setAttributes(lp);
    }

    /** Applies the window size again, e.g. after the content or the configuration changed. */
    public static void updateDialogLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setLayout(lp.width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
