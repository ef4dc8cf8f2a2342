/*
 * Replacement for the prayer-time library's rounding modes (the library is outside code): how a
 * computed time is cut to the clock values a Prayer holds.
 */
package com.transsion.net;

public final class Rounding {
    /** Keeps the seconds. */
    public static final Rounding NONE = new Rounding(0);
    /** Down to the whole minute. */
    public static final Rounding DOWN = new Rounding(1);
    /** To the nearest whole minute. */
    public static final Rounding NEAREST = new Rounding(2);
    /** Up to the next whole minute. */
    public static final Rounding UP = new Rounding(3);

    private final int mode;

    private Rounding(int mode) {
        this.mode = mode;
    }

    /** Rounds a time of day in seconds. */
    long round(double seconds) {
        switch (mode) {
            case 1:
                return (long) Math.floor(seconds / 60) * 60;
            case 2:
                return Math.round(seconds / 60) * 60;
            case 3:
                return (long) Math.ceil(seconds / 60) * 60;
            default:
                return Math.round(seconds);
        }
    }
}
