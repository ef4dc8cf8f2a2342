package app.clock.view;

import static android.text.format.DateUtils.HOUR_IN_MILLIS;
import static android.text.format.DateUtils.MINUTE_IN_MILLIS;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import androidx.annotation.VisibleForTesting;

import com.transsion.libcore.autoservice.AutoServiceManager;
import com.transsion.libcore.autoservice.IAlarmInterfaceService;
import com.transsion.libcore.bean.AlarmInstanceInfo;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Utility class encapsulating methods for formatting times and dates
 * for use in displaying textual representations of an alarm or timestamp.
 */
public class AlarmTimeFormatter {

    /**
     * Formats the amount of time until the next alarm using days, hours and minutes.
     * Amounts less than one minute use the first of the service's texts.
     *
     * @param context   A context used for string retrieval
     * @param diffMilli The delta between the next alarm and the current time, in millis
     * @return A formatted string representing the delta.
     */
    @VisibleForTesting
    public static String formatRemainingText(Context context, long diffMilli) {
        IAlarmInterfaceService api = AutoServiceManager.getInstance().getApi(IAlarmInterfaceService.class);
        String[] strArr = api.getNextTimeText(context);

        // Anything under one minute, zero or negative included, uses the first text.
        if (diffMilli < MINUTE_IN_MILLIS) {
            return strArr[0];
        } else {
            // Round up to the next whole minute.
            long remainder = diffMilli % MINUTE_IN_MILLIS;
            // Adds the missing part of a minute, so 61,000 ms becomes 120,000 ms. The int cast
            // holds up to roughly 24 days; longer deltas overflow.
            int diffDuration = (int) (diffMilli + (remainder != 0 ? MINUTE_IN_MILLIS - remainder : 0));
            int totalHours = diffDuration / (int) HOUR_IN_MILLIS;
            // Only the minutes left over after whole hours, 0..59.
            int diffMinutes = diffDuration / (int) MINUTE_IN_MILLIS % 60;
            int diffDays = totalHours / 24;
            int diffHours = totalHours % 24;

            String strDay = formatQuantityText(context, api.getNextTimeTextDay(context), diffDays);
            String strMin = formatQuantityText(context, api.getNextTimeTextMinutes(context), diffMinutes);
            String strHours = formatQuantityText(context, api.getNextTimeTextHour(context), diffHours);

            // Bit 0 marks days, bit 1 hours and bit 2 minutes, giving an index 0..7 into the
            // service texts. For example, 1 day 0 hours 5 minutes gives 1 | 0 | 4 = 5.
            int type = (diffDays > 0 ? 1 : 0) | (diffHours > 0 ? 1 : 0) << 1 | (diffMinutes > 0 ? 1 : 0) << 2;
            // Arguments always go in the order day, hours, minutes, so each pattern must refer to
            // them by position.
            return String.format(strArr[type], strDay, strHours, strMin);
        }
    }

    /**
     * Returns String describing the alarm time and its label, if one exists.
     */
    public static String formatAlarmTimeWithLabel(Context context, AlarmInstanceInfo instance, boolean bShowMode) {
        final String alarmText = formatTime(context, instance.getAlarmTime());

        // A null label throws here; the label is appended only when bShowMode is true.
        if (!instance.mLabel.isEmpty() && bShowMode) {
            return alarmText + " - " + instance.mLabel;
        } else {
            return alarmText;
        }

    }

    /**
     * Returns String describing the alarm's day of week and its label, if one exists.
     */
    public static String formatAlarmDayWithLabel(Context context, AlarmInstanceInfo instance, boolean bShowMode) {
        final String strDay = formatDayOfWeek(context, instance.getAlarmTime());

        if (!instance.mLabel.isEmpty() && bShowMode) {
            return strDay + " - " + instance.mLabel;
        } else {
            return strDay;
        }


    }


    /**
     * Formats the hour and minute with the locale's best pattern for the "Hm" skeleton.
     */
    public static String formatTime(Context context, Calendar time) {
        String skeleton = "Hm";
        // Lets the locale decide the 12/24-hour form and the order of hour and minute.
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
        return (String) DateFormat.format(pattern, time);
    }

    /**
     * 格式化显示周X(MX)
     */
    public static String formatDayOfWeek(Context context, Calendar time) {
        String skeleton = "E";  //星期
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);

        return (String) DateFormat.format(pattern, time);
    }


    public static String formatQuantityText(Context context, int type, int value) {
        NumberFormat nf = NumberFormat.getInstance();
        String strValue = nf.format(value);


        Resources mResources = context.getResources();
        // The raw value picks the plural form, while the formatted string is what gets shown.
        String strName = mResources.getQuantityString(type, value, strValue);
        return strName;
    }
}
