/*
 * Follows an alarm instance through its states: scheduled with AlarmManager, fired, snoozed,
 * dismissed and rescheduled for its next repeat day. It also covers the game-mode window that
 * rings instead of the ringing screen while a game is in front. saveAndSchedule stores an alarm
 * and its first instance and registers it, and the shadow AlarmManager then exposes the trigger
 * time or fires it. State changes started by windows or notifications are run through
 * AlarmStateService by hand, since Robolectric only records service starts. tearDown clears the
 * game flag because fireInGame sets it.
 */
package com.transsion.deskclock.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.transsion.deskclock.R;
import com.transsion.deskclock.StartApp;
import com.transsion.deskclock.autoserviceimpl.AlarmAutoServiceImpl;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import data.DataModel;
import gamemode.GameModeHost;
import gamemode.GameModeManager;
import model.Weekdays;

@RunWith(RobolectricTestRunner.class)
public class AlarmStateManagerTest {
    private Application context;
    private ShadowAlarmManager alarmManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // DataModel is initialised on a private preferences file before any state change uses it.
        DataModel.getDataModel().init(context, context.getSharedPreferences("test", Context.MODE_PRIVATE));
        // The shadow lets tests read the next scheduled trigger and fire it by hand.
        alarmManager = shadowOf(context.getSystemService(AlarmManager.class));
    }

    @After
    public void tearDown() {
        GameModeHost.setGameInFront(false);
    }

    /** Saves an alarm and its first instance the way the alarm editor does. */
    private AlarmInstance saveAndSchedule(Alarm alarm, Calendar after) {
        Alarm.addAlarm(context.getContentResolver(), alarm);
        // The instance is the alarm's first occurrence after `after`. Passing `true` to
        // registerInstance schedules it.
        AlarmInstance instance = AlarmInstance.addInstance(context.getContentResolver(),
                alarm.createInstanceAfter(after));
        AlarmStateManager.registerInstance(context, instance, true);
        return instance;
    }

    @Test
    public void savedAlarmRingsSnoozesAndRingsAgain() {
        Alarm alarm = new Alarm(7, 30);
        alarm.enabled = true;
        alarm.label = "Wake up";
        alarm.snoozeDuration = 5;
        AlarmInstance instance = saveAndSchedule(alarm, Calendar.getInstance());

        ShadowAlarmManager.ScheduledAlarm scheduled = alarmManager.peekNextScheduledAlarm();
        // The AlarmManager trigger is exactly the instance's alarm time.
        assertEquals(instance.getAlarmTime().getTimeInMillis(), scheduled.getTriggerAtMs());

        // The AlarmManager fires: the instance rings with the ringing screen as full-screen intent.
        alarmManager.fireAlarm(scheduled);
        // Runs the work the firing posted to the main thread before the state is read back.
        shadowOf(context.getMainLooper()).idle();
        AlarmInstance ringing = AlarmInstance.getInstance(context.getContentResolver(), instance.mId);
        assertEquals(AlarmInstance.FIRED_STATE, ringing.mAlarmState);
        assertEquals(instance.mId, AlarmAutoServiceImpl.mAlarmInstance.mId);
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification((int) instance.mId);
        // Firing must attach the ringing screen as the notification's full-screen intent.
        Intent screen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(AlarmActivity.class.getName(), screen.getComponent().getClassName());

        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class, screen).setup().get();
        assertEquals("Wake up", ((TextView) activity.findViewById(R.id.ringing_label)).getText().toString());

        // Snooze: rings again after the alarm's own snooze length, and listeners are told.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.ringing_snooze).performClick();
        assertTrue(activity.isFinishing());
        AlarmInstance snoozed = AlarmInstance.getInstance(context.getContentResolver(), instance.mId);
        assertEquals(AlarmInstance.SNOOZE_STATE, snoozed.mAlarmState);
        long delay = alarmManager.peekNextScheduledAlarm().getTriggerAtMs() - before;
        // With a snooze length of 5 minutes, the new trigger must fall in (240000, 300000]
        // milliseconds after the click.
        assertTrue(delay > 4 * 60000 && delay <= 5 * 60000);
        List<Intent> broadcasts = shadowOf(context).getBroadcastIntents();
        // Snoozing must also broadcast ALARM_SNOOZE_ACTION to listeners.
        assertEquals(AlarmStateManager.ALARM_SNOOZE_ACTION, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void dismissOnFridaySchedulesMonday() {
        Alarm alarm = new Alarm(8, 0);
        alarm.enabled = true;
        alarm.daysOfWeek = Weekdays.fromCalendarDays(Calendar.MONDAY, Calendar.TUESDAY,
                Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY);
        Calendar thursday = Calendar.getInstance();
        // Moves at least seven days ahead, then on to a Thursday noon. For example, from a Tuesday
        // this gives the Thursday nine days later. Since noon is after 8:00, the next weekday
        // occurrence is that Friday.
        thursday.add(Calendar.DAY_OF_YEAR, 7);
        while (thursday.get(Calendar.DAY_OF_WEEK) != Calendar.THURSDAY) {
            thursday.add(Calendar.DAY_OF_YEAR, 1);
        }
        thursday.set(Calendar.HOUR_OF_DAY, 12);
        AlarmInstance friday = saveAndSchedule(alarm, thursday);
        assertEquals(Calendar.FRIDAY, friday.getAlarmTime().get(Calendar.DAY_OF_WEEK));

        // Dismissed from the outer screen before it rang (state 8), through the service.
        Intent dismiss = AlarmStateManager.createStateChangeIntent(context, "DISMISS_TAG", friday, 8);
        // Delivers the dismiss request through the service's start command, as the outer screen
        // would.
        Robolectric.buildService(AlarmStateService.class, dismiss).startCommand(0, 1);

        List<AlarmInstance> instances = AlarmInstance.getInstancesByAlarmId(context.getContentResolver(), alarm.id);
        assertEquals(1, instances.size());
        Calendar next = instances.get(0).getAlarmTime();
        Calendar monday = friday.getAlarmTime();
        // Friday plus 3 days gives the expected Monday at 8:00, skipping the weekend the alarm
        // does not repeat on.
        monday.add(Calendar.DAY_OF_YEAR, 3);
        assertEquals(monday, next);
        assertEquals(next.getTimeInMillis(), alarmManager.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void dismissOfOneTimeAlarmSwitchesItOff() {
        Alarm alarm = new Alarm(6, 0);
        alarm.enabled = true;
        AlarmInstance instance = saveAndSchedule(alarm, Calendar.getInstance());

        // With no repeat days there is no next occurrence, so dismissing deletes the instance,
        // switches the alarm off and leaves nothing scheduled.
        AlarmStateManager.setAlarmState(context, instance, AlarmInstance.DISMISSED_STATE);

        assertTrue(AlarmInstance.getInstancesByAlarmId(context.getContentResolver(), alarm.id).isEmpty());
        assertEquals(false, Alarm.getAlarm(context.getContentResolver(), alarm.id).enabled);
        assertEquals(null, alarmManager.peekNextScheduledAlarm());
    }

    /** The game-mode alarm window, if it is on screen. */
    private View gameModeWindow() {
        // The game-mode window is the one holding a view with the alarm_snooze id, or null when no
        // such window is shown.
        return StartApp.windowWith(context, R.id.alarm_snooze);
    }

    /** Fires the next AlarmManager alarm while the phone says a game is in front. */
    private AlarmInstance fireInGame(long instanceId) throws Exception {
        GameModeHost.setGameInFront(true);
        // The manager is dropped so it is created again for this test's application with the game
        // flag just set.
        StartApp.forgetInstances(GameModeManager.class);
        alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm());
        shadowOf(context.getMainLooper()).idle();
        return AlarmInstance.getInstance(context.getContentResolver(), instanceId);
    }

    /** Runs the alarm state service for the state change the window or notification started. */
    private int runStateService() {
        // The intent the window or notification started last.
        Intent change = shadowOf(context).getNextStartedService();
        Robolectric.buildService(AlarmStateService.class, change).startCommand(0, 1);
        // Returns the state the change asked for, or -1 if the extra is missing.
        return change.getIntExtra(AlarmStateManager.ALARM_STATE_EXTRA, -1);
    }

    @Test
    public void inGameTheAlarmRingsInTheGameModeWindowWithSnoozeAndDismiss() throws Exception {
        Alarm alarm = new Alarm(7, 30);
        alarm.enabled = true;
        alarm.label = "Raid";
        AlarmInstance instance = saveAndSchedule(alarm, Calendar.getInstance());

        // The window rings instead of the ringing screen.
        assertEquals(AlarmInstance.FIRED_STATE, fireInGame(instance.mId).mAlarmState);
        // In game mode the notification carries no full-screen intent.
        assertNull(shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification((int) instance.mId).fullScreenIntent);
        View window = gameModeWindow();
        assertEquals("Raid", ((TextView) window.findViewById(R.id.notification_title)).getText().toString());

        window.findViewById(R.id.alarm_snooze).performClick();
        assertEquals(AlarmInstance.SNOOZE_STATE, runStateService());
        assertEquals(AlarmInstance.SNOOZE_STATE,
                AlarmInstance.getInstance(context.getContentResolver(), instance.mId).mAlarmState);
        // Snoozing closes the window.
        assertNull(gameModeWindow());

        // The snoozed alarm rings again; dismiss ends it.
        fireInGame(instance.mId);
        gameModeWindow().findViewById(R.id.alarm_off).performClick();
        assertEquals(AlarmInstance.DISMISSED_STATE, runStateService());
        // A dismissed one-time instance is deleted from the provider.
        assertNull(AlarmInstance.getInstance(context.getContentResolver(), instance.mId));
        assertNull(gameModeWindow());
    }

    @Test
    public void gameModeWindowClosesWhenTheAlarmIsDismissedElsewhere() throws Exception {
        Alarm alarm = new Alarm(7, 30);
        alarm.enabled = true;
        AlarmInstance instance = saveAndSchedule(alarm, Calendar.getInstance());
        fireInGame(instance.mId);
        assertNotNull(gameModeWindow());

        Notification notification = shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification((int) instance.mId);
        Robolectric.buildService(AlarmStateService.class,
                shadowOf(notification.actions[1].actionIntent).getSavedIntent()).startCommand(0, 1);

        assertNull(AlarmInstance.getInstance(context.getContentResolver(), instance.mId));
        assertNull(gameModeWindow());
    }

    @Test
    public void aTapLowOnTheGameModeWindowDoesNotSnoozeTheAlarm() throws Exception {
        Alarm alarm = new Alarm(7, 30);
        alarm.enabled = true;
        AlarmInstance instance = saveAndSchedule(alarm, Calendar.getInstance());
        fireInGame(instance.mId);
        // Gives the window a second to finish opening before the tap.
        shadowOf(context.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = gameModeWindow();

        // Once the drawer is open, a tap with no move at y 900: no upward swipe, so it stays open.
        StartApp.tapAndSettle(window, 300, 900);

        assertNotNull(gameModeWindow());
        // No service was started, so no state change was requested.
        assertNull(shadowOf(context).getNextStartedService());
        assertEquals(AlarmInstance.FIRED_STATE,
                AlarmInstance.getInstance(context.getContentResolver(), instance.mId).mAlarmState);
    }
}
