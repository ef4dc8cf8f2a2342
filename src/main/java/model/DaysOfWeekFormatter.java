package model;

/**
 * How repeat days are written out by {@link Weekdays#format}.
 */
public class DaysOfWeekFormatter {
    /**
     * Weekdays.format uses full names only for LONG.
     */
    public enum DayFormatStyle {
        /** Abbreviated names, e.g. "Mon, Tue". */
        SHORT,
        /** Full names, e.g. "Monday, Tuesday". */
        LONG
    }
}
