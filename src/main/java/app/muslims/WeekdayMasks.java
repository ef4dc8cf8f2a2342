/*
 * Holds six single-bit masks, 1 to 32, one for each of bits 0 to 5.
 */
package app.muslims;

public class WeekdayMasks {

    public static final int[] dayMasks = {1, 2, 4, 8, 16, 32};
}
