/*
 * Robolectric tests that drive CreatingAlarmActivity through its own views and then read back what
 * it stored and scheduled. open() launches the editor for an alarm id, with -1 for a new alarm.
 * pick() moves a NumberScrollPicker with synthetic touch drags, and checkDays() taps repeat-day
 * buttons by their position in the weekday order. After a save, each test checks the Alarm and
 * AlarmInstance rows through the content resolver, and the first test also checks the shadow
 * AlarmManager's next scheduled alarm.
 */
package com.transsion.deskclock.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.transsion.deskclock.R;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.deskclock.widget.NumberScrollPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import data.DataModel;
import model.Weekdays;

@RunWith(RobolectricTestRunner.class)
public class CreatingAlarmActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same resolver both seeds rows before an editor opens and reads back what a save wrote.
     */
    private final ContentResolver cr = context.getContentResolver();

    /**
     * setup() runs create, start and resume, and visible() attaches the window, so the pickers
     * have a real width, height and item width for pick() to drag with.
     */
    private static Activity open(long alarmId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatingAlarmActivity.class)
                .putExtra("AlarmId", alarmId).putExtra("fromAlarmFragment", true);
        return Robolectric.buildActivity(CreatingAlarmActivity.class, intent).setup().visible().get();
    }

    /** Drags the picker sideways, one item width per step, as a finger does. */
    static void pick(NumberScrollPicker picker, int value) {
        // The drag length comes from the current position: from 0 to 7 gives 7 steps, and from 6
        // to 5 gives -1.
        int steps = value - picker.getSelectedPosition();
        float y = picker.getHeight() / 2f;
        float x = picker.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= Math.abs(steps); i++) {
            // A positive step moves the finger left by one item width and a negative step moves it
            // right, so 7 steps end 7 item widths left of centre.
            x -= Integer.signum(steps) * picker.getItemWidth();
            // Each move is stamped 400 ms after the one before, and the lift comes 2 s after the
            // last move, so the gesture plays out as a slow drag with a rest before release.
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 400L * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 400L * Math.abs(steps) + 2000, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for a simulated second lets any settle animation or posted work
        // finish before the next read of getSelectedPosition().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void checkDays(AlarmRepeatDaysLayout layout, int... calendarDays) {
        // The buttons are expected to follow this display order, so a Calendar day's index in it
        // selects its button; with a Monday-first order, Calendar.MONDAY maps to dayButtons[0].
        List<Integer> order = DataModel.getDataModel().getWeekdayOrder().getCalendarDays();
        for (int day : calendarDays) {
            layout.dayButtons[order.indexOf(day)].performClick();
        }
    }

    @Test
    public void newAlarmAt0730OnWeekdaysIsSavedAndScheduled() {
        // An id of -1 opens the editor for a new alarm.
        Activity editor = open(-1L);
        pick(editor.findViewById(R.id.hour_picker), 7);
        pick(editor.findViewById(R.id.minute_picker), 30);
        checkDays(editor.findViewById(R.id.repeat_days), Calendar.MONDAY, Calendar.TUESDAY,
                Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY);
        ((EditText) editor.findViewById(R.id.alarm_label)).setText("Work");
        editor.findViewById(R.id.alarm_save).performClick();

        // A successful save finishes the editor with RESULT_OK.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        List<Alarm> alarms = Alarm.getAlarms(cr, null);
        // Each test starts on an empty provider, so the saved alarm is the only row.
        assertEquals(1, alarms.size());
        Alarm alarm = alarms.get(0);
        assertEquals(7, alarm.hour);
        assertEquals(30, alarm.minutes);
        assertEquals("Work", alarm.label);
        assertTrue(alarm.enabled);
        assertEquals(Weekdays.fromCalendarDays(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
                Calendar.THURSDAY, Calendar.FRIDAY), alarm.daysOfWeek);
        // Saving an enabled alarm creates exactly one instance for it.
        List<AlarmInstance> instances = AlarmInstance.getInstancesByAlarmId(cr, alarm.id);
        assertEquals(1, instances.size());
        Calendar ring = instances.get(0).getAlarmTime();
        assertEquals(7, ring.get(Calendar.HOUR_OF_DAY));
        // Because the alarm repeats on weekdays, its next ring must not fall on a weekend day.
        assertTrue(ring.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && ring.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
        // The instance's ring time must be the trigger time of the next alarm held by the shadow
        // AlarmManager.
        assertEquals(ring.getTimeInMillis(), shadowOf(context.getSystemService(AlarmManager.class))
                .peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void editingShowsTheAlarmAndReschedulesIt() {
        // The alarm is stored and given a registered upcoming instance first, so a save must
        // update that instance rather than create a first one.
        Alarm alarm = new Alarm(6, 15);
        alarm.enabled = true;
        alarm.label = "Gym";
        Alarm.addAlarm(cr, alarm);
        AlarmStateManager.registerInstance(context,
                AlarmInstance.addInstance(cr, alarm.createInstanceAfter(Calendar.getInstance())), true);

        Activity editor = open(alarm.id);
        // The pickers open on the stored time, and a picker's position equals its value: hour 6 is
        // position 6.
        assertEquals(6, ((NumberScrollPicker) editor.findViewById(R.id.hour_picker)).getSelectedPosition());
        assertEquals(15, ((NumberScrollPicker) editor.findViewById(R.id.minute_picker)).getSelectedPosition());
        EditText label = editor.findViewById(R.id.alarm_label);
        assertEquals("Gym", label.getText().toString());
        // Going from hour 6 to hour 5 is one step back, which means a single drag to the right.
        pick(editor.findViewById(R.id.hour_picker), 5);
        label.setText("Run");
        editor.findViewById(R.id.alarm_save).performClick();

        Alarm saved = Alarm.getAlarm(cr, alarm.id);
        assertEquals("Run", saved.label);
        assertEquals(5, saved.hour);
        List<AlarmInstance> instances = AlarmInstance.getInstancesByAlarmId(cr, alarm.id);
        // Only one instance remains after the save, and it carries the new label and hour.
        assertEquals(1, instances.size());
        assertEquals("Run", instances.get(0).mLabel);
        assertEquals(5, instances.get(0).getAlarmTime().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * The French locale gives a week that starts on Monday, which the first day button must
     * follow.
     */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void firstDayButtonIsTheLocalesFirstDayAndATapStepsThePicker() {
        Activity editor = open(-1L);
        AlarmRepeatDaysLayout days = editor.findViewById(R.id.repeat_days);
        List<Integer> reported = new ArrayList<>();
        // The listener collects whatever each tap reports, so the test can check the value from a
        // single tap on the first button.
        days.setOnRepeatListener(reported::add);
        days.dayButtons[0].performClick();
        assertEquals(List.of(1), reported);

        NumberScrollPicker minutes = editor.findViewById(R.id.minute_picker);
        pick(minutes, 10);
        float y = minutes.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A short tap at the right edge, with lift 50 ms after press, is expected to step the
        // picker forward by exactly one: 10 becomes 11.
        minutes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, minutes.getWidth() - 1, y, 0));
        minutes.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, minutes.getWidth() - 1, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, minutes.getSelectedPosition());

        editor.findViewById(R.id.alarm_save).performClick();
        Alarm alarm = Alarm.getAlarms(cr, null).get(0);
        // Only Monday is stored, which confirms that dayButtons[0] is Monday in this locale.
        assertEquals(Weekdays.fromCalendarDays(Calendar.MONDAY), alarm.daysOfWeek);
        assertEquals(11, alarm.minutes);
    }

    @Test
    public void anAlarmDeletedMeanwhileClosesTheEditor() {
        // No alarm with id 42 exists; running only create() is enough for the editor to finish
        // itself.
        Intent intent = new Intent(context, CreatingAlarmActivity.class).putExtra("AlarmId", 42L);
        Activity editor = Robolectric.buildActivity(CreatingAlarmActivity.class, intent).create().get();
        assertTrue(editor.isFinishing());
    }
}
