/*
 * Checks the services AutoServiceManager hands out by interface: the timer, stopwatch and alarm
 * services act on the clock's shared DataModel or alarm provider, and an interface with no service
 * gives null. Each service is looked up through getApi with its interface class, and the timer
 * test shows a second lookup returns the same object. All tests use Robolectric's application
 * context, held in one field.
 */
package com.transsion.libcore.autoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.transsion.deskclock.alarms.AlarmStateManager;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.libcore.bean.AlarmInstanceInfo;
import com.transsion.libcore.bean.SceneBeanInfo;
import com.transsion.libcore.bean.TimerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import data.DataModel;

@RunWith(RobolectricTestRunner.class)
public class AutoServiceManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timerServiceCreatesStartsAndPausesTheModelsTimer() {
        ITimerInterfaceService timers = AutoServiceManager.getInstance().getApi(ITimerInterfaceService.class);
        // A 60-second timer is added first, yet only one timer exists after createTimer, so
        // creating a timer replaces what the model held.
        DataModel.getDataModel().addTimer(60_000L, "old", false);

        TimerInfo created = timers.createTimer(context, 300_000L, "tea", 2, true);

        assertEquals(1, DataModel.getDataModel().getTimers().size());
        // The new timer reports state 1 while isCurTimerRunning is true; after pauseTimer the
        // state reads 2 and isCurTimerPause is true.
        assertEquals(1, created.mState);
        assertTrue(timers.isCurTimerRunning(context));
        timers.pauseTimer(context, created.mId);
        assertEquals(2, timers.getCurTimer(context).mState);
        assertTrue(timers.isCurTimerPause(context));
        assertSame(timers, AutoServiceManager.getInstance().getApi(ITimerInterfaceService.class));
    }

    @Test
    public void timerScenesDefaultToThreePresetsAndTheAddEntry() {
        List<SceneBeanInfo> scenes = AutoServiceManager.getInstance()
                .getApi(ITimerInterfaceService.class).getTimerList(context);

        // Three preset scenes plus the add entry make four, and the first preset lasts 20 minutes.
        assertEquals(4, scenes.size());
        assertEquals(20, scenes.get(0).getMinutes());
        // getNameID is an index into the scene-name string array, so the name is read through
        // resources rather than stored in the scene.
        assertEquals("Meeting", context.getResources()
                .getStringArray(com.transsion.deskclock.R.array.timer_array_scene_name)[scenes.get(0).getNameID()]);
    }

    @Test
    public void stopwatchServiceStartsTheModelsStopwatchAndReturnsItsLaps() {
        IStopWatchInterfaceService stopwatch = AutoServiceManager.getInstance().getApi(IStopWatchInterfaceService.class);

        stopwatch.createOrStartStopwatch(context);
        // Counting once after starting records one lap, numbered from 1.
        stopwatch.countStopwatch(context);

        assertTrue(DataModel.getDataModel().getStopwatch().isRunning());
        assertEquals(1, stopwatch.getLapInfoList(context).size());
        assertEquals(1, stopwatch.getLapInfoList(context).get(0).mLapNumber);
    }

    @Test
    public void alarmServiceReturnsTheNextAlarmSavedThroughTheProvider() throws Exception {
        Alarm alarm = new Alarm(6, 45);
        alarm.label = "Run";
        // The alarm and its next instance are written through the content resolver, and
        // registerInstance puts the instance into the alarm state manager before the service is
        // asked.
        Alarm.addAlarm(context.getContentResolver(), alarm);
        AlarmInstance instance = AlarmInstance.addInstance(context.getContentResolver(),
                alarm.createInstanceAfter(Calendar.getInstance()));
        AlarmStateManager.registerInstance(context, instance, true);

        CountDownLatch answered = new CountDownLatch(1);
        AlarmInstanceInfo[] next = new AlarmInstanceInfo[1];
        // The answer comes back through the listener rather than as a return value, so a latch
        // waits for it for up to five seconds.
        AutoServiceManager.getInstance().getApi(IAlarmInterfaceService.class).getRecentAlarmInfo(context,
                (instanceInfo, alarmInfo, dismissIntent) -> {
                    next[0] = instanceInfo;
                    answered.countDown();
                });

        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // The instance reported as next keeps the alarm's hour, minute and label.
        assertEquals(6, next[0].mHour);
        assertEquals(45, next[0].mMinute);
        assertEquals("Run", next[0].mLabel);
    }

    @Test
    public void unknownInterfaceHasNoService() {
        // Runnable has no registered service, so getApi returns null rather than throwing.
        assertNull(AutoServiceManager.getInstance().getApi(Runnable.class));
    }
}
