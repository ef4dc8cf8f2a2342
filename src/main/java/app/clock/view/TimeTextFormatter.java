package app.clock.view;

import android.text.format.DateUtils;
import android.util.SparseArray;

import com.transsion.secondaryhome.SecondarySdkWorker;
import com.transsion.secondaryhome.traffic.client.SecondaryHomeLink;

import java.util.Locale;

public class TimeTextFormatter {
    /**
     * One builder shared by all calls, so formatDuration is not safe to call from more than one
     * thread.
     */
    private static final StringBuilder builder = new StringBuilder(12);
    /**
     * Keyed by padding, negative for signed; each entry maps a value to its formatted text.
     */
    private static final SparseArray<SparseArray<String>> numberCache = new SparseArray<>(3);

    /**
     * Formats the specified number in zero fill format with at least 2 digits.
     */
    public static String padTwoDigits(int fractionDigit, int value) {
        // fractionDigit is ignored; the value is always padded to at least two digits with the
        // default locale.
        return String.format("%02d", value);
    }

    /**
     * @return The time is returned as a formatted string. The time display will be of the format:
     * [HH:]MM:SS.cs, using the given separator
     */
    public static String formatDuration(long millis, long timeTotal, String separator) {
        final int hours, minutes, seconds, hundredths;
        // A zero or negative total shows as all zeros.
        if (timeTotal <= 0) {
            hours = minutes = seconds = hundredths = 0;
        }else{
            hours = (int) (timeTotal / DateUtils.HOUR_IN_MILLIS);
            int remainder = (int) (timeTotal % DateUtils.HOUR_IN_MILLIS);
            minutes = remainder / (int) DateUtils.MINUTE_IN_MILLIS;
            remainder = remainder % (int) DateUtils.MINUTE_IN_MILLIS;
            seconds = remainder / (int) DateUtils.SECOND_IN_MILLIS;
            remainder = remainder % (int) DateUtils.SECOND_IN_MILLIS;
            // For example, 3,723,450 ms gives 1 h, 2 min, 3 s and 45 hundredths.
            hundredths = remainder / (int) (DateUtils.SECOND_IN_MILLIS/100);

        }

        final StringBuilder builder = TimeTextFormatter.builder;
        builder.setLength(0);

        // millis picks the layout, while timeTotal supplies the digits. Under one hour only
        // minutes are shown, and the hours are dropped.
        if (millis < DateUtils.MINUTE_IN_MILLIS * 10) {
            builder.append(formatPaddedNumber(minutes, 2));
        } else if (millis < DateUtils.HOUR_IN_MILLIS) {
            builder.append(formatPaddedNumber(minutes, 2));
        } else if (millis < DateUtils.HOUR_IN_MILLIS * 10) {
            builder.append(formatPaddedNumber(hours, 2));
            builder.append(separator);
            builder.append(formatPaddedNumber(minutes, 2));
        } else if (millis < DateUtils.HOUR_IN_MILLIS * 100) {
            builder.append(formatPaddedNumber(hours, 2));
            builder.append(separator);
            builder.append(formatPaddedNumber(minutes, 2));
        }else{
            // From 100 hours on, hours are padded to three digits.
            builder.append(formatPaddedNumber(hours, 3));
            builder.append(separator);
            builder.append(formatPaddedNumber(minutes, 2));
        }

        // For example, 1 h 2 min 3.45 s with ":" gives "01:02:03.45".
        return builder.append(separator)
                .append(formatPaddedNumber(seconds, 2))
                .append('.')
                .append(formatPaddedNumber(hundredths, 2))
                .toString();
    }

    public static String formatPaddedNumber(int number, int padding) {
        return formatSignedPaddedNumber(false, number, padding);
    }

    public static String formatSignedPaddedNumber(boolean negativeSign, int number, int padding) {
        if (number < 0) {
            throw new IllegalArgumentException("value may not be negative: " + number);
        }

        // A negative key keeps the cache for signed numbers apart from the unsigned one at the
        // same padding.
        final int cacheId = negativeSign ? -padding : padding;

        // retrieve or create the cache for the specified size of padding
        SparseArray<SparseArray<String>> cache = numberCache;
        SparseArray<String> numbers = cache.get(cacheId);
        if (numbers == null) {
            // This is only a capacity hint of 10^padding, for example 100 for padding 2.
            numbers = new SparseArray<>((int) Math.pow(10D, padding));
            cache.put(cacheId, numbers);
        }

        // retrieve or create the formatted number for the specified padding from the cache
        String result = numbers.get(number);
        if (result == null) {
            if (negativeSign) {
                // Adds U+2212, the minus sign, in front of the zero-padded digits.
                result = String.format(Locale.getDefault(), "\u2212" + "%0" + padding + "d", number);
            } else {
                // Entries are formatted with the default locale at the time they are first made
                // and are not refreshed if the locale changes.
                result = String.format(Locale.getDefault(), "%0" + padding + "d", number);
            }
            numbers.put(number, result);
        }

        return result;
    }

    public static void reportFeatureStart(int feature) {
        // Feature 2 means the timer; any other value is reported as the stopwatch. The second
        // argument is 0 for start and 1 for stop. The report runs on the SDK's worker thread: on
        // the bus path it waits for the answer.
        SecondarySdkWorker.getWorkerHandler().post(() ->
                SecondaryHomeLink.getInstance().sceneUpdate(feature == 2 ? "feature_timer" : "feature_stopwatch", 0));
    }

    public static void reportFeatureStop(int feature) {
        SecondarySdkWorker.getWorkerHandler().post(() ->
                SecondaryHomeLink.getInstance().sceneUpdate(feature == 2 ? "feature_timer" : "feature_stopwatch", 1));
    }
}
