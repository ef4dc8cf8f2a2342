package com.transsion.deskclock;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.clock.view.LocaleAndClickHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Flags of the OS flavour this build runs on, and small format helpers shared by the screens.
 * The flavour flags read no property: this build is the plain (HiOS-style) phone flavour.
 */
public final class Utils {

    /**
     * These are compile-time constants, so branches on them are fixed in the build and no property
     * is read.
     */
    public static final boolean isHios = true;
    public static final boolean isXos = false;
    public static final boolean isItel = false;
    /**
     * Follows isXos, so it is true in this build.
     */
    public static final boolean isNonXosPlatform = !isXos;
    public static final boolean isPlateUi = false;
    public static final boolean isStandardLayout = false;
    public static final boolean isBottomMarginNeeded = false;
    public static final boolean useListTopPadding = false;
    public static final boolean animationsDisabled = false;
    public static final boolean isFoldable = false;
    public static final boolean isTablet = false;
    public static final boolean isBlueTheme = false;
    public static final boolean isGreenTheme = false;
    public static final boolean useDefaultLapLayout = true;
    public static final boolean blurEnabled = false;
    public static final boolean xosLiteStyle = false;
    public static final boolean xosStyle = false;

    private Utils() {
    }

    /** The TextClock pattern of the date line, the same for 12- and 24-hour time. */
    public static String getDateFormat(Context context) {
        // The skeleton asks for weekday, short month and day, and the locale decides their order.
        // The context is not used.
        return DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMd");
    }

    public static String getSystemProperty(String key, String def) {
        return SystemPropertyReader.get(key, def);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isTablet(Context context) {
        // Measured at run time from the smallest width, separately from the isTablet constant.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** True where the locale writes weekday names in lower case, so a date that starts a line is capitalized. */
    public static boolean shouldCapitalizeDate() {
        String day = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        // An empty weekday name gives false.
        return !day.isEmpty() && Character.isLowerCase(day.charAt(0));
    }

    public static boolean isClickAllowed() {
        return !LocaleAndClickHelper.isRapidClick();
    }

    /** The file path behind a file or media content uri, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri yields its path directly; any other uri is queried for its DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The cursor is closed automatically. A null cursor, no rows or a query error all give
        // null.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            AppLog.warn("getPathFromUri " + uri + ": " + e);
        }
        return null;
    }

    /** The current time in the zone, as hours and minutes (and seconds when shown). */
    public static String formatTimeForZone(TimeZone zone, boolean showSeconds, boolean is24h) {
        // For example, 24-hour time with seconds gives "HH:mm:ss" (17:05:09), and 12-hour time
        // without gives "h:mm a" (5:05 PM).
        String pattern = (is24h ? "HH:mm" : "h:mm") + (showSeconds ? ":ss" : "") + (is24h ? "" : " a");
        // A new format is made per call because the zone is set on it.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone);
        return format.format(new Date());
    }

    /** The text of a city's offset to local time, such as "5 h 30 min ahead". */
    public static String getTimeDiffText(Context context, boolean hasMinutePart, boolean ahead, int hours, int minutes) {
        // Equal times use their own text, whatever ahead is.
        if (hours == 0 && minutes == 0) {
            return context.getString(R.string.time_diff_same);
        }
        String amount;
        if (hours == 0) {
            // Signs are dropped, so direction comes from ahead alone. Hours 0 and minutes -30 with
            // ahead false reads as 30 minutes behind.
            amount = context.getString(R.string.time_diff_minutes, Math.abs(minutes));
        } else if (hasMinutePart) {
            amount = context.getString(R.string.time_diff_hours_minutes, Math.abs(hours), Math.abs(minutes));
        } else {
            amount = context.getString(R.string.time_diff_hours, Math.abs(hours));
        }
        return context.getString(ahead ? R.string.time_diff_ahead : R.string.time_diff_behind, amount);
    }

    /** The elapsed-realtime clock the timers and stopwatch run on. */
    public static long getNow() {
        // Counts through deep sleep and is not moved by changes to the wall clock.
        return SystemClock.elapsedRealtime();
    }

    /** How far a circle is drawn inside its bounds so its stroke, dot and marker all fit. */
    public static float computeCirclePadding(float circleSize, float dotSize, float markerSize) {
        // Returns the largest of the three, so sizes 4, 6 and 10 give 10.
        return Math.max(circleSize, Math.max(dotSize, markerSize));
    }

    /** Reads a view to accessibility services as a button whose click does the given action. */
    public static class ClickAccessibilityDelegate extends AccessibilityDelegateCompat {

        private final String label;
        private final boolean isButton;

        public ClickAccessibilityDelegate(String label) {
            this(label, false);
        }

        public ClickAccessibilityDelegate(String label, boolean isButton) {
            this.label = label;
            this.isButton = isButton;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            if (isButton) {
                // Screen readers then announce the view as a button.
                info.setClassName(Button.class.getName());
            }
            // Labels the click action, so a screen reader names the action instead of giving its
            // generic hint.
            info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_CLICK, label));
        }
    }
}
