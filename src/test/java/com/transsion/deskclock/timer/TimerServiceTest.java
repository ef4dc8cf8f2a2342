package com.transsion.deskclock.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.alarms.AlarmStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import data.DataModel;
import data.Timer;
import gamemode.GameModeTimerManager;

@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets a started 7 s timer run out and delivers the expiry alarm the data model set. */
    private Timer expireTimer() {
        Timer timer = DataModel.getDataModel().addTimer(7000, "Tea", false);
        DataModel.getDataModel().startTimer(timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        PendingIntent operation = shadowOf(alarmManager).getNextScheduledAlarm().operation;
        new AlarmStateReceiver().onReceive(app, shadowOf(operation).getSavedIntent());
        return DataModel.getDataModel().getTimer(timer.getId());
    }

    /** Runs the service for the next intent started for it. */
    private void runService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(TimerService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void expiryNotifiesAndShowsTheExpiredScreenUntilStopped() {
        Timer expired = expireTimer();
        assertTrue(expired.isExpired());

        runService();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpiredTimersActivity.class.getName(), screen.getComponent().getClassName());

        ActivityController<ExpiredTimersActivity> controller =
                Robolectric.buildActivity(ExpiredTimersActivity.class, screen).setup();
        TimerView overtime = controller.get().findViewById(R.id.expired_timer_time);
        assertEquals("-00:00:01", overtime.getText().toString());
        assertEquals("Tea", ((TextView) controller.get().findViewById(R.id.expired_timer_label)).getText().toString());

        controller.get().findViewById(R.id.expired_timers_stop).performClick();
        runService();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DataModel.getDataModel().getTimer(expired.getId()).isReset());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void addMinuteOnTheExpiredScreenRunsTheTimerAgain() {
        Timer expired = expireTimer();
        runService();
        ActivityController<ExpiredTimersActivity> controller = Robolectric.buildActivity(
                ExpiredTimersActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        controller.get().findViewById(R.id.expired_timers_add_minute).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Timer timer = DataModel.getDataModel().getTimer(expired.getId());
        assertTrue(timer.isRunning());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void gameModeWindowStopResetsTheExpiredTimer() {
        Timer expired = expireTimer();
        GameModeTimerManager.getInstance(app).openFloatWindow("Tea", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The heads-up window is added to the window manager; its stop button goes to the service.
        android.view.View window = null;
        for (android.view.View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.view.WindowManager.class))).getViews()) {
            if (view.findViewById(R.id.timer_off) != null) {
                window = view;
            }
        }
        assertNotNull(window);
        window.findViewById(R.id.timer_off).performClick();
        shadowOf(app).getNextStartedService();
        runService();

        assertFalse(DataModel.getDataModel().getTimer(expired.getId()).isExpired());
    }
}
