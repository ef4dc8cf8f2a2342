/*
 * Binder service that tracks one publisher binder per process and the channel names tied to each
 * process. It runs a single subscribe center that keeps subscription totals per publisher.
 * registerSubscribeManager records a process's publisher, links its death to removal and replays
 * the process's existing local subscriptions into the center as onSubscribe calls. The center
 * folds per-channel subscription sizes into a per-publisher total and notifies the owning process
 * through its state observer. It forwards published data to registered processes other than those
 * tied to the source channel. Both lookup maps are static, so all instances share them.
 */
package com.transsion.kolun.oxygenbus.impl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.ipc.APIPublisher;
import com.transsion.apiinvoke.ipc.APISubscribeCenter;
import com.transsion.apiinvoke.ipc.ParcelPublishData;
import com.transsion.apiinvoke.ipc.ParcelPublisher;
import com.transsion.apiinvoke.ipc.SubscribeStateChangeObserver;
import com.transsion.apiinvoke.subscribe.Publisher;
import com.transsion.apiinvoke.subscribe.SubscribeHostInfo;
import com.transsion.kolun.oxygenbus.ISubscribeBusServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeBusServerImpl extends ISubscribeBusServer.Stub {
    private static final String TAG = "SubscribeBusServerImpl";
    private static volatile SubscribeBusServerImpl instance = null;
    /**
     * One center for every client, handed out by getSubscribeCenter and also fed directly by
     * refreshLocalSubscribeInfo.
     */
    private static final APISubscribeCenterProxy sApiSubscribeCenter = new APISubscribeCenterProxy();
    /**
     * Process name mapped to that process's publisher binder.
     */
    private static final Map<String, APIPublisher> GLOBAL_SUBSCRIBE = new ConcurrentHashMap<>(8);

    /**
     * Process name mapped to the channel names tied to it, filled by registerSubscribeManager and
     * findSubscribe; the inner sets are plain HashSets.
     */
    private static final Map<String, Set<String>> GLOBAL_SUBSCRIBE_CHANNEL = new ConcurrentHashMap<>();

    private Context appContext;

    private SubscribeBusServerImpl(Context appContext) {
        this.appContext = appContext;

    }

    /**
     * Double-checked singleton; appContext is used only by the first call.
     */
    public static SubscribeBusServerImpl get(Context appContext) {
        if (instance == null) {
            synchronized (SubscribeBusServerImpl.class) {
                if (instance == null) {
                    instance = new SubscribeBusServerImpl(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Each string must be a JSON object, and one malformed string throws and aborts the whole
     * parse. Objects without "host" are skipped. Objects with a host but no "typeCounts" are
     * dropped too. For example {"host":"h","typeCounts":[{"type":"t","subscribeCount":2}]} yields
     * one host info holding one count of 2 for type "t".
     */
    private List<SubscribeHostInfo> parseSubscribeHostInfoList(String[] localSubscribeInfo) throws JSONException {
        List<SubscribeHostInfo> res = new ArrayList<>();
        if (localSubscribeInfo == null || localSubscribeInfo.length == 0) {
            return res;
        }
        for (String infoStr : localSubscribeInfo) {
            JSONObject jsonObject = new JSONObject(infoStr);
            ApiInvokeLog.logInfo(TAG, "parseSubscribeHostInfoList infoStr " + infoStr);
            if (!jsonObject.has("host")) {
                continue;
            }
            SubscribeHostInfo localInfo = new SubscribeHostInfo();
            String hostStr = jsonObject.getString("host");
            localInfo.setHost(new Publisher.Host(hostStr));
            if (!jsonObject.has("typeCounts")) {
                continue;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("typeCounts");
            int count = jsonArray == null ? 0 : jsonArray.length();
            List<SubscribeHostInfo.SubscribeTypeCount> subscribeTypes = new ArrayList<>();
            // An empty typeCounts array still adds the host, with an empty list, which
            // refreshLocalSubscribeInfo then skips.
            for (int i = 0; i < count; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                subscribeTypes.add(new SubscribeHostInfo.SubscribeTypeCount(obj.getString("type"), obj.getInt("subscribeCount")));
            }
            localInfo.setSubscribeTypes(subscribeTypes);
            res.add(localInfo);
        }
        return res;
    }

    /**
     * Creates the set on a process's first channel; a repeated channel is absorbed by the set.
     */
    private void putChannel(String process, String channel) {
        Set<String> channels = GLOBAL_SUBSCRIBE_CHANNEL.get(process);
        if (channels == null) {
            channels = new HashSet<>();
            channels.add(channel);
            GLOBAL_SUBSCRIBE_CHANNEL.put(process, channels);
        } else {
            channels.add(channel);
        }
    }

    /**
     * A missing process is a no-op. Removing the last channel leaves an empty set under the
     * process.
     */
    private void removeChannel(String process, String channel) {
        synchronized (GLOBAL_SUBSCRIBE_CHANNEL) {
            Set<String> channels = GLOBAL_SUBSCRIBE_CHANNEL.get(process);
            if (channels == null || channels.size() == 0) {
                return;
            }
            channels.remove(channel);
        }
    }

    /**
     * Gives each publisher one key per reporting channel, so sizes from different channels are
     * stored apart; channel "c", a host printing "h" and matcher "m" give "c->h->m".
     */
    private static String createSubscribeNameKey(Publisher publisher, String channel) {
        return channel + "->" + publisher.host.toString() + "->" + publisher.matcher;
    }

    /**
     * Finds the first process whose channel set contains channel, then returns that process's
     * publisher. The list therefore holds at most one element and is empty when no process claims
     * the channel or the process has no publisher.
     */
    private static List<APIPublisher> findAPIPublisherByChannel(String channel) {
        List<APIPublisher> result = new ArrayList<>();
        String process = "";
        synchronized (GLOBAL_SUBSCRIBE_CHANNEL) {
            for (Map.Entry<String, Set<String>> entry : GLOBAL_SUBSCRIBE_CHANNEL.entrySet()) {
                if (entry.getValue().contains(channel)) {
                    process = entry.getKey();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(process)) {
            return result;
        }
        APIPublisher publisher = GLOBAL_SUBSCRIBE.get(process);
        if (publisher != null) {
            result.add(publisher);
        }
        return result;
    }


    private static final class APISubscribeCenterProxy extends APISubscribeCenter.Stub {
        /**
         * publishMap holds each publisher's combined total; channelSubscribeMap holds the last
         * size each channel reported, under keys from createSubscribeNameKey.
         */
        private volatile Map<Publisher, Integer> publishMap = new ConcurrentHashMap<>(16);
        private volatile Map<String, Integer> channelSubscribeMap = new ConcurrentHashMap<>(16);


        /**
         * 将当前渠道订阅数的变化量累加到该发布者的订阅统计上（最小为0）；若当前渠道订阅数未变，则取两者最大值
         *
         * @param channel     当前渠道名称
         * @param currSubSize 当前渠道订阅的数量
         * @return 最终统计的订阅数量
         */
        private int calcCurrentCount(Publisher publisher, String channel, int currSubSize) {
            // Worked numbers: total 5 with this channel last at 2 and now at 3 gives 5+1=6, and
            // now at 0 gives 3. Total 1 with last 2 and now 0 gives -1, clamped to 0. If this
            // channel's size is unchanged at 2 with total 1, the result is max(1,2)=2.
            int result;
            synchronized (channelSubscribeMap) {
                int lastSubSize = getChannelSubscribe(publisher, channel);
                int lastCount = getPublisherCount(publisher);
                if (currSubSize == lastSubSize) {
                    result = Math.max(lastCount, currSubSize);
                } else {
                    result = lastCount + (currSubSize - lastSubSize);
                    if (result < 0) {
                        result = 0;
                    }
                }
            }
            return result;
        }

        /**
         * Defaults to 0, so a channel's first report counts entirely as an increase.
         */
        private int getChannelSubscribe(Publisher publisher, String channel) {
            Integer integer = channelSubscribeMap.get(createSubscribeNameKey(publisher, channel));
            return integer == null ? 0 : integer;
        }

        private int getPublisherCount(Publisher publisher) {
            Integer integer = publishMap.get(publisher);
            return integer == null ? 0 : integer;
        }

        // 本地发布，不需要通知回调
        private static boolean isPublishToLocalProcess(String peerChannel, String channel) {
            // Called with a process name first and the source channel second. It is true when the
            // process name equals the source channel or the process's channel set contains it; an
            // unknown process gives false.
            if (TextUtils.equals(peerChannel, channel)) {
                return true;
            }
            Set<String> subList = GLOBAL_SUBSCRIBE_CHANNEL.get(peerChannel);
            if (subList == null) {
                return false;
            }
            return subList.contains(channel);
        }

        @Override
        public int countSubscribe(ParcelPublisher parcelPublisher) {
            // A null publisher counts as zero subscriptions.
            if (parcelPublisher == null) {
                return 0;
            }
            return getPublisherCount(parcelPublisher.getPublisher());
        }

        /**
         * Notifies the process that claims the publisher's channel. If none does, it falls back to
         * the process registered under the host's channel name. A publisher without a host
         * notifies no one. Observer failures are logged and swallowed, so a dead observer does not
         * break the count update.
         */
        private boolean notifyObserverChange(ParcelPublisher parcelPublisher, Publisher publisher, int publisherCount) {
            try {
                Publisher.Host host = publisher.host;
                if (host == null) {
                    return false;
                }
                List<APIPublisher> apiPublisher = findAPIPublisherByChannel(publisher.getChannel());
                if (apiPublisher == null || apiPublisher.size() == 0) {
                    APIPublisher publisher2 = GLOBAL_SUBSCRIBE.get(host.channel);
                    if (publisher2 == null) {
                        return false;
                    }
                    SubscribeStateChangeObserver observer = publisher2.getSubscribeStateChangeObserver();
                    if (observer != null) {
                        observer.onSubscribeChange(parcelPublisher, publisherCount);
                    }
                    return true;
                }
                for (APIPublisher publisher2 : apiPublisher) {
                    SubscribeStateChangeObserver observer = publisher2.getSubscribeStateChangeObserver();
                    if (observer != null) {
                        observer.onSubscribeChange(parcelPublisher, publisherCount);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        // 订阅者注册订阅
        @Override
        public void onSubscribe(ParcelPublisher parcelPublisher, String channel, int currSubSize) throws RemoteException {
            Publisher publisher = parcelPublisher.getPublisher();
            // The lock keeps the calculation, both map writes and the notification together, so
            // two reports for one publisher cannot read the same stale total.
            synchronized (publishMap) {
                int publisherCount = calcCurrentCount(publisher, channel, currSubSize);
                ApiInvokeLog.logInfo(TAG, "onSubscribe publish " + publisher + " count " + publisherCount);
                publishMap.put(publisher, publisherCount);
                // Stored only after calcCurrentCount, which must still see the previous size for
                // this channel.
                channelSubscribeMap.put(createSubscribeNameKey(publisher, channel), currSubSize);
                notifyObserverChange(parcelPublisher, publisher, publisherCount);
            }
        }

        // 订阅者注销订阅
        @Override
        public void onUnSubscribe(ParcelPublisher parcelPublisher, String channel, int currSubSize) throws RemoteException {
            Publisher publisher = parcelPublisher.getPublisher();
            // Same logic as onSubscribe: the direction of change comes only from the size
            // difference, not from which method was called.
            synchronized (publishMap) {
                int publisherCount = calcCurrentCount(publisher, channel, currSubSize);
                ApiInvokeLog.logInfo(TAG, "onUnSubscribe publish " + publisher + " count " + publisherCount);
                publishMap.put(publisher, publisherCount);
                channelSubscribeMap.put(createSubscribeNameKey(publisher, channel), currSubSize);
                notifyObserverChange(parcelPublisher, publisher, publisherCount);
            }
        }

        // 消息/事件发布者 发布消息
        @Override
        public void onPublishData(ParcelPublishData parcelPublishData) throws RemoteException {
            // The source channel decides which processes are skipped when forwarding.
            String peerChannel = parcelPublishData.getPublishData().getPublisher().getChannel();
            try {
                for (Map.Entry<String, APIPublisher> entry : GLOBAL_SUBSCRIBE.entrySet()) {
                    APIPublisher publisher = entry.getValue();
                    if (publisher == null) {
                        Log.e(TAG, "onPublishData, channel not registered");
                        return;
                    }
                    // Processes tied to the source channel do not receive their own data back.
                    if (!isPublishToLocalProcess(entry.getKey(), peerChannel)) {
                        publisher.onPublishData(parcelPublishData);
                    }
                    Log.e(TAG, "onPublishData, form " + peerChannel + " to " + entry.getKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public APIPublisher findSubscribe(String process, String name) throws RemoteException {
        Log.i(TAG, "findSubscribe process " + process + ":" + name);
        // An unregistered process returns null, and the name is then not recorded as a channel.
        APIPublisher info = GLOBAL_SUBSCRIBE.get(process);

        if (info != null && !TextUtils.isEmpty(name)) {
            putChannel(process, name);
        }

        return info;
    }

    @Override
    public int findSubscribeTypeCount(String channel, String subText, String type) throws RemoteException {
        int count = 0;
        // Sums the counts over every registered process; a process that throws contributes nothing
        // and is only logged.
        for (APIPublisher publisher : GLOBAL_SUBSCRIBE.values()) {
            try {
                count += publisher.findLocalSubscribeTypeCount(channel, subText, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    @Override
    public String[] getAllPublishInfo() {
        if (GLOBAL_SUBSCRIBE.size() == 0) {
            return new String[0];
        }
        Set<String> keys = GLOBAL_SUBSCRIBE.keySet();
        return keys.toArray(new String[keys.size()]);
    }

    @Override
    public APISubscribeCenter getSubscribeCenter() throws RemoteException {
        return sApiSubscribeCenter;
    }

    @Override
    public void registerSubscribeManager(String process, String channel, APIPublisher subscribeInfo) throws RemoteException {
        synchronized (GLOBAL_SUBSCRIBE) {
            // linkToDeath throws if the binder is already dead, which aborts registration before
            // anything is stored. On death only the publisher entry is removed; the process's
            // channel set stays.
            subscribeInfo.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    GLOBAL_SUBSCRIBE.remove(process);
                    ApiInvokeLog.logWarning(TAG, "registerSubscribeManager linkToDeath " + process + ":" + channel);
                }
            }, 0);
            // Replaces any publisher previously registered for the same process.
            GLOBAL_SUBSCRIBE.put(process, subscribeInfo);
            putChannel(process, channel);
            try {
                // Failure to replay subscriptions is logged, but the registration itself stands.
                refreshLocalSubscribeInfo(subscribeInfo, channel);
            } catch (JSONException | RemoteException jsonException) {
                ApiInvokeLog.logWarning(TAG, "registerSubscribeManager refreshLocalSubscribeInfo error");
            }
            ApiInvokeLog.logInfo(TAG, "registerSubscribeManager process " + process + ":" + channel);
        }
    }

    /**
     * Replays a newly registered process's subscriptions. Each nonzero type count becomes
     * onSubscribe with the registering channel and that count as the current size. For host h,
     * type t, count 3, with no prior record, calcCurrentCount gives 0+(3-0)=3.
     */
    private void refreshLocalSubscribeInfo(APIPublisher subscribeInfo, String channel) throws JSONException, RemoteException {
        if (subscribeInfo == null) {
            return;
        }
        List<SubscribeHostInfo> result = parseSubscribeHostInfoList(subscribeInfo.getLocalSubscribeTypes());
        for (SubscribeHostInfo item : result) {
            List<SubscribeHostInfo.SubscribeTypeCount> subscribeTypeCountList = item.getSubscribeTypes();
            if (subscribeTypeCountList == null || subscribeTypeCountList.isEmpty()) {
                continue;
            }

            for (SubscribeHostInfo.SubscribeTypeCount subscribeCount : subscribeTypeCountList) {
                // Zero counts are skipped, so they never create map entries or notifications.
                if (subscribeCount.subscribeCount == 0) {
                    continue;
                }
                sApiSubscribeCenter.onSubscribe(new ParcelPublisher(Publisher.create(item.getHost(), subscribeCount.type)), channel, subscribeCount.subscribeCount);
            }
        }
    }

    @Override
    public void unRegisterSubscribeManager(String process, String name) throws RemoteException {
        // Removes the publisher and only the named channel; other channels recorded for the
        // process remain.
        GLOBAL_SUBSCRIBE.remove(process);
        removeChannel(process, name);
        Log.i(TAG, "unRegisterSubscribeManager process " + process + ":" + name);
    }
}
