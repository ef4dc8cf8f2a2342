package data;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.transsion.deskclock.R;

/**
 * Spoken-style text of a remaining time, e.g. "1 hour, 5 minutes".
 */
public final class TimerStringFormatter {

    /**
     * @param formatRes a string with one {@code %s} for the time text
     * @param showSeconds false leaves the seconds out (the minutes are rounded up)
     */
    public static String formatTimeRemaining(Context context, @StringRes int formatRes,
            long remainingTime, boolean showSeconds) {
        // Rounds up to whole seconds: 1001 ms gives 2 s, and 0 gives 0.
        long totalSeconds = (remainingTime + 999) / 1000;
        if (!showSeconds) {
            // Rounds up to whole minutes: 61 s becomes 120 s, shown as "2 minutes".
            totalSeconds = (totalSeconds + 59) / 60 * 60;
        }
        // Hours are not capped at 24.
        int hours = (int) (totalSeconds / 3600);
        int minutes = (int) (totalSeconds / 60 % 60);
        int seconds = (int) (totalSeconds % 60);
        Resources res = context.getResources();
        StringBuilder text = new StringBuilder();
        append(res, text, R.plurals.hours, hours);
        append(res, text, R.plurals.minutes, minutes);
        if (showSeconds) {
            append(res, text, R.plurals.seconds, seconds);
        }
        return context.getString(formatRes, text.toString());
    }

    private static void append(Resources res, StringBuilder text, int pluralRes, int count) {
        // Zero parts are left out, so a zero time gives empty text.
        if (count == 0) {
            return;
        }
        if (text.length() > 0) {
            text.append(", ");
        }
        text.append(res.getQuantityString(pluralRes, count, count));
    }

    private TimerStringFormatter() {
    }
}
