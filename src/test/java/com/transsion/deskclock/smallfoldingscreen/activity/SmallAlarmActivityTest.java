/*
 * Checks the alarm ringing screen shown on a flip phone's outer screen, reached only through the
 * real path. An alarm is saved and scheduled, the shadow AlarmManager fires it, and the activity
 * the app starts is built from that very intent. One test covers snoozing before any AlarmWidget
 * has registered its receiver. The other runs a full cycle with a hosted widget and the screen
 * off: wake lock, label, a snooze of the alarm's own length, a second ring, and a dismiss that
 * deletes the instance and switches the one-time alarm off. FlipPhone is set in each test and
 * reset after it.
 */
package com.transsion.deskclock.smallfoldingscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.TextView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.alarms.AlarmStateManager;
import com.transsion.deskclock.alarms.AlarmStateService;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.deskclock.smallfoldingscreen.widget.AlarmWidget;
import com.transsion.flamboyant.FlipPhone;
import com.transsion.secondaryhome.host.OuterScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SmallAlarmActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Used both to fire the next ring and to read when the snooze is due.
     */
    private final ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));

    @After
    public void ordinaryPhone() {
        FlipPhone.reset(context);
    }

    /** The AlarmManager fires the next alarm; the ringing screen the app opens is returned. */
    private SmallAlarmActivity ring() {
        // Needs a scheduled alarm; the one due soonest is fired, and the main looper is idled so
        // the resulting broadcast can start the activity.
        alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm());
        shadowOf(context.getMainLooper()).idle();
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(SmallAlarmActivity.class.getName(), opened.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so its buttons are
        // ready to click.
        return Robolectric.buildActivity(SmallAlarmActivity.class, opened).setup().get();
    }

    /** Saves the alarm switched on and schedules its next ring. */
    private AlarmInstance arm(Alarm alarm) {
        alarm.enabled = true;
        Alarm.addAlarm(context.getContentResolver(), alarm);
        // The instance is the alarm's next occurrence after now: a 06:00 alarm armed at 08:00
        // rings the next day, and the test fires it without waiting.
        AlarmInstance instance = AlarmInstance.addInstance(context.getContentResolver(),
                alarm.createInstanceAfter(Calendar.getInstance()));
        AlarmStateManager.registerInstance(context, instance, true);
        return instance;
    }

    @Test
    public void snoozeOnTheOuterScreenWorksBeforeAnyWidgetRegisteredItsReceiver() {
        FlipPhone.set(context);
        // The alarm started the process: no widget broadcast has come yet.
        ReflectionHelpers.setStaticField(AlarmWidget.class, "mHasRegister", false);
        AlarmInstance instance = arm(new Alarm(6, 0));

        // The state is read back from the provider after the looper is idled, not taken from the
        // activity.
        ring().findViewById(R.id.small_alarm_snooze).performClick();
        shadowOf(context.getMainLooper()).idle();
        assertEquals(AlarmInstance.SNOOZE_STATE,
                AlarmInstance.getInstance(context.getContentResolver(), instance.mId).mAlarmState);
    }

    @Test
    public void alarmRingingOnTheOuterScreenSnoozesAndIsDismissedThere() {
        FlipPhone.set(context);
        // The widget's receiver is registered once per process; each test has a new application.
        ReflectionHelpers.setStaticField(AlarmWidget.class, "mHasRegister", false);
        OuterScreenHost host = new OuterScreenHost(200);
        host.show(host.add(AlarmWidget.class, R.layout.alarm_widget_layout));
        Alarm alarm = new Alarm(7, 30);
        alarm.label = "Wake up";
        // Five minutes, so the snooze check below can tell the alarm's own length from any other.
        alarm.snoozeDuration = 5;
        AlarmInstance instance = arm(alarm);
        shadowOf(context.getSystemService(PowerManager.class)).setIsInteractive(false);

        SmallAlarmActivity small = ring();
        // The screen was off: it is woken, and the wake lock that woke it is let go again.
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("Wake up", ((TextView) small.findViewById(R.id.small_alarm_label)).getText().toString());

        // Snooze: rings again after the alarm's own snooze length.
        long before = System.currentTimeMillis();
        small.findViewById(R.id.small_alarm_snooze).performClick();
        host.settle();
        assertTrue(small.isFinishing());
        AlarmInstance snoozed = AlarmInstance.getInstance(context.getContentResolver(), instance.mId);
        assertEquals(AlarmInstance.SNOOZE_STATE, snoozed.mAlarmState);
        // Measured from just before the click, the trigger for a five-minute snooze must fall
        // within (4 min, 5 min]; for example, a trigger 299000 ms later passes.
        long delay = alarmManager.peekNextScheduledAlarm().getTriggerAtMs() - before;
        assertTrue(delay > 4 * 60000 && delay <= 5 * 60000);

        // It rings again on the outer screen; dismiss ends it and the one-time alarm is off.
        small = ring();
        small.findViewById(R.id.small_alarm_dismiss).performClick();
        Intent dismiss = shadowOf(context).getNextStartedService();
        // The dismiss click only starts the service, so the test runs that intent through
        // AlarmStateService itself to apply the change.
        Robolectric.buildService(AlarmStateService.class, dismiss).startCommand(0, 1);
        assertNull(AlarmInstance.getInstance(context.getContentResolver(), instance.mId));
        // No repeat days are set on the alarm, so dismissing its ring also switches it off.
        assertFalse(Alarm.getAlarm(context.getContentResolver(), alarm.id).enabled);
    }
}
