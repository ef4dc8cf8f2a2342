/*
 * Drives the alarms tab of DeskClock the way a user does: adding through the editor, switching an
 * alarm on and off, tapping and long-pressing rows, and deleting by selection or by swipe. Alarms
 * are written straight into the provider through `cr`, and the list is loaded off the main thread.
 * Each test therefore waits with `waitFor`, which idles the main looper and polls until the list
 * or the provider reaches the expected state. Rows are reached through `list`, which measures and
 * lays the list out first so that view holders exist for each position.
 */
package com.transsion.deskclock.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.DeskClock;
import com.transsion.deskclock.R;
import com.transsion.deskclock.StartApp;
import com.transsion.deskclock.alarms.dataadapter.AlarmAdapter;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.alarms.selection.AlarmSelectionHelper;
import model.Weekdays;

/** The alarms tab as a user meets it in DeskClock. */
@RunWith(RobolectricTestRunner.class)
public class AlarmFragmentTest {
    /**
     * Shared with the app, so alarms added here are the ones the tab loads.
     */
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Set only by start, which every test calls, since tearDown uses it.
     */
    private ActivityController<DeskClock> controller;
    private DeskClock deskClock;

    private void start() {
        controller = Robolectric.buildActivity(DeskClock.class).setup();
        deskClock = controller.get();
        // The alarms tab has to be the one selected when DeskClock opens, or the rest of the test
        // reads the wrong fragment.
        assertTrue(deskClock.getSelectedFragment() instanceof AlarmFragment);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Alarm addAlarm(int hour, int minutes, String label) {
        Alarm alarm = new Alarm(hour, minutes);
        alarm.label = label;
        return Alarm.addAlarm(cr, alarm);
    }

    private RecyclerView list() {
        RecyclerView list = deskClock.findViewById(R.id.alarms_recycler_view);
        // Robolectric gives the list no real layout, so it is measured and laid out at 480 by 800
        // pixels to create the view holders for the visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private View row(int position, int id) {
        // Lays the list out again on every call, so a row reflects the adapter's current data.
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Waits for the loader's and the deletions' worker threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Five-second limit, after which the test fails.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling each pass delivers the results that worker threads posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Pauses briefly so the worker threads can get on between checks.
            Thread.sleep(10);
        }
    }

    private boolean listed(int count) {
        return list().getAdapter().getItemCount() == count;
    }

    @Test
    public void addOpensTheEditorAndTheListShowsTheNewAlarm() throws Exception {
        start();
        // The empty page shows once the loader has finished and found no alarms.
        waitFor(() -> deskClock.findViewById(R.id.empty_page).getVisibility() == View.VISIBLE);
        StartApp.assertShownWhole(deskClock.findViewById(R.id.textEmpty));

        deskClock.findViewById(R.id.toolbar_add).performClick();
        Intent started = shadowOf(deskClock).getNextStartedActivity();
        assertEquals(CreatingAlarmActivity.class.getName(), started.getComponent().getClassName());
        // An AlarmId of -1 asks the editor for a new alarm. The flag tells the editor it came from
        // this tab.
        assertEquals(-1L, started.getLongExtra("AlarmId", 0L));
        assertTrue(started.getBooleanExtra("fromAlarmFragment", false));

        // DeskClock is stopped while the editor runs and resumed afterwards, as happens when a
        // user comes back to it.
        controller.pause().stop();
        Activity editor = Robolectric.buildActivity(CreatingAlarmActivity.class, started).setup().visible().get();
        CreatingAlarmActivityTest.pick(editor.findViewById(R.id.hour_picker), 7);
        CreatingAlarmActivityTest.pick(editor.findViewById(R.id.minute_picker), 30);
        CreatingAlarmActivityTest.checkDays(editor.findViewById(R.id.repeat_days), Calendar.MONDAY,
                Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY);
        ((EditText) editor.findViewById(R.id.alarm_label)).setText("Work");
        editor.findViewById(R.id.alarm_save).performClick();
        controller.start().resume();

        waitFor(() -> listed(1));
        assertEquals(View.GONE, deskClock.findViewById(R.id.empty_page).getVisibility());
        // Checked with contains, so the surrounding time format does not matter.
        assertTrue(((TextView) row(0, R.id.digital_clock)).getText().toString().contains("7:30"));
        assertEquals("Work", ((TextView) row(0, R.id.label)).getText().toString());
        // The expected days text is built with the same formatter and style the row uses, so the
        // check does not depend on the locale.
        assertEquals(Weekdays.fromCalendarDays(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
                Calendar.THURSDAY, Calendar.FRIDAY).format(deskClock, data.DataModel.getDataModel().getDayFormatStyle()),
                ((TextView) row(0, R.id.daysOfWeek)).getText().toString());
    }

