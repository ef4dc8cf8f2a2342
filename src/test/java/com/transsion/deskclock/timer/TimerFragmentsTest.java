/*
 * Runs DeskClock on its Timer tab and checks the timer page. The wheels and fab start, pause,
 * resume and reset a timer, and lengths under five seconds are refused with a toast. Added scene
 * presets persist across a restart up to six and fill the wheels when tapped, and the scene
 * editor's sticker picker and save question are checked. Each test begins with openTimers, which
 * holds frames so only advance moves time; remaining times therefore come out as exact millisecond
 * values. The @After method destroys whichever DeskClock activity is still alive.
 */
package com.transsion.deskclock.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.DeskClock;
import com.transsion.deskclock.R;
import com.transsion.deskclock.StartApp;
import com.transsion.widgetslistitemlayout.OSListItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.CustomAlertDialog;
import data.DataModel;
import data.Timer;
import mode.ClockMode;

@RunWith(RobolectricTestRunner.class)
public class TimerFragmentsTest {

    /**
     * Set by openTimers and replaced each time a test opens the app again.
     */
    private ActivityController<DeskClock> controller;
    private DeskClock activity;

    @After
    public void closeApp() {
        // The null check covers a test that failed before openTimers ran; isDestroyed covers an
        // activity a test already tore down.
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the app and clicks the Timer tab. Frames wait for the clock, so only the test moves it. */
    private void openTimers() {
        // Must come before buildActivity so the activity's first frames are already held.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(DeskClock.class).setup();
        activity = controller.get();
        StartApp.clickTab(activity, ClockMode.ReligionType.TIMERS);
        // A zero advance runs what is already posted at the current time without moving the clock,
        // letting the tab switch finish.
        advance(0);
    }

    private static void advance(long millis) {
        // idleFor runs every main-looper task due within the given span and moves the looper clock
        // by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The zero advance lets work posted by the click run before the caller checks anything.
        advance(0);
    }

    /** Sets the wheels as a user's drag leaves them. */
    private static void setWheels(View root, int hour, int minute, int second) {
        ((NumberWheelView) root.findViewById(R.id.hour_pv)).setSelectedItemPosition(hour);
        ((NumberWheelView) root.findViewById(R.id.minute_pv)).setSelectedItemPosition(minute);
        ((NumberWheelView) root.findViewById(R.id.second_pv)).setSelectedItemPosition(second);
    }

    /** The scene grid, laid out. */
    private RecyclerView scenes() {
        RecyclerView list = activity.findViewById(R.id.rv_scene);
        // A RecyclerView only creates view holders during layout, so without this fixed 1080 by
        // 1000 measure and layout, findViewHolderForAdapterPosition would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        return list;
    }

    private static int wheel(View root, int id) {
        // The selected position is read as the wheel's value, so position 7 on the second wheel
        // means 7 seconds.
        return ((NumberWheelView) root.findViewById(id)).getSelectedItemPosition();
    }

    private Timer onlyTimer() {
        // Asserting exactly one timer makes a duplicate from a repeated start fail here.
        assertEquals(1, DataModel.getDataModel().getTimers().size());
        return DataModel.getDataModel().getTimers().get(0);
    }

    private CharSequence fabText() {
        // The fab's state is read from its content description: "Pause" while a timer runs,
        // "Start" otherwise.
        return activity.findViewById(R.id.fab).getContentDescription();
    }

    @Test
    public void startPauseResumeAndReset() {
        openTimers();
        View root = activity.getWindow().getDecorView();
        // 0 hours, 0 minutes, 7 seconds gives the 7000 ms total length checked below.
        setWheels(root, 0, 0, 7);
        click(R.id.fab);
        Timer timer = onlyTimer();
        assertTrue(timer.isRunning());
        assertEquals(7000, timer.getTotalLength());
        assertEquals("Pause", fabText());

        // Two seconds of running leaves 7000 - 2000 = 5000 ms when paused.
        advance(2000);
        click(R.id.fab);
        assertTrue(onlyTimer().isPaused());
        assertEquals(5000, onlyTimer().getRemainingTime());
        assertEquals("Start", fabText());

        // The second spent paused does not count; after resuming, one more second leaves 5000 -
        // 1000 = 4000 ms.
        advance(1000);
        click(R.id.fab);
        assertTrue(onlyTimer().isRunning());
        advance(1000);
        assertEquals(4000, onlyTimer().getRemainingTime());

        // The left button resets the timer and returns the fab to "Start".
        click(R.id.left_button);
        assertTrue(onlyTimer().isReset());
        assertEquals("Start", fabText());
    }

    @Test
    public void lengthUnderFiveSecondsIsRefused() {
        openTimers();
        // Three seconds is below the five-second minimum, so no timer is added.
        setWheels(activity.getWindow().getDecorView(), 0, 0, 3);
        click(R.id.fab);
        // The short advance lets the toast be posted before it is read.
        advance(100);
        assertTrue(DataModel.getDataModel().getTimers().isEmpty());
        assertEquals("The timer must run for at least 5 seconds", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addedScenesAreKeptAcrossARestartUpToSixAndSetTheWheels() {
        openTimers();
        RecyclerView scenes = scenes();
        // First run: three presets and the "add" placeholder.
        assertEquals(4, scenes.getAdapter().getItemCount());
        // Position 3 is the placeholder after the three presets; its add icon opens the scene
        // editor.
        scenes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_scene_add).performClick();
        // The editor intent is captured once and reused for each of the three editor instances
        // below.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimerSceneEditActivity.class.getName(), edit.getComponent().getClassName());

        // Three saves fill the grid: six scenes and no "add" placeholder left.
        for (int second = 3; second <= 5; second++) {
            // Each pass saves 1 h 2 min with 3, 4 and then 5 seconds, so three distinct scenes
            // join the three presets for six.
            ActivityController<TimerSceneEditActivity> editor = Robolectric.buildActivity(TimerSceneEditActivity.class, edit).setup();
            setWheels(editor.get().getWindow().getDecorView(), 1, 2, second);
            editor.get().findViewById(R.id.tv_save).performClick();
            // Saving finishes the editor, which is then torn down before the next pass.
            assertTrue(editor.get().isFinishing());
            editor.pause().stop().destroy();
        }

        // Destroying and reopening the app shows the scenes came back from storage, not from the
        // old activity.
        controller.pause().stop().destroy();
        openTimers();
        scenes = scenes();
        assertEquals(6, scenes.getAdapter().getItemCount());
        // Position 5 is the sixth scene; its add icon is gone because the grid is full.
        assertEquals(View.GONE, scenes.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_scene_add).getVisibility());
        // Position 3 is the first added scene, 1:02:03, so tapping it sets the wheels to 1, 2 and
        // 3.
        scenes.findViewHolderForAdapterPosition(3).itemView.performClick();
        advance(0);
        View root = activity.getWindow().getDecorView();
        assertEquals(1, wheel(root, R.id.hour_pv));
        assertEquals(2, wheel(root, R.id.minute_pv));
        assertEquals(3, wheel(root, R.id.second_pv));
    }

    @Test
    public void pickedStickerShowsInItsRowAndTheSaveQuestionShowsItsButtons() {
        openTimers();
        // Opens the editor through the same add placeholder at position 3.
        scenes().findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_scene_add).performClick();
        ActivityController<TimerSceneEditActivity> editor = Robolectric.buildActivity(TimerSceneEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        TimerSceneEditActivity edit = editor.get();
        // The sticker row opens a dialog; its list is then taken from the latest dialog shown.
        edit.findViewById(R.id.cl_scene_stick).performClick();
        advance(100);
        RecyclerView stickers = ShadowDialog.getLatestDialog().findViewById(R.id.rv_stick_list);
        // Position 2 picks the third sticker, so the row's title must show the third name in
        // timer_array_scene_name.
        stickers.findViewHolderForAdapterPosition(2).itemView.performClick();
        advance(100);
        TextView sticker = ((OSListItemView) edit.findViewById(R.id.cl_scene_stick)).getViewDescribeTitle();
        assertEquals(edit.getResources().getStringArray(R.array.timer_array_scene_name)[2], sticker.getText().toString());
        StartApp.assertShownWhole(sticker);

        // Leaving with the change asks whether to save it: both answers are shown, readable on the dialog.
        edit.onBackPressed();
        advance(100);
        CustomAlertDialog question = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = question.getButton(which);
            StartApp.assertShownWhole(button);
            assertTrue(button.getText().length() > 0);
            // Each button's text color must differ from the dialog's background color.
            assertNotEquals(edit.getColor(R.color.os_dialog_bg_color), button.getCurrentTextColor());
        }
        // The editor is torn down here because the @After method only handles the DeskClock
        // activity.
        editor.pause().stop().destroy();
    }
}
