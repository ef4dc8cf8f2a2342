package app.clock.view;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeFormatter {

    /**
     * Formats a scene length as "HH:mm:ss"; fields are set and formatted in one UTC calendar, so
     * 1, 30, 0 gives "01:30:00" whatever the device zone.
     */
    public static String formatTime(int hour, int minute, int second) {
        // Calendar is lenient, so 25, 0, 0 rolls into the next day and shows "01:00:00".
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return DateFormat.format("HH:mm:ss", calendar).toString();
    }
}
