/*
 * Keeps one TrackManager per tid in a static concurrent map. For each tracked event it builds an
 * Event from the TrackData properties, appends it to that manager's in-memory list, logs it, and
 * appends one JSON line to a file in the app's event directory. Bundle property values are turned
 * into nested JSON objects before writing. register sets up a broadcast receiver for a custom
 * track action, screen on/off and connectivity changes, and onNetworkConnected logs and calls
 * TaskManager.start. JSON or file failures are logged and swallowed, so the in-memory list and the
 * log still hold the event.
 */
package app.info;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.athena.AthenaUtil;
import app.athena.TaskManager;
import app.config2.ChannelProvider;
import app.context.ApplicationContextProvider;

import com.transsion.athena.data.TrackData;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One manager per event id (tid). Tracked events are written as JSON lines to the tid's event file,
 * which the pipeline posts to the upload server; they are also kept in memory and written to the log.
 */
public class TrackManager {

    /** Held through a soft reference by {@link app.tracing.CachedValue}. */
    public static class CachedResource {
    }

    /** One tracked event. */
    public static class Event {
        public final long tid;
        public final String name;
        /**
         * Holds the map returned by trackData.getProperties() as it was given; track reads it
         * again to build the JSON line.
         */
        public final Map<String, Object> properties;

        Event(long tid, String name, Map<String, Object> properties) {
            this.tid = tid;
            this.name = name;
            this.properties = properties;
        }
    }

    /**
     * Keyed by tid, and nothing in this class removes an entry, so a manager and its event list
     * live as long as the class.
     */
    private static final Map<Long, TrackManager> instances = new ConcurrentHashMap<>();

    private final List<Event> events = new CopyOnWriteArrayList<>();

    public static TrackManager getInstance(long tid) {
        // The unsynchronised get serves the common case; putIfAbsent settles races, so concurrent
        // first callers for one tid all receive the instance that won, and any extra one built is
        // dropped.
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
        // From API 33 a runtime-registered receiver must state whether it is exported;
        // RECEIVER_EXPORTED lets broadcasts sent from other processes reach it, which the custom
        // action relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void onNetworkConnected() {
        AthenaUtil.logger.info("onNetworkConnected");
        TaskManager.start();
    }

    public void track(String eventName, TrackData trackData, long tid) {
        Event event = new Event(tid, eventName, trackData.getProperties());
        // The event goes into memory and the log before any JSON or file work, so a failure
        // further down still leaves it recorded there.
        events.add(event);
        AthenaUtil.logger.info("track tid = " + tid + " name = " + eventName
                + " properties = " + event.properties);
        try {
            JSONObject properties = new JSONObject();
            for (Map.Entry<String, Object> entry : event.properties.entrySet()) {
                Object value = entry.getValue();
                // A Bundle is flattened one level into a JSONObject of its keys, each value passed
                // through JSONObject.wrap, so its contents are written as JSON fields.
                if (value instanceof Bundle) {
                    JSONObject params = new JSONObject();
                    for (String key : ((Bundle) value).keySet()) {
                        params.put(key, JSONObject.wrap(((Bundle) value).get(key)));
                    }
                    value = params;
                }
                properties.put(entry.getKey(), JSONObject.wrap(value));
            }
            File dir = new File(ApplicationContextProvider.getContext().getFilesDir(),
                    ChannelProvider.EVENT_DIR);
            // The return value is ignored: it is false both when the directory already exists and
            // when it cannot be made, and in the second case the FileWriter below throws and the
            // catch logs it.
            dir.mkdirs();
            // Named f_<app id>-<tid>, as EventStore reads it back.
            File file = new File(dir, "f_" + AthenaUtil.leadingDigits(tid) + "-" + tid);
            // Opened in append mode, so each call adds one newline-terminated JSON object to the
            // file and earlier lines are kept.
            try (FileWriter out = new FileWriter(file, true)) {
                out.write(new JSONObject().put("tid", tid).put("name", eventName)
                        .put("properties", properties) + "\n");
            }
        } catch (Exception e) {
            // Any exception from building the JSON or writing the file stops here; the caller
            // never sees it.
            AthenaUtil.logger.error(e);
        }
    }

    /**
     * Returns the live CopyOnWriteArrayList rather than a copy, so callers can iterate it while
     * track keeps adding events.
     */
    public List<Event> getEvents() {
        return events;
    }
}
