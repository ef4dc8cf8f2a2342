/*
 * Holds one countdown snapshot, kept as the time left at lastStartTime, not as an end time. While
 * RUNNING, EXPIRED or MISSED, the live remaining time is that value minus the time since the
 * start. PAUSED and RESET keep it fixed. The package-private transitions each return a new Timer
 * with the same id, label, deleteAfterUse and createTime, or this when the call does not apply.
 * totalLength grows with each added minute and returns to length on reset. Long.MIN_VALUE marks
 * cleared start times.
 */
package data;

import android.os.SystemClock;

/**
 * An immutable state of one countdown timer; each change makes a new one with the same id.
 */
public final class Timer {
    public enum TimerState {RUNNING, PAUSED, EXPIRED, MISSED, RESET}

    /**
     * 60 × 1000 ms, added on each addMinute.
     */
    private static final long MINUTE_IN_MILLIS = 60000L;

    private final int id;
    private final TimerState state;
    private final long length;
    /** The length plus every added minute. */
    private final long totalLength;
    /** Elapsed realtime of the last start. */
    private final long lastStartTime;
    private final long lastWallClockTime;
    /** Time left at the last start (or pause). */
    private final long remainingTime;
    private final String label;
    private final boolean deleteAfterUse;
    private final long createTime;

    Timer(int id, TimerState state, long length, long totalLength, long lastStartTime,
            long lastWallClockTime, long remainingTime, String label, boolean deleteAfterUse,
            long createTime) {
        this.id = id;
        this.state = state;
        this.length = length;
        this.totalLength = totalLength;
        this.lastStartTime = lastStartTime;
        this.lastWallClockTime = lastWallClockTime;
        this.remainingTime = remainingTime;
        this.label = label;
        this.deleteAfterUse = deleteAfterUse;
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public TimerState getState() {
        return state;
    }

    public long getLength() {
        return length;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getLastStartTime() {
        return lastStartTime;
    }

    public long getLastWallClockTime() {
        return lastWallClockTime;
    }

    /** Live while running; 0 or less once expired. */
    public long getRemainingTime() {
        if (state == TimerState.RUNNING || state == TimerState.EXPIRED || state == TimerState.MISSED) {
            // Example: remainingTime 60000 and lastStartTime 200000. At 230000 this gives 30000;
            // at 270000 it gives -10000, which shows how long the timer has been past zero.
            return remainingTime - (SystemClock.elapsedRealtime() - lastStartTime);
        }
        return remainingTime;
    }

    /** Elapsed realtime at which the timer reaches 0. */
    public long getExpirationTime() {
        // This holds only while lastStartTime is a real start time, that is in RUNNING, EXPIRED or
        // MISSED; PAUSED and RESET hold Long.MIN_VALUE there.
        return lastStartTime + remainingTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getLabel() {
        return label;
    }

    public boolean isDeleteAfterUse() {
        return deleteAfterUse;
    }

    public boolean isRunning() {
        return state == TimerState.RUNNING;
    }

    public boolean isPaused() {
        return state == TimerState.PAUSED;
    }

    public boolean isExpired() {
        return state == TimerState.EXPIRED;
    }

    public boolean isMissed() {
        return state == TimerState.MISSED;
    }

    public boolean isReset() {
        return state == TimerState.RESET;
    }

    Timer start() {
        // A timer that is counting down or already past zero ignores start. PAUSED and RESET
        // timers resume from the stored remainingTime.
        if (state == TimerState.RUNNING || state == TimerState.EXPIRED || state == TimerState.MISSED) {
            return this;
        }
        return new Timer(id, TimerState.RUNNING, length, totalLength, SystemClock.elapsedRealtime(),
                System.currentTimeMillis(), remainingTime, label, deleteAfterUse, createTime);
    }

    Timer pause() {
        if (state == TimerState.PAUSED || state == TimerState.RESET) {
            return this;
        }
        // Only EXPIRED and MISSED reach this point, and pausing them returns the timer to its full
        // length.
        if (state != TimerState.RUNNING) {
            return reset();
        }
        // The live remaining time is taken from this RUNNING instance before the start times are
        // cleared.
        return new Timer(id, TimerState.PAUSED, length, totalLength, Long.MIN_VALUE,
                Long.MIN_VALUE, getRemainingTime(), label, deleteAfterUse, createTime);
    }

    Timer expire() {
        if (state != TimerState.RUNNING) {
            return this;
        }
        // Only RUNNING can expire. The start time and remainingTime are kept, so getRemainingTime
        // keeps counting below zero afterwards.
        return new Timer(id, TimerState.EXPIRED, length, totalLength, lastStartTime,
                lastWallClockTime, remainingTime, label, deleteAfterUse, createTime);
    }

    Timer reset() {
        // Works from any state. It drops every added minute by setting both totalLength and
        // remainingTime back to length.
        return new Timer(id, TimerState.RESET, length, length, Long.MIN_VALUE, Long.MIN_VALUE,
                length, label, deleteAfterUse, createTime);
    }

    /** An expired timer runs again for one minute; otherwise a minute is added to the time left. */
    Timer addMinute() {
        if (state == TimerState.EXPIRED || state == TimerState.MISSED) {
            // The timer restarts from now with exactly one minute. Example: a 300000 ms timer that
            // expired gets totalLength 360000 and remainingTime 60000 from this moment.
            return new Timer(id, TimerState.RUNNING, length, totalLength + MINUTE_IN_MILLIS,
                    SystemClock.elapsedRealtime(), System.currentTimeMillis(), MINUTE_IN_MILLIS,
                    label, deleteAfterUse, createTime);
        }
        // Other states keep their state and start time. A running timer therefore expires one
        // minute later, and a PAUSED or RESET timer holds one more minute.
        return new Timer(id, state, length, totalLength + MINUTE_IN_MILLIS, lastStartTime,
                lastWallClockTime, remainingTime + MINUTE_IN_MILLIS, label, deleteAfterUse, createTime);
    }

    Timer setLabel(String label) {
        // Only the label differs; the state and timing are carried over unchanged.
        return new Timer(id, state, length, totalLength, lastStartTime, lastWallClockTime,
                remainingTime, label, deleteAfterUse, createTime);
    }
}
