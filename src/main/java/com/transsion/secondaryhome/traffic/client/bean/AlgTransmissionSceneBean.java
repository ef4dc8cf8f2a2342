/*
 * Holds one scene event (state, reason, source package and size) and serializes it through
 * toString into a JSON object string, which SecondaryHomeLink sends as a request parameter.
 */
package com.transsion.secondaryhome.traffic.client.bean;

import android.util.Log;

import androidx.annotation.NonNull;

import com.transsion.secondaryhome.common.KolunKeep;

import org.json.JSONException;
import org.json.JSONObject;

@KolunKeep
public class AlgTransmissionSceneBean {

    public static final int DATA_VER = 1;

    public static final int STATE_OUT = 1;
    public static final int STATE_IN = 0;
    String from;
    String reason;
    long size;
    int state;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * "state":int, //STATE_IN(0) 或 STATE_OUT(1)
     * "reason":string, //表示当前传输原因
     * "from":string, //表示当前流量包名
     * "size":long, //表示当前流量大小，暂不使用，填-1
     *
     * @return json string of all keys.
     */
    @NonNull
    @Override
    public String toString() {
        // Example: state 0, reason "scene_chat" and size -1 give
        // {"state":0,"reason":"scene_chat","from":<pkg>,"size":-1}. A null string field is left
        // out, because JSONObject.put removes the key on null. On JSONException, the keys already
        // put are still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("state", state);
            json.put("reason", reason);
            json.put("from", from);
            json.put("size", size);
        } catch (JSONException e) {
            Log.e("ATSB", "error " + e.getMessage());
        }
        return json.toString();
    }
}
