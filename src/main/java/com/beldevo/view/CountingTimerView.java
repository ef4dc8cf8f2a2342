/*
 * A TextView that callers update with each new elapsed time through setTime and switch between
 * looks through setActive.
 */
package com.beldevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.clock.view.TimeTextFormatter;

/**
 * The running time of the outer-screen stopwatch, shown as [HH:]MM:SS.cs.
 */
public class CountingTimerView extends TextView {

    public CountingTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text comes from TimeTextFormatter.formatDuration, given millis for both of its time
     * arguments and ':' as the separator.
     */
    public void setTime(long millis, boolean showHundredths, boolean update) {
        setText(TimeTextFormatter.formatDuration(millis, millis, ":"));
    }

    /**
     * Sets the view's activated state, so state-dependent drawables or colors follow it.
     */
    public void setActive(boolean active) {
        setActivated(active);
    }
}
