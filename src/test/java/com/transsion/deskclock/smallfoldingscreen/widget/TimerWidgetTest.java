/*
 * Drives the outer-screen timer widget: its scene list shows more than one row, a tap on the first
 * row creates and starts a timer in DataModel, and the widget's buttons then pause, resume and
 * reset timer 0. While the timer runs it also checks the countdown text. The text is shown whole,
 * has the size from its dimension resource and a color other than the background, and sits below
 * the title.
 */
package com.transsion.deskclock.smallfoldingscreen.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.StartApp;
import com.transsion.secondaryhome.host.OuterScreenHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import data.DataModel;
import data.Timer;

@RunWith(RobolectricTestRunner.class)
public class TimerWidgetTest {

    @Test
    public void sceneRowStartsTheTimerThatTheWidgetPausesResumesAndResets() {
        OuterScreenHost host = new OuterScreenHost(200);
        int id = host.add(TimerWidget.class, R.layout.timer_widget_layout);
        host.show(id);
        View widget = host.view(id);
        ListView list = widget.findViewById(R.id.timer_list);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.fl_timer_list).getVisibility());
        // More than one row means the tap below picks one entry from a real list.
        assertTrue(list.getAdapter().getCount() > 1);

        list.getChildAt(0).findViewById(R.id.timer_item).performClick();
        host.settle();
        // The tap adds a timer to the model, and index 0 is the one every later check reads.
        Timer timer = DataModel.getDataModel().getTimers().get(0);
        assertTrue(timer.isRunning());
        // The countdown reads like the stopwatch widget's counting text, below the title.
        TextView running = widget.findViewById(R.id.timer_run_tv);
        StartApp.assertShownWhole(running);
        // A delta of 0 requires the text size to equal the dimension exactly.
        assertEquals(widget.getResources().getDimension(R.dimen.out_screen_mid_big_text_size), running.getTextSize(), 0f);
        assertNotEquals(widget.getContext().getColor(R.color.out_screen_background), running.getCurrentTextColor());
        // The top of the text's content area, in window coordinates plus top padding, must be at
        // or below the title's bottom, so the two cannot overlap.
        assertTrue(StartApp.inWindow(running).top + running.getTotalPaddingTop()
                >= StartApp.inWindow(widget.findViewById(R.id.timer_top_tv)).bottom);

        // The end button toggles: this first click pauses, the second resumes; the start button
        // then resets.
        widget.findViewById(R.id.end_image_view).performClick();
        host.settle();
        assertTrue(DataModel.getDataModel().getTimers().get(0).isPaused());

        widget.findViewById(R.id.end_image_view).performClick();
        host.settle();
        assertTrue(DataModel.getDataModel().getTimers().get(0).isRunning());

        widget.findViewById(R.id.start_image_view).performClick();
        host.settle();
        assertTrue(DataModel.getDataModel().getTimers().get(0).isReset());
    }
}
