package com.transsion.deskclock.zalleria.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.transsion.deskclock.R;
import com.transsion.deskclock.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import data.DataModel;
import data.Timer;

/** The floating timer window the app starts over other apps while a timer runs. */
@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {

    /** A running timer, overlay permission, and the intent ZalleRiaHelper starts the window with. */
    private static ServiceController<FloatingService> startWithRunningTimer() {
        // Overlay permission is granted so the service may draw its window over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        Timer timer = DataModel.getDataModel().addTimer(60000, "Tea", false);
        DataModel.getDataModel().startTimer(timer);
        return Robolectric.buildService(FloatingService.class,
                new Intent(RuntimeEnvironment.getApplication(), FloatingService.class)).create().startCommand(0, 1);
    }

    @Test
    public void progressBarKeepsToItsRowAndTheFoldedBarShowsTheTime() {
        ServiceController<FloatingService> controller = startWithRunningTimer();
        FloatingService service = controller.get();
        // One second lets the window lay itself out before its views are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The progress bar is a bar in the window, clear of the buttons below it.
        View seekBar = service.floatingView.findViewById(R.id.os_seek_bar);
        StartApp.assertShownWhole(seekBar);
        View fullScreen = service.floatingView.findViewById(R.id.iv_full_screen);
        assertFalse(Rect.intersects(StartApp.inWindow(seekBar), StartApp.inWindow(fullScreen)));

        // Five seconds on, the window folds down to a bar that shows the time left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        StartApp.assertShownWhole(service.smallTimerView);
        assertTrue(service.smallTimerView.getText().toString().startsWith("00:00:5"));
        controller.destroy();
    }

    @Test
    public void draggingTheFoldedBarMovesItWithoutUnfoldingIt() {
        ServiceController<FloatingService> controller = startWithRunningTimer();
        FloatingService service = controller.get();
        // Seven seconds is past the fold, so the test starts from the folded bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        StartApp.assertShownWhole(service.smallTimerView);

        // A drag well past the touch slop, then the finger lifts: the bar stays folded.
        View bar = service.floatingView;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A 40 px move to the right, 50 ms after the press.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 45, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 45, 5, 0));
        // Waits one second so that an unfold, if one had started, would show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartApp.assertShownWhole(service.smallTimerView);

        // A plain tap still unfolds it.
        StartApp.tapAndSettle(bar, 5, 5);
        // Once unfolded, the small timer view is no longer shown.
        assertFalse(service.smallTimerView.isShown());
        controller.destroy();
    }
}
