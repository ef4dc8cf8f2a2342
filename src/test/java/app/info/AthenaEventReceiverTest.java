/*
 * Registers TrackManager's receivers on a plain Application and sends broadcasts to them. It
 * checks three things: a track broadcast becomes an event for its tid, screen toggles flip
 * AthenaUtil.enabled, and a network connect is handled only from the second connectivity broadcast
 * onward.
 */
package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.athena.AthenaUtil;

import com.transsion.athena.data.TrackData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AthenaEventReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TrackManager.register(app);
    }

    @Test
    public void trackBroadcastFromAnotherProcessIsTracked() {
        TrackData data = new TrackData();
        data.getProperties().put("k", "v");
        // The tid selects the TrackManager instance that receives the event, and sessionId is
        // expected to arrive as the "scode" property.
        Intent intent = new Intent("com.transsion.athena.track_event")
                .putExtra("tid", 4242L)
                .putExtra("eventName", "remote_event")
                .putExtra("trackData", data)
                .putExtra("sessionId", "s1");
        app.sendBroadcast(intent);
        // The broadcast is delivered only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        List<TrackManager.Event> events = TrackManager.getInstance(4242L).getEvents();
        assertEquals(1, events.size());
        assertEquals("remote_event", events.get(0).name);
        assertEquals("v", events.get(0).properties.get("k"));
        assertEquals("s1", events.get(0).properties.get("scode"));
    }

    @Test
    public void screenTogglesAndOnlyLaterNetworkChangesAreHandled() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Screen off turns AthenaUtil.enabled off, and screen on turns it back on.
        assertFalse(AthenaUtil.enabled);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AthenaUtil.enabled);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The first connectivity broadcast is taken as the initial state and logs no
        // onNetworkConnected; the second one does.
        assertFalse(loggedNetworkConnected());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loggedNetworkConnected());
    }

    private static boolean loggedNetworkConnected() {
        // Scans Robolectric's captured log entries under the Athena tag for an exact message
        // match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Athena")) {
            if (item.msg.equals("onNetworkConnected")) {
                return true;
            }
        }
        return false;
    }
}
