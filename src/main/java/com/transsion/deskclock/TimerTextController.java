package com.transsion.deskclock;

import android.widget.TextView;

import java.util.Locale;

/**
 * Writes a timer's remaining time into a text view; a negative time (overtime) is shown with a
 * minus sign.
 */
public final class TimerTextController {

    private final TextView textView;

    public TimerTextController(TextView textView) {
        this.textView = textView;
    }

    public void setTimeString(long remainingMs) {
        boolean overtime = remainingMs < 0;
        // A running timer shows the seconds it has begun, so 4.2 s left reads 00:00:05.
        long totalSeconds = overtime ? -remainingMs / 1000 : (remainingMs + 999) / 1000;
        textView.setText(String.format(Locale.getDefault(), "%s%02d:%02d:%02d", overtime ? "-" : "",
                totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60));
    }
}
