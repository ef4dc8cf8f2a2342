/*
 * Checks the styleable id arrays the custom views pass when they read their attributes: each array
 * must be strictly ascending, and chosen attributes must sit at the index the views read.
 */
package com.transsion.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeskclockStyleablesTest {

    /** obtainStyledAttributes needs ascending ids, and the views read each attr by its position. */
    @Test
    public void arraysAreAscendingInTheOrderTheViewsRead() {
        int[][] arrays = {DeskclockStyleables.NumberScrollPicker, DeskclockStyleables.TimerCircleView,
                DeskclockStyleables.CustomStopwatchView, DeskclockStyleables.middleSeekBar};
        for (int[] array : arrays) {
            for (int i = 1; i < array.length; i++) {
                // Uses a strict comparison, so a repeated id fails just as an out-of-order one
                // does.
                assertTrue(array[i - 1] < array[i]);
            }
        }
        // Each of these lines pins one attribute to its position, for example visibleItemCount to
        // index 11 of the picker's array.
        assertEquals(R.attr.nsp_visibleItemCount, DeskclockStyleables.NumberScrollPicker[11]);
        assertEquals(R.attr.tcv_strokeWidth, DeskclockStyleables.TimerCircleView[7]);
        assertEquals(R.attr.csv_strokeWidth, DeskclockStyleables.CustomStopwatchView[6]);
        assertEquals(R.attr.msb_thumbRadius, DeskclockStyleables.middleSeekBar[7]);
    }
}
