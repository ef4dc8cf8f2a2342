/*
 * Checks that StatsReporter.logTimer writes a log line under the DeskClock tag, built from the
 * resolved strings for the timer action and the label.
 */
package app.events;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.context.ApplicationContextProvider;

import com.transsion.deskclock.R;

import mode.ClockMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    @Test
    public void timerActionReachesTheClientsTrackers() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextProvider.init(app);
        // The context provider and ClockMode are initialised before logging, as the reporter path
        // needs them in this test.
        ClockMode.getInstance().init(app, app.getSharedPreferences("clock_mode", 0));

        StatsReporter.logTimer(R.string.action_create, R.string.label_deskclock);

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DeskClock")) {
            // The test passes if any DeskClock log entry matches exactly; other entries are
            // ignored.
            logged |= item.msg.equals("Events: [Timer] [Create] [Clock]");
        }
        assertTrue(logged);
    }
}
