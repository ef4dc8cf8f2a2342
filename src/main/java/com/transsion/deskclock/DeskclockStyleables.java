package com.transsion.deskclock;

/**
 * The attribute arrays the custom views read by position; each is the generated styleable of
 * res/values/attrs.xml, whose attrs stand in the order of those positions.
 */
public final class DeskclockStyleables {

    /**
     * Each field holds the same array as R.styleable, not a copy, so index order still follows
     * attrs.xml.
     */
    public static final int[] NumberScrollPicker = R.styleable.NumberScrollPicker;
    public static final int[] TimerCircleView = R.styleable.TimerCircleView;
    public static final int[] CustomStopwatchView = R.styleable.CustomStopwatchView;
    public static final int[] middleSeekBar = R.styleable.middleSeekBar;

    private DeskclockStyleables() {
    }
}
