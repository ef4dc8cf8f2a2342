package app.info;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.os.Build;

import app.athena.AthenaUtil;

import com.transsion.athena.data.TrackData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One manager per event id (tid). The analytics servers are outside the app, so tracked events are
 * kept in memory and written to the log.
 */
public class TrackManager {

    /** Held through a soft reference by {@link app.tracing.CachedValue}. */
    public static class CachedResource {
    }

    /** One tracked event. */
    public static class Event {
        public final long tid;
        public final String name;
        public final Map<String, Object> properties;

        Event(long tid, String name, Map<String, Object> properties) {
            this.tid = tid;
            this.name = name;
            this.properties = properties;
        }
    }

    private static final Map<Long, TrackManager> instances = new ConcurrentHashMap<>();

    private final List<Event> events = new CopyOnWriteArrayList<>();

    public static TrackManager getInstance(long tid) {
        TrackManager manager = instances.get(tid);
        if (manager == null) {
            instances.putIfAbsent(tid, new TrackManager());
            manager = instances.get(tid);
        }
        return manager;
    }

    /**
     * Registers the receiver for track-event broadcasts from other processes, screen on/off and
     * network changes. Called once at app start.
     */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.transsion.athena.track_event");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AthenaEventReceiver receiver = new AthenaEventReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void onNetworkConnected() {
        AthenaUtil.logger.info("onNetworkConnected");
    }

    public void track(String eventName, TrackData trackData, long tid) {
        Event event = new Event(tid, eventName, trackData.getProperties());
        events.add(event);
        AthenaUtil.logger.info("track tid = " + tid + " name = " + eventName
                + " properties = " + event.properties);
    }

    public List<Event> getEvents() {
        return events;
    }
}
