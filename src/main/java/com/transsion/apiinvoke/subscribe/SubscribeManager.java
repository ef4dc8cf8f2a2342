/*
 * Keeps, per publisher host, a map from matcher label to subscribed callbacks, and delivers
 * published data to the callbacks of the exact matcher. Managers are created once per Host through
 * getInstance and kept in a static map, while getDefault holds a separate manager for the default
 * host outside that map. Adding or removing a subscriber first informs the static global listener,
 * if set, and then this manager's change listeners for that matcher, all while holding the
 * subscriber map lock. Count-change listeners are notified separately through
 * onSubscribeCountChange, and adding one asks the global listener to refresh that host and
 * matcher.
 */
package com.transsion.apiinvoke.subscribe;

import static com.transsion.apiinvoke.subscribe.Publisher.MATCH_ALL;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.invoke.api.ApiPublisher;
import com.transsion.apiinvoke.subscribe.Publisher.Host;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscribeManager implements ApiPublisher, OnSubscribeCuntChangeListener {

    private static final String TAG = "SubscribeManager";
    private Host mPublisherHost;
    /**
     * Maps each matcher to its callbacks. Lists are created on first subscribe and never removed,
     * so a matcher whose subscribers all left stays as an empty list.
     */
    private final Map<String, List<SubscribeCallback>> mSubscriberMap = new ConcurrentHashMap<>();
    //订阅状态变化监听
    private static SubscribeCenterCountChangeListener sGlobalSubscribeNotify = null;
    private final Map<String, List<OnSubscribeChangeListener>> mSubscribeChangeMap = new
            ConcurrentHashMap<>();
    private final Map<String, List<OnSubscribeCuntChangeListener>> mSubscribeCuntChangeMap = new
            ConcurrentHashMap<>();
    /**
     * One manager per Host, relying on Host equality by channel and apiName; getInstance fills it
     * lazily under a lock on this map.
     */
    private static volatile Map<Host, SubscribeManager> instanceMap = new ConcurrentHashMap<>();
    /**
     * Not stored in instanceMap, so getInstance with an equal host returns a different manager,
     * and getAllSubscribeHostInfo and refreshSubscribeCount do not visit this one.
     */
    private static volatile SubscribeManager mDefault = null;

    private SubscribeManager(Host host) {
        this.mPublisherHost = host;
    }

    /**
     * Takes a snapshot of subscriber counts for each manager in instanceMap. For example, a host
     * with two callbacks on "a" and none left on "b" yields entries a=2 and b=0.
     */
    public static synchronized List<SubscribeHostInfo> getAllSubscribeHostInfo() {
        List<SubscribeHostInfo> subscribeHostInfos = new ArrayList<>();
        Set<Host> subscribeHosts = instanceMap.keySet();
        for (Host key : subscribeHosts) {
            Map<String, List<SubscribeCallback>> subscriberMap =
                    getInstance(key).mSubscriberMap;
            List<SubscribeHostInfo.SubscribeTypeCount> subscribeTypeCounts = new ArrayList<>();
            for (Entry<String, List<SubscribeCallback>> mEntry : subscriberMap.entrySet()) {
                subscribeTypeCounts.add(
                        new SubscribeHostInfo.SubscribeTypeCount(mEntry.getKey(),
                                mEntry.getValue().size()));
            }
            subscribeHostInfos.add(
                    new SubscribeHostInfo(key, subscribeTypeCounts));
        }
        return subscribeHostInfos;
    }

    public static SubscribeManager getDefault() {
        if (mDefault == null) {
            synchronized (SubscribeManager.class) {
                if (mDefault == null) {
                    mDefault = new SubscribeManager(Publisher.DEFAULT);
                }
            }
        }
        return mDefault;
    }

    public static SubscribeManager getInstance(String channel, String apiName) {
        return getInstance(new Host(channel, apiName));
    }

    public static synchronized boolean hasGlobalSubscribeNotify() {
        return sGlobalSubscribeNotify != null;
    }

    /**
     * Re-announces the current count for one matcher, 0 if it was never subscribed, through the
     * same path as a new subscription.
     */
    private void notifySubscribe(String matcher) {
        synchronized (mSubscriberMap) {
            List<SubscribeCallback> subscribers = mSubscriberMap.get(matcher);
            int subscriberCount = 0;
            if (subscribers != null) {
                subscriberCount = subscribers.size();
            }
            notifySubscribe(Publisher.create(mPublisherHost, matcher), subscriberCount);
        }
    }

    /**
     * The global listener hears every unsubscribe, even when this manager has no listener
     * registered for the matcher.
     */
    private void notifyUnSubscribe(Publisher publisher, int subscriberCount) {
        if (sGlobalSubscribeNotify != null) {
            sGlobalSubscribeNotify.onUnSubscribe(publisher, subscriberCount);
        }
        synchronized (mSubscribeChangeMap) {
            List<OnSubscribeChangeListener> listeners = mSubscribeChangeMap
                    .get(publisher.matcher);
            if (listeners == null || listeners.size() == 0) {
                return;
            }
            for (OnSubscribeChangeListener listener : listeners) {
                listener.onUnSubscribe(publisher, subscriberCount);
            }
        }
    }

    /**
     * Does nothing unless a global listener is set. Otherwise it replays the current count of
     * every matcher of every manager in instanceMap, which also reaches each manager's local
     * change listeners.
     */
    public static synchronized void refreshSubscribeCount() {
        if (sGlobalSubscribeNotify == null) {
            return;
        }
        SubscribeManager subscribeManager;
        for (Entry<Host, SubscribeManager> mEntry : instanceMap.entrySet()) {
            subscribeManager = mEntry.getValue();
            if (subscribeManager.mSubscriberMap.size() == 0) {
                continue;
            }
            for (String matcher : subscribeManager.mSubscriberMap.keySet()) {
                subscribeManager.notifySubscribe(matcher);
            }
        }
    }

    public static synchronized void setGlobalSubscribeNotify(
            SubscribeCenterCountChangeListener globalSubscribeNotify) {
        SubscribeManager.sGlobalSubscribeNotify = globalSubscribeNotify;
    }

    /**
     * Only the global listener is asked here, for this host and matcher; this is a no-op when none
     * is set.
     */
    private void shouldNotifyCountChange(String matcher) {
        if (sGlobalSubscribeNotify == null) {
            return;
        }
        sGlobalSubscribeNotify.refreshSubscribeCenter(mPublisherHost, matcher);
    }

    public synchronized void addOnSubscribeChangeListener(String matcher,
            OnSubscribeChangeListener subscribeChangeListener) {
        List<OnSubscribeChangeListener> listeners = mSubscribeChangeMap
                .get(matcher);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            listeners.add(subscribeChangeListener);
            mSubscribeChangeMap.put(matcher, listeners);
        } else if (!listeners.contains(subscribeChangeListener)) {
            listeners.add(subscribeChangeListener);
        }
    }

    public synchronized void addOnSubscribeCuntChangeListener(String matcher,
            OnSubscribeCuntChangeListener onSubscribeChangeListener) {
        List<OnSubscribeCuntChangeListener> listeners = mSubscribeCuntChangeMap
                .get(matcher);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            listeners.add(onSubscribeChangeListener);
            mSubscribeCuntChangeMap.put(matcher, listeners);
            // Only a listener that was actually added triggers the refresh request; a duplicate
            // does nothing.
            shouldNotifyCountChange(matcher);
        } else if (!listeners.contains(onSubscribeChangeListener)) {
            listeners.add(onSubscribeChangeListener);
            shouldNotifyCountChange(matcher);
        }
    }


    /**
     * Subscribing the same callback twice keeps one entry but still sends a subscribe notification
     * with the unchanged count.
     */
    public void addSubscribe(String matcher, SubscribeCallback sub) {
        synchronized (mSubscriberMap) {
            List<SubscribeCallback> subscribers = mSubscriberMap
                    .get(matcher);
            if (subscribers == null) {
                subscribers = new CopyOnWriteArrayList<>();
                subscribers.add(sub);
                mSubscriberMap.put(matcher, subscribers);
            } else if (!subscribers.contains(sub)) {
                subscribers.add(sub);
            }
            ApiInvokeLog.logInfo(TAG, "addSubscribe host " + mPublisherHost.toString()
                    + " matcher " + matcher);
            notifySubscribe(Publisher.create(mPublisherHost, matcher), subscribers.size());
        }
    }

    public void clearSubscribeChangeListener() {
        mSubscribeChangeMap.clear();
    }

    public void clearSubscribeCuntChangeListener() {
        mSubscribeCuntChangeMap.clear();
    }

    public synchronized int countLocalSubscribe(String matcher) {
        // The wildcard sums every list, including any stored under "*" itself: lists of sizes 2
        // and 1 give 3. Any other matcher counts only its own list, or 0 if it is absent.
        if (MATCH_ALL.equals(matcher)) {
            int size = 0;
            for (Entry<String, List<SubscribeCallback>> mEntry : mSubscriberMap.entrySet()) {
                List<SubscribeCallback> list = mEntry.getValue();
                size += (list != null ? list.size() : 0);
            }
            return size;
        } else {
            List<SubscribeCallback> subscribers = mSubscriberMap.get(matcher);
            return subscribers != null ? subscribers.size() : 0;
        }
    }

    @Override
    public void onSubscribeCountChange(Publisher publisher, int subscribeCount) {
        ApiInvokeLog.logInfo(TAG, "onSubscribeCountChange publisher " + publisher
                + " subscribeCount " + subscribeCount);
        // The listener list is a CopyOnWriteArrayList; locking the list itself serializes only
        // iterations of that list.
        List<OnSubscribeCuntChangeListener> listeners = mSubscribeCuntChangeMap
                .get(publisher.matcher);
        // Only listeners registered for the publisher's exact matcher are called.
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        synchronized (listeners) {
            for (OnSubscribeCuntChangeListener listener : listeners) {
                listener.onSubscribeCountChange(publisher, subscribeCount);
            }
        }

    }

    /**
     * Calls the global listener first, then this manager's listeners for the matcher. Every caller
     * holds the subscriber map lock, so the listeners run while it is held.
     */
    private void notifySubscribe(Publisher publisher, int subscriberCount) {
        if (sGlobalSubscribeNotify != null) {
            sGlobalSubscribeNotify.onSubscribe(publisher, subscriberCount);
        }
        synchronized (mSubscribeChangeMap) {
            List<OnSubscribeChangeListener> listeners = mSubscribeChangeMap.get(
                    publisher.matcher);
            if (listeners == null || listeners.size() == 0) {
                return;
            }
            for (OnSubscribeChangeListener listener : listeners) {
                listener.onSubscribe(publisher, subscriberCount);
            }
        }
    }

    @Override
    public void publishData(Publisher publisher, Serializable data) {
        // Null data returns silently, while a null publisher is logged before returning.
        if (data == null) {
            return;
        }
        if (publisher == null) {
            ApiInvokeLog.logInfo(TAG, "publishData error, publisher == null");
            return;
        }
        // The map is copied under the lock and delivery happens after the lock is released, so
        // callbacks run without holding mSubscriberMap. The copy shares the same list objects with
        // the live map.
        Map<String, List<SubscribeCallback>> subscribers = new ConcurrentHashMap<>();
        synchronized (mSubscriberMap) {
            subscribers.putAll(mSubscriberMap);
            ApiInvokeLog.logInfo(TAG, "copy subscriber size = " + subscribers.size());
        }
        publishData(subscribers, publisher, data);
        ApiInvokeLog.logInfo(TAG, "publishData success host " + mPublisherHost.toString()
                + " matcher " + publisher.matcher);
    }

    private void publishData(Map<String, List<SubscribeCallback>> subscribers, Publisher publisher,
            Serializable data) {
        if (subscribers.size() == 0) {
            return;
        }
        // The lookup is exact: callbacks subscribed under "*" do not receive data published with
        // another matcher.
        List<SubscribeCallback> subscriberList = subscribers.get(publisher.matcher);
        if (subscriberList == null || subscriberList.size() == 0) {
            return;
        }
        for (SubscribeCallback subscriber : subscriberList) {
            subscriber.onPublishData(publisher, data);
        }
    }

    public boolean publishToChannel(ApiPublisher apiPublisher, String matcher,
            Serializable data) {
        // Builds the publisher from this manager's host and the given matcher and hands delivery
        // to apiPublisher. Returns false only when apiPublisher is null, in which case nothing is
        // sent.
        Publisher publisher = Publisher.create(mPublisherHost.channel, mPublisherHost.apiName,
                matcher);
        if (apiPublisher == null) {
            return false;
        } else {
            apiPublisher.publishData(publisher, data);
            return true;
        }
    }


    public synchronized void removeOnSubscribeChangeListener(String matcher,
            OnSubscribeChangeListener subscribeChangeListener) {
        List<OnSubscribeChangeListener> listeners = mSubscribeChangeMap
                .get(matcher);
        if (listeners != null) {
            listeners.remove(subscribeChangeListener);
        }
    }

    public void removeOnSubscribeCuntChangeListener(String matcher,
            OnSubscribeCuntChangeListener onSubscribeChangeListener) {
        List<OnSubscribeCuntChangeListener> listeners = mSubscribeCuntChangeMap
                .get(matcher);
        if (listeners != null) {
            listeners.remove(onSubscribeChangeListener);
        }
    }

    public void removeSubscribe(String matcher, SubscribeCallback subscriber) {
        synchronized (mSubscriberMap) {
            // With no matchers at all this returns before notifying. Otherwise an unsubscribe is
            // reported even when the matcher or the callback was not registered, with the
            // remaining count or 0.
            if (mSubscriberMap.size() == 0) {
                return;
            }
            List<SubscribeCallback> subscribers = mSubscriberMap
                    .get(matcher);
            if (subscribers != null) {
                subscribers.remove(subscriber);
            }
            notifyUnSubscribe(Publisher.create(mPublisherHost, matcher),
                    subscribers != null ? subscribers.size() : 0);

            ApiInvokeLog
                    .logInfo(TAG, "removeSubscribe host " + mPublisherHost.toString() + " matcher "
                            + matcher);
        }
    }

    /**
     * Synchronizes on instanceMap so that concurrent calls for an equal Host share one manager.
     */
    public static SubscribeManager getInstance(Host host) {
        synchronized (instanceMap) {
            SubscribeManager manager = instanceMap.get(host);
            if (manager == null) {
                manager = new SubscribeManager(host);
                instanceMap.put(host, manager);
            }
            return manager;
        }
    }

    /**
     * Type of the global listener: it receives every subscribe and unsubscribe of every manager,
     * and is asked to refresh a host and matcher when a count listener is added.
     */
    public interface SubscribeCenterCountChangeListener extends OnSubscribeChangeListener {

        void refreshSubscribeCenter(Host publisherHost, String matcher);
    }
}
