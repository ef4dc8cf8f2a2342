/*
 * Static helpers that adapt clock screens to the device. A screen counts as large only when the
 * fold property is set and the smallest width is at least 600dp. That test, together with the
 * platform flags in Utils, drives column counts, paddings and margins. On fold devices, timer or
 * stopwatch scenes are reported to SecondaryHomeLink. handleScreenState uses the display the
 * activity is on, the first timer and the stopwatch to start the floating service, stop or play
 * ticking sounds and update scenes.
 */
package app.clock.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;
import com.transsion.libcore.utils.ScreenUtils;
import com.transsion.secondaryhome.traffic.client.SecondaryHomeLink;

import java.util.List;

import data.DataModel;
import data.Stopwatch;
import data.Timer;
import zalleria.ZalleRiaManager;
import mode.ClockMode;
import sound.SoundPlayer;

public class LayoutUtils {

    // Return the column count based on the device type
    public static int getColumnCount(Context context) {
        // Example: a foldable with smallestScreenWidthDp 673 gets 6 columns in portrait and 4 in
        // landscape; a device under 600dp or without the fold property gets 3.
        if (!isLargeScreen(context)) {
            return 3;
        } else {
            return Utils.isLandscape(context) ? 4 : 6;
        }
    }

    // Check if the device has a foldable screen
    public static boolean isFoldable() {
        // The property defaults to "0" when unset, so only an explicit "1" marks the device as
        // foldable.
        String isFoldScreen = Utils.getSystemProperty("ro.os_foldable_screen_support", "0");
        return TextUtils.equals("1", isFoldScreen);
    }

    /** The floating timer window takes its "ad" layout and dimensions on non-XOS platforms. */
    public static boolean useAdLayout() {
        return Utils.isNonXosPlatform;
    }

    public static boolean isLandscapeLayout() {
        return ScreenUtils.isLandscape();
    }

    /** Activities started on a large screen may take any orientation (ScreenHelper passes the overlay option). */
    public static boolean needOrientationOverlay(Context context) {
        return isLargeScreen(context);
    }

    public static boolean isLandscape(Context context) {
        return Utils.isLandscape(context);
    }

    /**
     * Whether rows leave selection with the quick animation set rather than the delayed one.
     */
    public static boolean shouldAnimateQuickly(Context context) {
        // The context is not consulted; the result is the constant false.
        return false;
    }

    public static boolean isLargeScreen(Context context) {
        int smallestWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        // Both conditions must hold: a wide screen without the fold property is not large, and
        // neither is a foldable under 600dp.
        return isFoldable() && smallestWidth >= 600;
    }

    /**
     * Report the feature in usage; type 2 is the timer, any other the stopwatch.
     */
    public static void reportFeatureIn(Context context, int position) {
        // Devices that are not fold devices return before anything is logged or sent.
        if (!ScreenHelper.isFoldDevice(context)) {
            return;
        }
        Log.d("FoldScreenUtils",  "sendFeatureIn-type->" + position);
        SecondaryHomeLink.getInstance().init(context);
        // The second argument is 0 here and 1 in reportFeatureOut, the only difference between the
        // two reports; position 2 selects the timer scene, and every other value selects the
        // stopwatch scene.
        SecondaryHomeLink.getInstance().sceneUpdate(
                position == 2 ? "feature_timer" : "feature_stopwatch",
                0);
    }

    /**
     * Report the feature out usage; type 2 is the timer, any other the stopwatch.
     */
    public static void reportFeatureOut(Context context, int position) {
        if (!ScreenHelper.isFoldDevice(context)) {
            return;
        }
        SecondaryHomeLink.getInstance().init(context);
        Log.d("FoldScreenUtils", "type->" + position);
        SecondaryHomeLink.getInstance().sceneUpdate(
                position == 2 ? "feature_timer" : "feature_stopwatch",
                1);
    }

