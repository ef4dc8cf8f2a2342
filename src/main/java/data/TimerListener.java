package data;

/**
 * Told of every change of the timers, on the main thread.
 */
public interface TimerListener {
    /**
     * Each call comes after the new state has been saved.
     */
    void timerAdded(Timer timer);

    void timerRemoved(Timer timer);

    /** @param before the timer as it was, @param after the timer as it is now (same id) */
    void timerUpdated(Timer before, Timer after);
}
