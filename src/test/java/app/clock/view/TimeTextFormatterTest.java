/*
 * Sends TimeTextFormatter's feature start and stop reports through SecondaryHomeLink to a host's
 * content provider, then reads the recorded scene states back. The reports arrive asynchronously,
 * so the test queries again and again until two rows appear or five seconds of uptime pass.
 */
package app.clock.view;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;

import com.transsion.secondaryhome.host.OuterScreenHost;
import com.transsion.secondaryhome.host.SecondaryHomeProvider;
import com.transsion.secondaryhome.traffic.client.SecondaryHomeLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeTextFormatterTest {

    @Test
    public void featureStartAndStopReachTheSecondaryHome() {
        OuterScreenHost host = new OuterScreenHost(200);
        SecondaryHomeLink.getInstance().init(host.getContext());
        TimeTextFormatter.reportFeatureStart(2);
        TimeTextFormatter.reportFeatureStop(1);

        Uri scenes = Uri.parse("content://" + SecondaryHomeProvider.AUTHORITY + "/update_widget_scene_state");
        long end = SystemClock.uptimeMillis() + 5000;
        Cursor rows = host.getContext().getContentResolver().query(scenes, null, null, null, null);
        // Each round lets the host settle and then queries afresh. If the five seconds run out
        // with fewer rows, the row checks below fail.
        while (rows.getCount() < 2 && SystemClock.uptimeMillis() < end) {
            host.settle();
            rows = host.getContext().getContentResolver().query(scenes, null, null, null, null);
        }
        rows.moveToFirst();
        // Rows follow the order of the reports: start with 2 gives feature_timer with state 0, and
        // stop with 1 gives feature_stopwatch with state 1.
        assertEquals("feature_timer", rows.getString(0));
        assertEquals(0, rows.getInt(1));
        rows.moveToNext();
        assertEquals("feature_stopwatch", rows.getString(0));
        assertEquals(1, rows.getInt(1));
    }
}