    /**
     * Syncs the floating clock, ticking sounds and secondary-home scenes with the current screen.
     */
    public static void handleScreenState(Activity activity, String curSimpleName, boolean resumeState) {
        Log.d("FoldScreenUtils", "isOutSmallScreen->" + ScreenHelper.isOutSmallScreen(activity)
                + " isInnerScreen->" + ScreenHelper.isInnerScreen(activity)+" curSimpleName->" + curSimpleName + " resume->" + resumeState);

        // Only the first timer in the data model's list is examined; with an empty list mTimer
        // stays null and every timer branch below is skipped.
        Timer mTimer = null;
        List<Timer> timerList = DataModel.getDataModel().getTimers();
        if (timerList.size() > 0) {
            mTimer = timerList.get(0);
        }
        Stopwatch stopwatch = DataModel.getDataModel().getStopwatch();

        // outer small screen
        if (ScreenHelper.isOutSmallScreen(activity)) {
            // On the outer small screen the floating service is started and the link initialised
            // regardless of timer or stopwatch state.
            ZalleRiaManager.getInstance().startFloatingService(activity);
            SecondaryHomeLink.getInstance().init(activity);
            Log.d("FoldScreenUtils", "mTimer->" + mTimer);
            if (mTimer != null) {
                Log.d("FoldScreenUtils", "isRunning->" + mTimer.isRunning() + " isPause->" + mTimer.isPaused());
            }
            // A running or paused timer reports its scene as entered; only a running one also
            // stops the ticking sound first.
            if (mTimer != null && (mTimer.isRunning() || mTimer.isPaused())) {

                if (mTimer.isRunning()) {
                    SoundPlayer.getInstance().stop(true);
                }
                SecondaryHomeLink.getInstance().sceneUpdate("feature_timer", 0);
            }
            // A reset timer has its label set to the default desk clock label string.
            if (mTimer != null && mTimer.isReset()) {
                DataModel.getDataModel().setTimerLabel(mTimer, R.string.label_deskclock);
            }
            Log.d("FoldScreenUtils", "stopwatch->" + stopwatch);
            if (stopwatch != null) {
                Log.d("FoldScreenUtils", "stopwatch-isRunning->" + stopwatch.isRunning() + " stopwatch-isPause->" + stopwatch.isPaused());
            }
            // Same rule as the timer: running or paused reports the stopwatch scene, and only
            // running stops the sound.
            if (stopwatch != null && (stopwatch.isRunning() || stopwatch.isPaused())) {
                if (stopwatch.isRunning()) {
                    SoundPlayer.getInstance().stop(true);
                }
                SecondaryHomeLink.getInstance().sceneUpdate("feature_stopwatch", 0);
            }
        } else if (ScreenHelper.isInnerScreen(activity)) { //inner screen
            // A call that is not a resume schedules the floating start; a resume skips it and may
            // instead restart a ticking sound below.
            if (!resumeState) {
                ZalleRiaManager.getInstance().scheduleStart(activity); //pause
            }
            // Sounds restart only for the DeskClock activity on resume. The current ClockMode
            // picks which: a running stopwatch in STOPWATCH mode plays second_hand, and a running
            // first timer in TIMERS mode plays calculagraph.
            if (TextUtils.equals("DeskClock", curSimpleName)) {
                ClockMode.ReligionType type = ClockMode.getInstance().getCurrentType();
                if (stopwatch != null && stopwatch.isRunning() && type == ClockMode.ReligionType.STOPWATCH && resumeState) {
                    Log.d("FoldScreenUtils", "R.raw.second_hand->" + ScreenHelper.isInnerScreen(activity));
                    SoundPlayer.getInstance().play(activity, R.raw.second_hand);
                } else if (mTimer != null && mTimer.isRunning() && type == ClockMode.ReligionType.TIMERS && resumeState) {
                    SoundPlayer.getInstance().play(activity.getApplicationContext(), R.raw.calculagraph);
                }
            }
        }
    }

    public static void applyPadding(Context context, View view) {
        // The large-screen dimension wins first, then the Xos/Itel one, otherwise the Hios
        // default.
        int sidePaddingPx = isLargeScreen(context) ? context.getResources().getDimensionPixelOffset(R.dimen.floating_os_item_start_hios) :
                (Utils.isXos || Utils.isItel) ? context.getResources().getDimensionPixelOffset(R.dimen.os_item_start_xos) :
                        context.getResources().getDimensionPixelOffset(R.dimen.os_item_start_hios);
        // Padding goes on the start side only: left in LTR, right in RTL, with the other side set
        // to 0.
        view.setPadding(Utils.isRtl() ? 0 : sidePaddingPx, 0, !Utils.isRtl() ? 0 : sidePaddingPx, 0);
    }

