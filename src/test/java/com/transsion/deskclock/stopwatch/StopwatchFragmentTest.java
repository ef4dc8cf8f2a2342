/*
 * Exercises DeskClock's stopwatch tab on a 360 by 800 dp screen with native graphics, so the lap
 * ring can be drawn into a bitmap and read back. Time moves only through advance, which idles the
 * paused main looper for a given span, so every shown time and lap is an exact sum of the spans
 * the test passes. The tests run the buttons through start, lap, pause, resume, reset and share,
 * and watch the laps list and its adapter. They also sample the ring's pixels, restart the
 * activity with the stopwatch re-read from preferences, and check LapsAdapter.formatTime directly.
 */
package com.transsion.deskclock.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.DeskClock;
import com.transsion.deskclock.DeskClockApplication;
import com.transsion.deskclock.R;
import com.transsion.deskclock.StartApp;
import com.transsion.deskclock.ThemeAttrs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.DataModel;
import mode.ClockMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StopwatchFragmentTest {

    private ActivityController<DeskClock> controller;
    private DeskClock activity;

    /** The activity is let go, or it would go on hearing the process-wide ClockMode in later tests. */
    @After
    public void closeApp() {
        // activity is null in the formatTime test, which opens nothing.
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the app and clicks the Stopwatch tab. Frames wait for the clock, so only the test moves it. */
    private void openStopwatch() {
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(DeskClock.class).setup();
        activity = controller.get();
        StartApp.clickTab(activity, ClockMode.ReligionType.STOPWATCH);
        // advance(0) runs tasks already due, so the tab switch completes before the test reads
        // anything.
        advance(0);
    }

    private static void advance(long millis) {
        // Runs every main-looper task due within the span and moves the clock by it; zero runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        advance(0);
    }

    private String time() {
        return ((TextView) activity.findViewById(R.id.stopwatch_time_text)).getText().toString();
    }

    /** The rows of the laps list once laid out and animated, top first, as "number lap-time total". */
    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.laps_list);
        // Measured and laid out by hand at its present size, so adapter changes since the last
        // layout become child views now.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Ends running item animations, so removed rows are gone and added rows are final before
        // they are read.
        list.getItemAnimator().endAnimations();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.lap_number)).getText() + " "
                    + ((TextView) row.findViewById(R.id.lap_time)).getText() + " "
                    + ((TextView) row.findViewById(R.id.lap_total)).getText());
        }
        return rows;
    }

    private CharSequence description(int id) {
        return activity.findViewById(id).getContentDescription();
    }

    @Test
    public void startLapPauseResumeAndReset() {
        openStopwatch();
        assertEquals("00:00.00", time());
        // Reset has nothing to clear before the first start.
        assertFalse(activity.findViewById(R.id.left_button).isEnabled());

        click(R.id.fab);
        assertEquals("Pause", description(R.id.fab));
        assertEquals("Lap", description(R.id.right_button));
        // Laps at 1.5 s and 3.5 s and a pause at 4.0 s give laps of 1.50 and 2.00 and a running
        // lap of 0.50.
        advance(1500);
        click(R.id.right_button);
        advance(2000);
        click(R.id.right_button);
        advance(500);
        click(R.id.fab);

        assertEquals("00:04.00", time());
        assertEquals("Start", description(R.id.fab));
        // Once paused, the right button becomes Share.
        assertEquals("Share", description(R.id.right_button));
        // The running lap on top, then the laps taken, newest first.
        assertEquals(Arrays.asList("03 +00:00.50 00:04.00", "02 +00:02.00 00:03.50", "01 +00:01.50 00:01.50"), rows());

        // A second spent paused adds nothing; after resuming, 250 ms lifts the total to 4.25 and
        // the running lap to 0.75.
        advance(1000);
        assertEquals("00:04.00", time());
        click(R.id.fab);
        advance(250);
        assertEquals("00:04.25", time());
        assertEquals("03 +00:00.75 00:04.25", rows().get(0));

        // The left button resets: the time, the rows and the laps in DataModel are all cleared,
        // and the fab is back to Start.
        click(R.id.left_button);
        assertEquals("00:00.00", time());
        assertTrue(rows().isEmpty());
        assertTrue(DataModel.getDataModel().getLaps().isEmpty());
        assertEquals("Start", description(R.id.fab));
    }

    @Test
    public void theFirstLapAddsItsRowAndTheRunningLapsRowToTheList() {
        openStopwatch();
        RecyclerView.Adapter<?> laps = ((RecyclerView) activity.findViewById(R.id.laps_list)).getAdapter();
        // An array cell, so the anonymous observer can add to it; it sums every inserted range.
        int[] inserted = {0};
        laps.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        click(R.id.fab);
        advance(1000);
        click(R.id.right_button);
        // Taking one lap gives two rows, lap 1 and the running lap 2, and both arrive as
        // insertions.
        assertEquals(2, laps.getItemCount());
        assertEquals(2, inserted[0]);
    }

    @Test
    public void shareSendsTheLapsOldestFirst() {
        openStopwatch();
        click(R.id.fab);
        // A 1.5 s lap, then 0.5 s more before the pause, so the total is 2.00 and the running lap
        // 0.50.
        advance(1500);
        click(R.id.right_button);
        advance(500);
        click(R.id.fab);

        // While paused, the right button shares: it starts a chooser that wraps the ACTION_SEND
        // intent.
        click(R.id.right_button);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Oldest lap first, numbered from 1, with the running lap on the last line.
        assertEquals("My time is 00:02.00\nLaps:\n1. 00 01.50\n2. 00 00.50\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lapRingShowsTheRunningLapAgainstTheReferenceLap() {
        openStopwatch();
        StopwatchCircleView circle = activity.findViewById(R.id.stopwatch_circle);
        int accent = ThemeAttrs.getAttrColor(activity, R.attr.colorAccent);
        click(R.id.fab);
        advance(2000);
        // Before the first lap, the 3 o'clock point is not drawn in the accent colour.
        assertNotEquals(accent, ringPixels(circle)[0]);

        // The first lap lasts 2 s; one second later the stopwatch is paused, so the ring stays
        // fixed while it is sampled.
        click(R.id.right_button);
        advance(1000);
        click(R.id.fab);

        // Half of the 2 s lap: the arc runs from 12 o'clock past 3 o'clock, not to 9 o'clock.
        int[] pixels = ringPixels(circle);
        assertEquals(accent, pixels[0]);
        assertNotEquals(accent, pixels[1]);
    }

    /** The ring's colours at 3 and at 9 o'clock. */
    private static int[] ringPixels(StopwatchCircleView circle) {
        // Draws the view into an ARGB bitmap at its laid-out size and samples the circle at its
        // horizontal ends. For a 300 by 300 view with a 12 px dot size, cx and cy are 150, the
        // radius is 138, and the samples are (288, 150) and (12, 150).
        Bitmap bitmap = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        int padding = (int) circle.getResources().getDimension(R.dimen.circletimer_dot_size);
        int cx = circle.getWidth() / 2;
        int cy = circle.getHeight() / 2;
        int radius = Math.min(cx, cy) - padding;
        return new int[] {bitmap.getPixel(cx + radius, cy), bitmap.getPixel(cx - radius, cy)};
    }

    @Test
    public void stopwatchKeepsRunningAcrossARestart() {
        openStopwatch();
        click(R.id.fab);
        advance(1000);
        click(R.id.right_button);
        advance(1000);
        // The first activity is destroyed while running; the looper clock does not move until
        // advance is called again, so no time passes between the two activities.
        controller.pause().stop().destroy();

        // A new process reads the stopwatch back from the preferences, as the application does.
        Context app = RuntimeEnvironment.getApplication();
        DataModel.getDataModel().init(app, app.getSharedPreferences(DeskClockApplication.PREFS_NAME, Context.MODE_PRIVATE));
        openStopwatch();
        // The fab offering Pause shows the stopwatch came back running.
        assertEquals("Pause", description(R.id.fab));
        advance(1000);
        click(R.id.fab);

        // One second before the lap, one before the restart and one after make 3.00; lap 2 covers
        // the last two seconds.
        assertEquals("00:03.00", time());
        assertEquals(Arrays.asList("02 +00:02.00 00:03.00", "01 +00:01.00 00:01.00"), rows());
    }

    @Test
    public void formatTimeWidensWithTheTotal() {
        // The first argument is the total that picks the form, the second is the time shown, and
        // the third is the separator between units; -5 ms prints as zero.
        assertEquals("00:00.00", LapsAdapter.formatTime(0, -5, ":"));
        // Hundredths are cut, not rounded.
        assertEquals("59:59.99", LapsAdapter.formatTime(3599999, 3599999, ":"));
        // 3725430 ms is 1 h, 2 min and 5.43 s, so an hour field appears once the total reaches an
        // hour.
        assertEquals("01:02:05.43", LapsAdapter.formatTime(3725430, 3725430, ":"));
        // The total decides the form, so a short lap lines up with a long total.
        assertEquals("00:00:05.00", LapsAdapter.formatTime(99 * 3600000L, 5000, ":"));
        // At 100 hours the hour field widens to three digits, and the given separator replaces the
        // colons while the decimal point stays.
        assertEquals("100 00 00.00", LapsAdapter.formatTime(100 * 3600000L, 100 * 3600000L, " "));
    }
}
