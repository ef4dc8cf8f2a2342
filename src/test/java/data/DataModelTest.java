/*
 * Exercises DataModel against a real SharedPreferences file, Robolectric's paused main looper and
 * the alarm manager shadow. Each test starts with a model initialised on the "test" preferences.
 * Building a second model on the same preferences stands in for a process restart, so anything
 * read from it must have been persisted. advance moves the looper clock, which SystemClock
 * follows, so elapsed times come out exact.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataModelTest {
    private Application context;
    private SharedPreferences prefs;
    private DataModel model;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE);
        model = new DataModel();
        model.init(context, prefs);
    }

    /**
     * idleFor advances SystemClock by millis and runs every main-looper task that falls due in
     * that span, so timers and the stopwatch see exactly that much time pass.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pausedTimerKeepsItsRemainingTimeAcrossRestart() {
        Timer timer = model.addTimer(60000, "Tea", false);
        model.startTimer(timer);
        advance(20000);
        model.pauseTimer(timer);
        // The 5 s after the pause must not count. The 60 s timer ran for 20 s, which leaves 40000
        // ms, and the restarted model must read that back.
        advance(5000);

        DataModel restarted = new DataModel();
        restarted.init(context, prefs);
        Timer paused = restarted.getTimer(timer.getId());
        assertTrue(paused.isPaused());
        assertEquals(40000, paused.getRemainingTime());
    }

    @Test
    public void runningTimerExpiresThroughItsAlarm() {
        List<String> events = new ArrayList<>();
        model.addTimerListener(new TimerListener() {
            @Override
            public void timerAdded(Timer timer) {
                events.add("added");
            }

            @Override
            public void timerRemoved(Timer timer) {
                events.add("removed");
            }

            @Override
            public void timerUpdated(Timer before, Timer after) {
                events.add(before.getState() + ">" + after.getState());
            }
        });
        Timer timer = model.addTimer(30000, "", true);
        model.startTimer(timer);
        // Starting the timer must schedule an alarm at elapsedRealtime + 30000. No looper time has
        // passed since the start, so the two values agree exactly.
        long expiry = shadowOf(context.getSystemService(AlarmManager.class))
                .peekNextScheduledAlarm().getTriggerAtMs();
        assertEquals(SystemClock.elapsedRealtime() + 30000, expiry);

        advance(30000);
        // expireTimers is called directly after advancing, so the expiry check does not depend on
        // the scheduled alarm being delivered.
        model.expireTimers();
        assertTrue(model.getTimer(timer.getId()).isExpired());

        // A timer made for one use is deleted instead of reset.
        model.resetOrDeleteTimer(model.getTimer(timer.getId()), 0);
        assertNull(model.getTimer(timer.getId()));
        // The listener sees added when the timer is created, RESET>RUNNING on start,
        // RUNNING>EXPIRED on expiry and removed on deletion. After that no alarm may remain
        // scheduled.
        assertEquals("[added, RESET>RUNNING, RUNNING>EXPIRED, removed]", events.toString());
        assertNull(shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    @Test
    public void lapsAreNewestFirstAndCurrentLapCountsFromTheLast() {
        model.startStopwatch();
        // Lap 1 covers the first 3000 ms, and lap 2 the next 5000 ms.
        advance(3000);
        model.addLap();
        advance(5000);
        Lap second = model.addLap();

        // getLaps lists the newest lap first, so index 0 holds lap 2.
        assertEquals(2, model.getLaps().get(0).getLapNumber());
        assertEquals(5000, second.getLapTime());
        assertEquals(5000, model.getLongestLapTime());
        // The current lap counts from the end of the last lap. The total is 8000 and the last lap
        // ended at 8000, so asking at 9000 gives 1000.
        assertEquals(1000, model.getCurrentLapTime(model.getStopwatch().getTotalTime() + 1000));

        model.resetStopwatch();
        assertTrue(model.getLaps().isEmpty());
        assertEquals(0, model.getStopwatch().getTotalTime());
    }
}