    public static void applyMargins(Context context, View view, boolean isBottom) {
        if (view == null || context == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int sideMargin = isLargeScreen(context) ? context.getResources().getDimensionPixelOffset(R.dimen.floating_view_margin) :
                (Utils.isXos || Utils.isItel) ? context.getResources().getDimensionPixelOffset(R.dimen.os_item_margin_xos) :
                        context.getResources().getDimensionPixelOffset(R.dimen.os_item_margin_hios);
        int bottomMargin;
        // The bottom margin is non-zero only when Utils.isHios is set and isBottom is true; every
        // other combination gives 0.
        if (Utils.isHios && isBottom) {
            bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.hios_screen_bottom_view_margin);
        } else {
            bottomMargin = 0;
        }

        // Existing MarginLayoutParams are modified in place; any other params type is copied into
        // a new MarginLayoutParams.
        ViewGroup.MarginLayoutParams margins = (params instanceof ViewGroup.MarginLayoutParams)
                ? (ViewGroup.MarginLayoutParams) params
                : new ViewGroup.MarginLayoutParams(params);

        margins.setMargins(sideMargin, 0, sideMargin, bottomMargin);
    }

    /**
     * Same side and bottom computation as applyMargins, except that the caller supplies the top
     * margin in pixels.
     */
    public static void applyMarginsWithTop(Context context, View view, boolean isBottom, int top) {
        if (view == null || context == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int sideMargin = isLargeScreen(context) ? context.getResources().getDimensionPixelOffset(R.dimen.floating_view_margin) :
                (Utils.isXos || Utils.isItel) ? context.getResources().getDimensionPixelOffset(R.dimen.os_item_margin_xos) :
                        context.getResources().getDimensionPixelOffset(R.dimen.os_item_margin_hios);
        int bottomMargin;
        if (Utils.isHios && isBottom) {
            bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.hios_screen_bottom_view_margin);
        } else {
            bottomMargin = 0;
        }

        ViewGroup.MarginLayoutParams margins = (params instanceof ViewGroup.MarginLayoutParams)
                ? (ViewGroup.MarginLayoutParams) params
                : new ViewGroup.MarginLayoutParams(params);

        margins.setMargins(sideMargin, top, sideMargin, bottomMargin);
    }

    public static void applyPaddingAndMargins(Context context, View view, boolean isBottom, boolean isTimerList) {
        if (view == null || context == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int sideMargin = isLargeScreen(context) ? context.getResources().getDimensionPixelOffset(R.dimen.floating_view_margin) :
                (Utils.isXos || Utils.isItel) ? context.getResources().getDimensionPixelOffset(R.dimen.os_item_margin_xos) :
                        context.getResources().getDimensionPixelOffset(R.dimen.os_item_margin_hios);
        // Here the side dimension becomes horizontal padding on both sides, while the margins set
        // below keep left and right at 0.
        int paddingPx = sideMargin;
        view.setPadding(paddingPx, 0, paddingPx, 0);
        int bottomMargin;
        if (Utils.isHios && isBottom) {
            bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.hios_screen_bottom_view_margin);
        } else {
            bottomMargin = 0;
        }

        int topMargin;
        // By operator precedence, Xos always gets the list top margin, Itel only for timer lists,
        // and Hios gets the timer recycler margin only for timer lists; all other cases get 0.
        if (Utils.isXos || (Utils.isItel && isTimerList)) {
            topMargin = context.getResources().getDimensionPixelSize(R.dimen.clock_list_top_margin_xos);
        } else if (Utils.isHios && isTimerList) {
            topMargin = context.getResources().getDimensionPixelSize(R.dimen.clock_timer_recycler_top_margin);
        } else {
            topMargin = 0;
        }

        ViewGroup.MarginLayoutParams margins = (params instanceof ViewGroup.MarginLayoutParams)
                ? (ViewGroup.MarginLayoutParams) params
                : new ViewGroup.MarginLayoutParams(params);

        margins.setMargins(0, topMargin, 0, bottomMargin);
    }
}
