/*
 * Builds one analytics event from a name, a numeric code and a TrackData holding optional
 * parameter bundles. send passes the event to the TrackManager instance for that code. Callers
 * chain withParams before send.
 */
package app.tracking;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import app.info.TrackManager;

import com.transsion.athena.data.TrackData;

@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class EventTracker {

    private final TrackData trackData;
    private long eventCode;
    private String eventName;

    @Deprecated
    public EventTracker(String name, long code) {
        this.eventCode = code;
        this.eventName = name;
        this.trackData = new TrackData();
    }

    /**
     * The int code widens to long, so both constructors store the code the same way.
     */
    public EventTracker(String name, int code) {
        this.eventCode = code;
        this.eventName = name;
        this.trackData = new TrackData();
    }

    /**
     * A null bundle is skipped, so passing null to withParams leaves that name unset.
     */
    private void addParam(String name, Bundle params) {
        if (params != null) {
            trackData.putBundle(name, params);
        }
    }

    public void send() {
        TrackManager.getInstance(eventCode).track(eventName, trackData, eventCode);
    }

    /**
     * Puts eparams under "eparam" and extParams under "ext", then returns this so send can follow.
     */
    public EventTracker withParams(Bundle eparams, Bundle extParams) {
        addParam("eparam", eparams);
        addParam("ext", extParams);
        return this;
    }
}
