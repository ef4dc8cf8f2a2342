/*
 * Implements this process's side of the subscribe bus binder interface, forwarding everything it
 * receives into SubscribeManager. Published data and subscriber-count changes are routed to the
 * manager instance for the publisher's host. A local subscriber count is looked up by channel and
 * API name. getLocalSubscribeTypes turns every host's per-type counts into JSON strings.
 */
package com.transsion.apiinvoke.ipc;

import com.transsion.apiinvoke.subscribe.PublishData;
import com.transsion.apiinvoke.subscribe.Publisher;
import com.transsion.apiinvoke.subscribe.SubscribeHostInfo;
import com.transsion.apiinvoke.subscribe.SubscribeManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * This process's publish/subscribe end on the subscribe bus: data published elsewhere reaches the
 * local subscribers, and subscriber counts reported by the bus reach the local publishers.
 */
public class RemoteApiPublisherStub extends APIPublisher.Stub {

    /**
     * One observer is created per stub and returned by every getSubscribeStateChangeObserver call,
     * so the bus always receives the same binder.
     */
    private final SubscribeStateChangeObserver mObserver = new SubscribeStateChangeObserver.Stub() {
        @Override
        public void onSubscribeChange(ParcelPublisher parcelPublisher, int count) {
            Publisher publisher = parcelPublisher.getPublisher();
            // The count is passed on unchanged; SubscribeManager decides what a change in count
            // means.
            SubscribeManager.getInstance(publisher.host).onSubscribeCountChange(publisher, count);
        }
    };

    @Override
    public SubscribeStateChangeObserver getSubscribeStateChangeObserver() {
        return mObserver;
    }

    @Override
    public void onPublishData(ParcelPublishData parcelPublishData) {
        PublishData publishData = parcelPublishData.getPublishData();
        Publisher publisher = publishData.getPublisher();
        SubscribeManager.getInstance(publisher.host).publishData(publisher, publishData.getData());
    }

    @Override
    public int findLocalSubscribeTypeCount(String channel, String apiName, String type) {
        return SubscribeManager.getInstance(channel, apiName).countLocalSubscribe(type);
    }

    /**
     * One JSON object per host: {"host": "channel#apiName", "typeCounts": [{"type", "subscribeCount"}]}.
     */
    @Override
    public String[] getLocalSubscribeTypes() {
        List<SubscribeHostInfo> infos = SubscribeManager.getAllSubscribeHostInfo();
        // One slot per host, in the order getAllSubscribeHostInfo returns them; zero hosts gives
        // an empty array.
        String[] result = new String[infos.size()];
        try {
            for (int i = 0; i < result.length; i++) {
                SubscribeHostInfo info = infos.get(i);
                JSONArray typeCounts = new JSONArray();
                for (SubscribeHostInfo.SubscribeTypeCount typeCount : info.getSubscribeTypes()) {
                    typeCounts.put(new JSONObject().put("type", typeCount.type)
                            .put("subscribeCount", typeCount.subscribeCount));
                }
                result[i] = new JSONObject().put("host", info.getHost().toString())
                        .put("typeCounts", typeCounts).toString();
            }
        } catch (JSONException e) {
            // The array is still returned after a JSONException, with null in each slot not yet
            // filled.
            e.printStackTrace();
        }
        return result;
    }
}
