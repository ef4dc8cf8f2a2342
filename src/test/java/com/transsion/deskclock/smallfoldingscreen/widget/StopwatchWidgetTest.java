/*
 * Drives the app's shared stopwatch through the outer-screen stopwatch widget and reads the
 * outcome from DataModel. The middle button starts it. The end button records a lap while it runs
 * and resets it once paused, and the start button pauses it. host.settle() follows every click
 * before the model is checked.
 */
package com.transsion.deskclock.smallfoldingscreen.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.transsion.deskclock.R;
import com.transsion.secondaryhome.host.OuterScreenHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import data.DataModel;

@RunWith(RobolectricTestRunner.class)
public class StopwatchWidgetTest {

    @Test
    public void startLapPauseAndResetDriveTheAppsStopwatch() {
        OuterScreenHost host = new OuterScreenHost(200);
        int id = host.add(StopwatchWidget.class, R.layout.stop_watch_widget_layout);
        host.show(id);
        View widget = host.view(id);

        widget.findViewById(R.id.bottom_mid_image_view).performClick();
        host.settle();
        assertTrue(DataModel.getDataModel().getStopwatch().isRunning());
        // Moving the main looper clock two seconds lets the running display tick. The pattern
        // accepts 00:02.xx up to 00:09.xx, leaving room for time the looper had already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView time = widget.findViewById(R.id.counting_timer_view);
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:0[2-9]\\.\\d\\d"));

        widget.findViewById(R.id.end_image_view).performClick();
        host.settle();
        // One click on the end button while running records exactly one lap, and the lap area
        // becomes visible.
        assertEquals(1, DataModel.getDataModel().getLaps().size());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.rl_lap).getVisibility());

        widget.findViewById(R.id.start_image_view).performClick();
        host.settle();
        assertTrue(DataModel.getDataModel().getStopwatch().isPaused());

        // The same end button now resets, because the stopwatch is paused, and the reset also
        // empties the lap list.
        widget.findViewById(R.id.end_image_view).performClick();
        host.settle();
        assertTrue(DataModel.getDataModel().getStopwatch().isReset());
        assertTrue(DataModel.getDataModel().getLaps().isEmpty());
    }
}
