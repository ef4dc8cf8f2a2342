package com.transsion.deskclock.timer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows a timer's time as hh:mm:ss: the length set through the hour, minute and second fields,
 * or the remaining time handed to {@link #setTime}; an expired timer shows its overtime with a
 * minus sign.
 */
public class TimerView extends AppCompatTextView {

    private int hours;
    private int minutes;
    private int seconds;

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoursTime(int hours) {
        this.hours = hours;
        showFields();
    }

    public void setMinutesTime(int minutes) {
        this.minutes = minutes;
        showFields();
    }

    public void setSecondsTime(int seconds) {
        this.seconds = seconds;
        showFields();
    }

    /** The length set through the fields. */
    public long getTimeInMillis() {
        // Long arithmetic; 1:02:03 gives (3600 + 120 + 3) * 1000 = 3723000 ms.
        return (hours * 3600L + minutes * 60L + seconds) * 1000L;
    }

    /** Sets the fields and shows them; a non-zero {@code overtime} shows them as overtime. */
    public void initTime(int hours, int minutes, int seconds, int millis, int overtime) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        // The extra millis are added before the sign; 0:00:05 with overtime gives -5000, shown as
        // "-00:00:05".
        setTime((overtime != 0 ? -1 : 1) * (getTimeInMillis() + millis), overtime != 0);
    }

    /**
     * @param millis  the time to show; whole seconds are shown
     * @param expired true when the timer has run out, so a negative time shows as overtime
     */
    public void setTime(long millis, boolean expired) {
        // Truncates toward zero: 1999 shows as "00:00:01", and -1500 as one second of overtime.
        long totalSeconds = Math.abs(millis) / 1000;
        // The minus needs at least one whole second of overtime, so -999 shows "00:00:00", never
        // "-00:00:00"; a negative time that is not expired shows no sign.
        String sign = expired && millis <= -1000 ? "-" : "";
        // Hours do not wrap: 90000 seconds shows "25:00:00".
        setText(sign + format(totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60));
    }

    public void setTextAlpha(float alpha) {
        int color = getCurrentTextColor();
        // Alpha runs 0 to 1 and is scaled to 0 to 255 with the colour kept; 0.5 gives 128.
        setTextColor(Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
    }

    public void setFloatingTextColor(int color) {
        setTextColor(color);
    }

    private void showFields() {
        // Fields show as stored, not carried over; 75 minutes shows as "00:75:00".
        setText(format(hours, minutes, seconds));
    }

    private static String format(long hours, long minutes, long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