    @Test
    public void switchFromTheListStoresTheAlarmAndATapOpensItsEditor() throws Exception {
        // Stored before start, so the first load already lists it. It has no repeat days, so its
        // row reads only_ring_once.
        Alarm once = addAlarm(9, 0, "Once");
        start();
        waitFor(() -> listed(1));
        assertEquals(deskClock.getString(R.string.only_ring_once), ((TextView) row(0, R.id.daysOfWeek)).getText().toString());

        // Switching on must store the alarm as enabled with exactly one instance. Switching off
        // below must remove that instance.
        row(0, R.id.onoff).performClick();
        waitFor(() -> Alarm.getAlarm(cr, once.id).enabled
                && AlarmInstance.getInstancesByAlarmId(cr, once.id).size() == 1);
        row(0, R.id.onoff).performClick();
        waitFor(() -> !Alarm.getAlarm(cr, once.id).enabled
                && AlarmInstance.getInstancesByAlarmId(cr, once.id).isEmpty());

        // A tap on the row opens the editor on that alarm.
        row(0, R.id.alarm_item_content).performClick();
        // The editor is asked for this alarm by its id.
        assertEquals(once.id, shadowOf(deskClock).getNextStartedActivity().getLongExtra("AlarmId", -1L));
    }

    @Test
    public void longPressSelectsAndTheFootMenuDeletesTheSelected() throws Exception {
        addAlarm(7, 0, "A");
        addAlarm(8, 0, "B");
        start();
        waitFor(() -> listed(2));
        TextView title = deskClock.findViewById(R.id.toolbar_title);

        // A long press enters selection mode: the select-all box appears, the title counts one,
        // and every row shows a check box.
        row(0, R.id.alarm_item_content).performLongClick();
        assertEquals(View.VISIBLE, deskClock.selectAllCheckBox.getVisibility());
        assertEquals(deskClock.getString(R.string.selected_count, 1), title.getText().toString());
        assertEquals(View.VISIBLE, row(1, R.id.check_box).getVisibility());
        // An alarm stored meanwhile reloads the list; the selection stays on the same alarm.
        addAlarm(6, 0, "C");
        waitFor(() -> listed(3));
        AlarmAdapter adapter = ((AlarmFragment) deskClock.getSelectedFragment()).getAlarmAdapter();
        // The alarm that was selected at position 0 is now at position 1 and still selected.
        assertTrue(adapter.getAlarmEdits().get(1).isEnabled());
        // The reload kept one selection, neither dropping it nor adding another.
        assertEquals(1, AlarmSelectionHelper.getInstance().countSelected(adapter));

        deskClock.selectAllCheckBox.performClick();
        assertEquals(deskClock.getString(R.string.selected_count, 3), title.getText().toString());
        // The first item of the foot menu deletes the selected alarms.
        deskClock.footMenu.getChildAt(0).performClick();

        // Deletion runs on a worker thread, so this waits for both the empty provider and the
        // emptied list.
        waitFor(() -> Alarm.getAlarms(cr, null).isEmpty() && listed(0));
        assertEquals(View.GONE, deskClock.selectAllCheckBox.getVisibility());
        assertEquals(View.VISIBLE, deskClock.findViewById(R.id.empty_page).getVisibility());
    }

    @Test
    public void swipeShowsDeleteWhichRemovesTheAlarm() throws Exception {
        Alarm kept = addAlarm(7, 0, "Kept");
        Alarm gone = addAlarm(8, 0, "Gone");
        start();
        waitFor(() -> listed(2));
        // The swipe layout of row 1, the alarm labelled Gone.
        ViewGroup swipe = (ViewGroup) list().findViewHolderForAdapterPosition(1).itemView;
        float y = swipe.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A drag to the left from x 400 to x 200 in 20-pixel steps. The event time t + 500 - x
        // rises with each step, from t + 120 at x 380 to t + 300 at x 200, before the up at t +
        // 400.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int x = 380; x >= 200; x -= 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 200, y, 0));
        // Lets the menu's opening animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View menu = swipe.getChildAt(0);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The swipe layout records itself as the one that is open.
        assertEquals(swipe, OSSwipeMenuLayout.getViewCache());

        ((ViewGroup) menu).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the swiped alarm is deleted. Its neighbour is still stored.
        waitFor(() -> Alarm.getAlarm(cr, gone.id) == null && listed(1));
        assertNotNull(Alarm.getAlarm(cr, kept.id));
    }
}
