package com.transsion.deskclock.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import data.DataModel;

/**
 * Shows the hour and minute of a calendar in that calendar's own time zone, in 12 or 24 hour
 * form as the clock is set.
 */
public class ClockTextTime extends AppCompatTextView {

    public ClockTextTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextTime(Calendar calendar) {
        String pattern = DataModel.getDataModel().is24HourFormat() ? "HH:mm" : "h:mm a";
        // Built on each call, so a change between 12 and 24 hour form shows at the next set.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // The formatter takes the calendar's zone, so the text shows that zone's time, not the
        // device's.
        format.setTimeZone(calendar.getTimeZone());
        setText(format.format(calendar.getTime()));
    }
}
