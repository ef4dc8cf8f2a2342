/*
 * Holds one snapshot of the stopwatch: its state, the elapsed-realtime and wall-clock times of the
 * last start, and the time counted before that start. start and pause are the package-private
 * transitions. Each returns a new snapshot, or this unchanged when the call does not apply.
 * getTotalTime adds the live running span only while RUNNING. Long.MIN_VALUE marks start times
 * that are unset.
 */
package data;

import android.os.SystemClock;

/**
 * An immutable state of the stopwatch; each change makes a new one.
 */
public final class Stopwatch {
    public enum StopwatchStatus {RESET, RUNNING, PAUSED}

    /**
     * The shared zero state: no start times and nothing counted.
     */
    static final Stopwatch RESET_STOPWATCH = new Stopwatch(StopwatchStatus.RESET, Long.MIN_VALUE, Long.MIN_VALUE, 0);

    private final StopwatchStatus state;
    /** Elapsed realtime of the last start. */
    private final long lastStartTime;
    private final long lastWallClockTime;
    /** Time counted before the last start. */
    private final long accumulatedTime;

    Stopwatch(StopwatchStatus state, long lastStartTime, long lastWallClockTime, long accumulatedTime) {
        this.state = state;
        this.lastStartTime = lastStartTime;
        this.lastWallClockTime = lastWallClockTime;
        this.accumulatedTime = accumulatedTime;
    }

    public StopwatchStatus getState() {
        return state;
    }

    public long getLastStartTime() {
        return lastStartTime;
    }

    public long getLastWallClockTime() {
        return lastWallClockTime;
    }

    public long getAccumulatedTime() {
        return accumulatedTime;
    }

    public long getTotalTime() {
        if (state != StopwatchStatus.RUNNING) {
            return accumulatedTime;
        }
        // Example: accumulatedTime 5000, lastStartTime 100000, elapsedRealtime now 103000, so the
        // total is 5000 + 103000 - 100000 = 8000.
        return accumulatedTime + SystemClock.elapsedRealtime() - lastStartTime;
    }

    public boolean isRunning() {
        return state == StopwatchStatus.RUNNING;
    }

    public boolean isPaused() {
        return state == StopwatchStatus.PAUSED;
    }

    public boolean isReset() {
        return state == StopwatchStatus.RESET;
    }

    Stopwatch start() {
        if (state == StopwatchStatus.RUNNING) {
            return this;
        }
        // A PAUSED stopwatch keeps its accumulatedTime, so the new run adds to it; from RESET it
        // counts up from 0.
        return new Stopwatch(StopwatchStatus.RUNNING, SystemClock.elapsedRealtime(),
                System.currentTimeMillis(), accumulatedTime);
    }

    Stopwatch pause() {
        if (state != StopwatchStatus.RUNNING) {
            return this;
        }
        // getTotalTime runs on this RUNNING instance, so the running span is folded into the
        // accumulated time before the start times are cleared.
        return new Stopwatch(StopwatchStatus.PAUSED, Long.MIN_VALUE, Long.MIN_VALUE, getTotalTime());
    }
}
