/*
 * Drives a timer to expiry and checks how TimerService reacts. Normally it posts a notification
 * and starts ExpiredTimersActivity; when GameModeHost says a game is in front, it shows the
 * game-mode window instead. expireTimer starts a 7 s "Tea" timer, advances 8 s and hands the
 * scheduled alarm to AlarmStateReceiver. runService then runs the service for the next intent the
 * app started. The stop, add-minute, notification-action and window-off paths are each followed to
 * the timer's final state, and tearDown clears the game flag after every test.
 */
package com.transsion.deskclock.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.StartApp;
import com.transsion.deskclock.alarms.AlarmStateReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import data.DataModel;
import data.Timer;
import gamemode.GameModeHost;
import gamemode.GameModeTimerManager;

@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets a started 7 s timer run out and delivers the expiry alarm the data model set. */
    private Timer expireTimer() {
        Timer timer = DataModel.getDataModel().addTimer(7000, "Tea", false);
        DataModel.getDataModel().startTimer(timer);
        // Eight seconds against a 7 s length puts the timer one second into overtime, which is why
        // the expired screen reads "-00:00:01".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        // Robolectric's AlarmManager only records alarms, so the next scheduled one's
        // PendingIntent is taken and its saved intent passed to the receiver directly.
        PendingIntent operation = shadowOf(alarmManager).getNextScheduledAlarm().operation;
        new AlarmStateReceiver().onReceive(app, shadowOf(operation).getSavedIntent());
        // The timer is looked up again by id to get its state after the receiver ran, not the
        // object captured at start.
        return DataModel.getDataModel().getTimer(timer.getId());
    }

    /** Runs the service for the next intent started for it. */
    private void runService() {
        // getNextStartedService consumes the recorded intent, so each call handles the next
        // service start in order; the component check fails if it was not TimerService.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), intent.getComponent().getClassName());
        // The service is created and then given one start command with flags 0 and start id 1.
        Robolectric.buildService(TimerService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void expiryNotifiesAndShowsTheExpiredScreenUntilStopped() {
        Timer expired = expireTimer();
        assertTrue(expired.isExpired());

        runService();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Exactly one notification after the first service run.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpiredTimersActivity.class.getName(), screen.getComponent().getClassName());

        ActivityController<ExpiredTimersActivity> controller =
                Robolectric.buildActivity(ExpiredTimersActivity.class, screen).setup();
        TimerView overtime = controller.get().findViewById(R.id.expired_timer_time);
        // 8 s elapsed minus the 7 s length gives one second of overtime.
        assertEquals("-00:00:01", overtime.getText().toString());
        assertEquals("Tea", ((TextView) controller.get().findViewById(R.id.expired_timer_label)).getText().toString());

        controller.get().findViewById(R.id.expired_timers_stop).performClick();
        // The stop button starts the service again; runService handles that intent, and the looper
        // idle lets the activity reach finishing.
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

        // No runService call follows this click; only the main looper is idled before the timer is
        // checked.
        controller.get().findViewById(R.id.expired_timers_add_minute).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Timer timer = DataModel.getDataModel().getTimer(expired.getId());
        assertTrue(timer.isRunning());
        assertTrue(controller.get().isFinishing());
    }

    /** The game-mode timer window, if it is on screen. */
    private View gameModeWindow() {
        // StartApp.windowWith gives the window view holding timer_off, or null once no such window
        // is on screen.
        return StartApp.windowWith(app, R.id.timer_off);
    }

    /** Lets a timer run out while the phone says a game is in front and runs the service. */
    private Timer expireInGame() throws Exception {
        // Set before expiry so the service runs while a game is reported in front.
        GameModeHost.setGameInFront(true);
        StartApp.forgetInstances(GameModeTimerManager.class);
        Timer expired = expireTimer();
        runService();
        return expired;
    }

    @Test
    public void inGameTheExpiredTimerShowsTheGameModeWindowUntilStopped() throws Exception {
        Timer expired = expireInGame();

        // The window with the timer's label instead of the expired screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        View window = gameModeWindow();
        assertEquals("Tea", ((TextView) window.findViewById(R.id.notification_title)).getText().toString());

        window.findViewById(R.id.timer_off).performClick();
        // The off button starts the service, and runService handles that intent so the timer ends
        // reset.
        runService();

        assertTrue(DataModel.getDataModel().getTimer(expired.getId()).isReset());
        assertNull(gameModeWindow());
    }

    @Test
    public void gameModeWindowClosesWhenTheTimerIsStoppedFromTheNotification() throws Exception {
        expireInGame();
        assertNotNull(gameModeWindow());

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        Robolectric.buildService(TimerService.class,
                shadowOf(notification.actions[0].actionIntent).getSavedIntent()).create().startCommand(0, 1);

        assertNull(gameModeWindow());
    }

    @Test
    public void aTapLowOnTheGameModeWindowKeepsTheTimerExpired() throws Exception {
        Timer expired = expireInGame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = gameModeWindow();

        // Once the drawer is open, a tap with no move at y 900: no upward swipe, so it stays open.
        StartApp.tapAndSettle(window, 300, 900);

        assertNotNull(gameModeWindow());
        // No service intent is started by the tap, so nothing stops the timer and it stays
        // expired.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(DataModel.getDataModel().getTimer(expired.getId()).isExpired());
    }

    @After
    public void tearDown() {
        // Runs after every test, even those that never set the flag, so a game in front never
        // carries into the next test.
        GameModeHost.setGameInFront(false);
    }
}
