/*
 * Replacement for a calendar library's date (the library is outside code): a date in some
 * calendar that can be moved by days and read as year, month and day of month.
 */
package fi.joensuu.joyds1.calendar;

public abstract class Calendar {
    /** Moves the date by a number of days (negative moves it back). */
    public abstract void addDays(int days);

    /** Day of the month. */
    public abstract int getDay();

    /** Month, 1 to 12. */
    public abstract int getMonth();

    /** Year. */
    public abstract int getYear();
}
