/*
 * Replacement for the prayer-time library's result (the library is outside code): the clock time
 * of one prayer, and whether it had to be estimated because the sun never reaches the method's
 * angle that day.
 */
package com.transsion.net;

import java.util.Locale;

public class Prayer {
    private int hour;
    private int minute;
    private int second;
    private boolean estimated;
    private boolean enabled = true;

    public Prayer() {
    }

    void set(int hour, int minute, int second, boolean estimated) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.estimated = estimated;
    }

    /** Hour of day, 0 to 23. */
    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    /** True when the time is an estimate. */
    public boolean isExtreme() {
        return estimated;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%02d:%02d:%02d%s", hour, minute, second, estimated ? " *" : "");
    }
}
