package data;

/**
 * One recorded stopwatch lap.
 */
public final class Lap {
    /**
     * Counts from 1 in the order the laps were recorded.
     */
    private final int lapNumber;
    private final long lapTime;
    private final long accumulatedTime;

    /**
     * Both times are stopwatch milliseconds.
     */
    Lap(int lapNumber, long lapTime, long accumulatedTime) {
        this.lapNumber = lapNumber;
        this.lapTime = lapTime;
        this.accumulatedTime = accumulatedTime;
    }

    public int getLapNumber() {
        return lapNumber;
    }

    /** Length of this lap alone. */
    public long getLapTime() {
        return lapTime;
    }

    /** Stopwatch time when this lap was recorded. */
    public long getAccumulatedTime() {
        return accumulatedTime;
    }
}
