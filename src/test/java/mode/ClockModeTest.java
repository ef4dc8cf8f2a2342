/*
 * Checks ClockMode's persisted tab and its change listener, how prayer mode flips the flag on
 * DataModel's shared instance, and the number formatters. A second ClockMode initialised on the
 * same preferences stands in for a restart.
 */
package mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import data.DataModel;

@RunWith(RobolectricTestRunner.class)
public class ClockModeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("mode_test", Context.MODE_PRIVATE);

    @Test
    public void selectedTabIsKeptAcrossARestartAndReportedOnceEachChange() {
        ClockMode mode = new ClockMode();
        mode.init(context, prefs);
        List<String> changes = new ArrayList<>();
        // The listener gets the old and new type. Setting TIMERS twice must report a single
        // ALARMS>TIMERS change, so the first tab is ALARMS and repeating the same tab reports
        // nothing.
        mode.addListener((old, now) -> changes.add(old + ">" + now));
        mode.setSelectedTab(ClockMode.ReligionType.TIMERS);
        mode.setSelectedTab(ClockMode.ReligionType.TIMERS);

        ClockMode restarted = new ClockMode();
        restarted.init(context, prefs);
        assertEquals(ClockMode.ReligionType.TIMERS, restarted.getCurrentType());
        assertEquals(List.of("ALARMS>TIMERS"), changes);
    }

    @Test
    public void prayerModeTurnsTheTabOnAndOff() {
        ClockMode mode = new ClockMode();
        mode.init(context, prefs);
        // enterMode sets the flag on DataModel.getDataModel() and selects the given type; exitMode
        // clears the flag and selects the type passed to it.
        mode.enterMode(ClockMode.ReligionType.MUSLIMS);
        assertTrue(DataModel.getDataModel().isMuslimsEnabled());
        assertEquals(ClockMode.ReligionType.MUSLIMS, mode.getCurrentType());
        mode.exitMode(ClockMode.ReligionType.ALARMS);
        assertFalse(DataModel.getDataModel().isMuslimsEnabled());
        assertEquals(ClockMode.ReligionType.ALARMS, mode.getCurrentType());
    }

    /**
     * The expected exception covers the whole method, so the signed-number assertion must pass
     * first; only formatNumber(-1, 2) may throw, and a failed assertEquals would fail the test
     * instead.
     */
    @Test(expected = IllegalArgumentException.class)
    public void signedNumbersTakeTheMinusSignAndRefuseNegatives() {
        ClockMode mode = new ClockMode();
        // A true sign flag puts the Unicode minus sign (U+2212), not a hyphen, before 5 padded to
        // two digits.
        assertEquals("\u221205", mode.formatSignedNumber(true, 5, 2));
        mode.formatNumber(-1, 2);
    }
}
