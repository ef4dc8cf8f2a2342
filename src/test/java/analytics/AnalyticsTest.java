/*
 * Checks that Analytics calls land in TrackManager's recorded events. A test reads back the event
 * name, the numeric code stored as tid, and the parameter bundle kept under the "eparam" property.
 * Calls made without a code are checked under code 0.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import app.info.TrackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsTest {

    @Test
    public void logEventRecordsOneEventWithItsParams() {
        Bundle bundle = new Bundle();
        bundle.putString("timer_id", "3");
        Analytics.logEvent("timer_scene_cl", 883460000059L, bundle);

        List<TrackManager.Event> events = TrackManager.getInstance(883460000059L).getEvents();
        // The test takes the last event, because the instance for this code may already hold
        // earlier events.
        TrackManager.Event event = events.get(events.size() - 1);
        assertEquals("timer_scene_cl", event.name);
        assertEquals(883460000059L, event.tid);
        assertEquals("3", ((Bundle) event.properties.get("eparam")).getString("timer_id"));
    }

    @Test
    public void callsWithoutCodeRecordTheirArgumentsUnderCodeZero() {
        // The existing count is taken first because code 0 is shared and may already hold events.
        // The two new events are then found at indexes before and before + 1.
        int before = TrackManager.getInstance(0L).getEvents().size();
        Analytics.logEvent("dau", "boot");
        Analytics.logAlarmEdit("fajr", true, 5);

        List<TrackManager.Event> events = TrackManager.getInstance(0L).getEvents();
        assertEquals(before + 2, events.size());
        // logEvent(name, value) stores its value under "value". logAlarmEdit stores "prayer" and
        // "offset", and its boolean is not asserted here.
        assertEquals("boot", ((Bundle) events.get(before).properties.get("eparam")).getString("value"));
        Bundle edit = (Bundle) events.get(before + 1).properties.get("eparam");
        assertEquals("fajr", edit.getString("prayer"));
        assertEquals(5, edit.getInt("offset"));
    }
}
