/*
 * Drives timer requests end to end: TimerLauncher sends the intent, and the HandleApiCalls
 * activity it addresses is created with that intent. The tests then check the timers in DataModel,
 * the activity HandleApiCalls started next (if any) and the selected clock tab.
 */
package com.transsion.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.AlarmClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.clock.util.TimerLauncher;
import data.DataModel;
import data.Timer;
import mode.ClockMode;

@RunWith(RobolectricTestRunner.class)
public class HandleApiCallsTest {

    /** Sends what TimerLauncher sends and runs the activity it addresses. */
    private static Intent launch(int seconds, boolean skipUi) {
        Application app = RuntimeEnvironment.getApplication();
        // Only records the activity start under Robolectric. The next line takes that intent back
        // from the shadow application.
        TimerLauncher.startTimer(app, seconds, skipUi);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HandleApiCalls.class.getName(), intent.getComponent().getClassName());
        // Creating the activity is enough to handle the request. It is never resumed.
        Robolectric.buildActivity(HandleApiCalls.class, intent).create();
        // Returns the activity HandleApiCalls started in turn, or null when it started none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void setTimerStartsATimerOfThatLengthWithoutUi() {
        Intent next = launch(90, true);

        List<Timer> timers = DataModel.getDataModel().getTimers();
        assertEquals(1, timers.size());
        assertTrue(timers.get(0).isRunning());
        // 90 seconds is stored as 90000 milliseconds.
        assertEquals(90000, timers.get(0).getTotalLength());
        // With skipUi set, no screen is opened after the timer starts.
        assertNull(next);
    }

    @Test
    public void setTimerReplacesTheTimerAndOpensTheTimerTab() {
        launch(90, true);
        // Without skipUi the 30-second request replaces the 90-second timer rather than adding a
        // second one, and it opens DeskClock on the timers tab.
        Intent next = launch(30, false);

        List<Timer> timers = DataModel.getDataModel().getTimers();
        assertEquals(1, timers.size());
        assertEquals(30000, timers.get(0).getTotalLength());
        assertEquals(DeskClock.class.getName(), next.getComponent().getClassName());
        assertEquals(ClockMode.ReligionType.TIMERS, ClockMode.getInstance().getCurrentType());
    }

    @Test
    public void lengthUnderFiveSecondsIsRefused() {
        launch(3, false);

        // Three seconds is refused outright: no timer is created.
        assertTrue(DataModel.getDataModel().getTimers().isEmpty());
    }
}
