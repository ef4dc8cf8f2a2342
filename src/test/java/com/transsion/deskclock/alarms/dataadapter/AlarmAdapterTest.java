package com.transsion.deskclock.alarms.dataadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import alarmui.AlarmEventListener;
import alarmui.AlarmOperations;
import alarmui.AlarmUiController;
import app.alarms.selection.AlarmSelectionHelper;
import app.clock.util.StateFlag;
import model.Weekdays;

/** The alarm rows in a list, with the item actions answered as the alarms tab answers them. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAdapterTest {
    private FragmentActivity activity;
    private ContentResolver cr;
    private RecyclerView list;
    private AlarmAdapter adapter;
    private final StateFlag deleting = new StateFlag();
    private final List<Long> clicks = new ArrayList<>();
    private Alarm work;
    private Alarm once;

    private final AlarmViewHolder.AlarmItemListener tab = new AlarmViewHolder.AlarmItemListener() {
        public void onItemClick(View view, long id) {
            clicks.add(id);
        }

        public void onItemLongClick(View view, long id) {
            adapter.setEditStatus(true, 1);
            adapter.notifyDataSetChanged();
        }

        public void onSwitchToggled(boolean checked) {
            adapter.setEditStatus(false, 0);
        }

        public void onItemDelete(View view, long id) {
            AlarmOperations.getInstance().deleteAlarm(id, activity.getApplicationContext(), deleting);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        cr = activity.getContentResolver();
        work = new Alarm(7, 30);
        work.label = "Work";
        work.enabled = true;
        work.daysOfWeek = Weekdays.fromCalendarDays(Calendar.MONDAY, Calendar.FRIDAY);
        Alarm.addAlarm(cr, work);
        once = new Alarm(9, 0);
        Alarm.addAlarm(cr, once);

        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        AlarmUiController controller = new AlarmUiController(activity, id -> { }, list);
        adapter = new AlarmAdapter(activity, deleting, new AlarmEventListener(null, null, controller, id -> { }), tab);
        list.setAdapter(adapter);
        reload();
    }

    private void reload() {
        try (Cursor cursor = ((CursorLoader) Alarm.getAlarmsCursorLoader(activity)).loadInBackground()) {
            adapter.swapCursor(cursor);
        }
        relayout();
    }

    private void relayout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rowsShowTheAlarmsAndTheSwitchSchedulesOrCancels() throws Exception {
        assertEquals(2, adapter.getItemCount());
        assertTrue(((TextView) row(0, R.id.digital_clock)).getText().toString().contains("7:30"));
        assertEquals("Work", ((TextView) row(0, R.id.label)).getText().toString());
        assertEquals(activity.getString(R.string.only_ring_once), ((TextView) row(1, R.id.daysOfWeek)).getText().toString());

        row(1, R.id.onoff).performClick();
        waitFor(() -> Alarm.getAlarm(cr, once.id).enabled
                && AlarmInstance.getInstancesByAlarmId(cr, once.id).size() == 1);
        reload();
        row(1, R.id.onoff).performClick();
        waitFor(() -> !Alarm.getAlarm(cr, once.id).enabled
                && AlarmInstance.getInstancesByAlarmId(cr, once.id).isEmpty());

        row(0, R.id.alarm_item_content).performClick();
        assertEquals(List.of(work.id), clicks);
    }

    @Test
    public void swipeShowsDeleteWhichRemovesTheAlarm() throws Exception {
        ViewGroup swipe = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        float y = swipe.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int x = 380; x >= 200; x -= 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 200, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View menu = swipe.getChildAt(0);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(swipe, com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout.getViewCache());

        ((ViewGroup) menu).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> Alarm.getAlarm(cr, once.id) == null && !deleting.isSet());
        assertTrue(Alarm.getAlarm(cr, work.id) != null);
    }

    @Test
    public void longPressSelectsAndSelectedAlarmsAreDeleted() throws Exception {
        row(0, R.id.alarm_item_content).performLongClick();
        assertTrue(AlarmAdapter.isLongClick);
        relayout();
        assertEquals(View.VISIBLE, row(0, R.id.check_box).getVisibility());
        assertEquals(1, AlarmSelectionHelper.getInstance().countSelected(adapter));

        row(1, R.id.alarm_item_content).performClick();
        assertEquals(List.of(-101L), clicks);
        assertTrue(AlarmSelectionHelper.getInstance().allSelected(adapter));

        // A reload while selecting keeps the selection of the alarms still there.
        reload();
        assertEquals(2, AlarmSelectionHelper.getInstance().countSelected(adapter));

        AlarmOperations.getInstance().deleteSelected(activity.getApplicationContext(), adapter);
        waitFor(() -> Alarm.getAlarms(cr, null).isEmpty());
        reload();
        assertEquals(0, adapter.getItemCount());
        assertNull(Alarm.getAlarm(cr, work.id));
        assertFalse(deleting.isSet());
    }
}
