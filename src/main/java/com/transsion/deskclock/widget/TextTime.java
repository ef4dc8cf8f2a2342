/*
 * Formats an hour and minute of today with the 24-hour or 12-hour pattern, which is read from the
 * data model on each call.
 */
package com.transsion.deskclock.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Calendar;

import data.DataModel;

/**
 * Shows a time of day in the 12 or 24 hour form the user has chosen.
 */
public class TextTime extends AppCompatTextView {

    public TextTime(Context context) {
        this(context, null);
    }

    public TextTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int hour, int minute) {
        // Only the hour and minute are set; the date and seconds stay current, and the pattern
        // leaves them out.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        String pattern = DataModel.getDataModel().is24HourFormat() ? "HH:mm" : "h:mm a";
        setText(DateFormat.format(pattern, time));
    }
}
