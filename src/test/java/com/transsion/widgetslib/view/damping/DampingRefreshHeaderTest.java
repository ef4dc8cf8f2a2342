/*
 * Drives the pull-to-refresh header with hand-made touch events over a container that holds a
 * title text and a loading view. A single gesture is followed step by step: pull half way, pull
 * past the full height, release, then let two and a half seconds pass. At each step the test
 * checks the container's height and visibility, the title text and the loading state.
 */
package com.transsion.widgetslib.view.damping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transsion.deskclock.R;
import com.transsion.widgetslib.view.OSLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DampingRefreshHeaderTest {

    /**
     * Builds a single-pointer event at x 0 with the current uptime as both the down time and the
     * event time; only the action and y change between calls.
     */
    private static MotionEvent event(int action, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, y, 0);
    }

    @Test
    public void headerGrowsWithThePullLoadsAndCollapsesAfterTwoSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        TextView title = new TextView(activity);
        // The title and the loading view take these ids because the assertions below expect the
        // header to update them through the bound container.
        title.setId(R.id.damping_text_loading);
        OSLoadingView loading = new OSLoadingView(activity);
        loading.setId(R.id.os_loading_view);
        container.addView(title);
        container.addView(loading);
        activity.setContentView(container);

        DampingRefreshHeader header = new DampingRefreshHeader(activity);
        header.bindContainer(container);
        // full is the loading title dimension in pixels; the assertions treat it as the
        // container's maximum height.
        int full = activity.getResources().getDimensionPixelSize(R.dimen.os_damping_layout_loading_title);
        // Before any touch the bound container is hidden.
        assertEquals(View.INVISIBLE, container.getVisibility());

        header.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        // A move of full/2 below the down point gives a container height of full/2. For full = 100
        // px, moving from y 100 to y 150 should give a height of 50.
        header.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + full / 2f));
        assertEquals(full / 2, container.getLayoutParams().height);
        assertEquals(activity.getString(R.string.os_dampingl_down_pull_refresh), title.getText().toString());

        // Pulling 20 px past full leaves the height capped at full, and the title switches to the
        // release prompt.
        header.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + full + 20));
        assertEquals(full, container.getLayoutParams().height);
        assertEquals(activity.getString(R.string.os_dampingl_release_for_refresh), title.getText().toString());

        header.onTouchEvent(event(MotionEvent.ACTION_UP, 100 + full + 20));
        assertEquals(activity.getString(R.string.os_dampingl_refreshing), title.getText().toString());
        // Right after release the loading view is at full scale, and the title shows the
        // refreshing text.
        assertEquals(1f, loading.getScaleX(), 0f);

        // 2500 ms covers the two-second refresh and the collapse after it. At the end the finish
        // text remains, loading has stopped and the container is hidden again.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(R.string.os_dampingl_refresh_finish), title.getText().toString());
        assertFalse(loading.isLoading());
        assertEquals(View.INVISIBLE, container.getVisibility());
    }
}
