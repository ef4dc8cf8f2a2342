/*
 * Resolves channel names and API names to InvokeChannel instances through one process-wide
 * singleton. Two ordered groups of creators decide which names they claim, and every lookup that
 * uses both groups asks the local creators before the other creators. Each group caches what it
 * builds in its own map, keyed by channel name. Lookups by service name first ask a creator which
 * channel the service belongs to, then resolve that channel name. Building and caching a channel
 * happen under the instance lock, so one name is created at a time.
 */
package com.transsion.apiinvoke.channel;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiChannel {

    private static final String TAG = "ApiChannel";
    /**
     * Cache for channels built by local creators; a cached entry is reused only while it is a
     * LocalChannel, otherwise the creator is asked again.
     */
    private Map<String, InvokeChannel> localChannelMap = new ConcurrentHashMap<>();
    /**
     * Cache for channels built by other creators; an entry that is missing or is a LocalChannel is
     * replaced by a fresh one from the creator.
     */
    private Map<String, InvokeChannel> channelMap = new ConcurrentHashMap<>();

    /**
     * Iterated in insertion order, so creators registered earlier win in first-match lookups.
     */
    private List<LocalChannelCreator> localChannelCreator = new CopyOnWriteArrayList<>();
    private List<ChannelCreator> channelCreator = new CopyOnWriteArrayList<>();

    /**
     * shouldHandle claims a channel name, findServiceChannel maps an API name to a channel name
     * (null or empty means none), and getChannel builds the channel for a claimed name.
     */
    public interface ChannelCreator {
        boolean shouldHandle(String channel);
        String findServiceChannel(String apiName);
        InvokeChannel getChannel(String channel);
    }


    /**
     * Returns null only when the creator does not claim the name. A claiming creator returns the
     * cached LocalChannel or a newly built one, which is cached only if non-null, so a build that
     * yields null also returns null and the caller moves on.
     */
    private InvokeChannel findLocalChannel(LocalChannelCreator creator, String name) {
        synchronized (this) {
            if (creator.shouldHandle(name)) {
                InvokeChannel channel = localChannelMap.get(name);
                if (!(channel instanceof LocalChannel)) {
                    channel = creator.getChannel(name);
                    if (channel != null) {
                        localChannelMap.put(name, channel);
                    }
                }
                ApiInvokeLog.logInfo(TAG, "found local channel " + name);
                return channel;
            }
        }
        return null;
    }

    /**
     * The creator only names the channel; the name is then resolved across every registered local
     * creator through the public findLocalChannel, so a different local creator may supply the
     * result, and a non-LocalChannel result is dropped.
     */
    private InvokeChannel findLocalChannelByService(LocalChannelCreator creator, String apiName) {
        InvokeChannel channel;
        synchronized (this) {
            String channelName = creator.findServiceChannel(apiName);
            if (channelName == null || "".equals(channelName)) {
                return null;
            }
            channel = findLocalChannel(channelName);
        }
        return channel;
    }

    /**
     * Mirrors the local lookup for the other group, but a cached LocalChannel is treated as stale
     * and rebuilt.
     */
    private InvokeChannel findOtherChannel(ChannelCreator creator, String name){
        synchronized (this) {
            if (creator.shouldHandle(name)) {
                InvokeChannel channel = channelMap.get(name);
                if (channel == null || (channel instanceof LocalChannel)) {
                    channel = creator.getChannel(name);
                    if (channel != null) {
                        channelMap.put(name, channel);
                    }
                }
                ApiInvokeLog.logInfo(TAG, "found remote channel " + name);
                return channel;
            }
        }
        return null;
    }

    /**
     * Unlike the local variant, the channel name is resolved with the same creator that produced
     * it.
     */
    private InvokeChannel findOtherChannelByService(ChannelCreator creator, String serviceName) {
        InvokeChannel channel;
        synchronized (this) {
            String channelName = creator.findServiceChannel(serviceName);
            if (channelName == null || "".equals(channelName)) {
                return null;
            }
            channel = findOtherChannel(creator, channelName);
        }
        return channel;
    }


    private ApiChannel() {
    }

    /**
     * The holder class is initialised on the first call, which gives lazy, thread-safe creation of
     * the single instance.
     */
    public static ApiChannel getInstance() {
        return ApiChannelHolder.sHolder;
    }

    /**
     * A creator equal to one already registered is ignored, so the existing entry keeps its place
     * in the order.
     */
    public synchronized void addChannelCreator(ChannelCreator creator) {
        if (!channelCreator.contains(creator)) {
            channelCreator.add(creator);
        }
    }

    public void removeChannelCreator(ChannelCreator creator) {
        channelCreator.remove(creator);
    }

    /**
     * Replaces any registered creator whose ChannelEntity equals the new one's, so each entity has
     * at most one creator; the new creator goes to the end of the lookup order.
     */
    public void addLocalChannelCreator(LocalChannelCreator creator) {
        synchronized (localChannelCreator) {
            localChannelCreator.removeIf(creator1 ->
                    creator1.getChannel().equals(creator.getChannel()));
            localChannelCreator.add(creator);
        }

    }

    /**
     * Example: the router maps the API name to an entity named X, and the result is getChannel(X);
     * it is null if the router knows no channel for the API.
     */
    public InvokeChannel findChannel(String apiName) {
        ChannelEntity channel = ApiRouterManager.findChannel(apiName);
        if (channel == null) {
            return null;
        }
        return getChannel(channel.channelName);
    }

    public LocalChannel findLocalChannel(String channel) {
        InvokeChannel c = null;
        synchronized (localChannelCreator) {
            for (LocalChannelCreator creator : localChannelCreator) {
                c = findLocalChannel(creator, channel);
                if (c != null) {
                    break;
                }
            }
        }
        // The loop stops at the first non-null result; a result that is not a LocalChannel is
        // reported as null.
        return c instanceof LocalChannel ? (LocalChannel) c : null;
    }


    public InvokeChannel getChannel(String channel) {
        synchronized (localChannelCreator) {
            for (LocalChannelCreator creator : localChannelCreator) {
                InvokeChannel c = findLocalChannel(creator, channel);
                if (c != null) {
                    return c;
                }
            }
        }

        synchronized (channelCreator) {
            for (ChannelCreator creator : channelCreator) {
                InvokeChannel c = findOtherChannel(creator, channel);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    public InvokeChannel getChannel(String channel, String serviceName) {
        // A null or empty channel name switches to lookup by service, local creators first; a
        // non-empty name ignores serviceName entirely.
        if (channel == null || "".equals(channel)) {
            synchronized (localChannelCreator) {
                for (LocalChannelCreator creator : localChannelCreator) {
                    InvokeChannel c = findLocalChannelByService(creator, serviceName);
                    if (c != null) {
                        return c;
                    }
                }
            }

            synchronized (channelCreator) {
                for (ChannelCreator creator : channelCreator) {
                    InvokeChannel c = findOtherChannelByService(creator, serviceName);
                    if (c != null) {
                        return c;
                    }
                }
            }

        } else {
            return getChannel(channel);
        }
        return null;
    }

    /**
     * Collects one entry per creator that claims the name, so when two creators claim the same
     * name the same cached instance can appear twice; an empty list means no creator claimed it.
     */
    public List<InvokeChannel> getAllChannel(String channel) {
        List<InvokeChannel> list = new ArrayList<>();
        synchronized (localChannelCreator) {
            for (LocalChannelCreator creator : localChannelCreator) {
                InvokeChannel c = findLocalChannel(creator, channel);
                if (c != null) {
                    list.add(c);
                }
            }
        }
        synchronized (channelCreator) {
            for (ChannelCreator creator : channelCreator) {
                InvokeChannel c = findOtherChannel(creator, channel);
                if (c != null) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    public List<InvokeChannel> getAllChannel(String channel, String serviceName) {
        if (channel == null || "".equals(channel)) {
            List<InvokeChannel> list = new ArrayList<>();
            synchronized (localChannelCreator) {
                for (LocalChannelCreator creator : localChannelCreator) {
                    InvokeChannel c = findLocalChannelByService(creator, serviceName);
                    if (c != null) {
                        list.add(c);
                    }
                }
            }
            synchronized (channelCreator) {
                for (ChannelCreator creator : channelCreator) {
                    InvokeChannel c = findOtherChannelByService(creator, serviceName);
                    if (c != null) {
                        list.add(c);
                    }
                }
            }
            return list;
        }
        return getAllChannel(channel);
    }

    public boolean removeChannel(String channel) {
        synchronized (channelMap) {
            // Only the other-creator cache is cleared; locally created channels stay cached, and a
            // removed name is rebuilt on its next lookup.
            return channelMap.remove(channel) != null;
        }
    }

    // base LocalChannelCreator
    public static class LocalChannelCreator implements ChannelCreator {

        private ChannelEntity mChannel;

        public LocalChannelCreator(ChannelEntity channel){
            mChannel = channel;
        }

        @Override
        public boolean shouldHandle(String channel) {
            // Claims exactly its entity's channel name, and nothing when the entity is null.
            return mChannel != null && mChannel.channelName.equals(channel);
        }


        @Override
        public String findServiceChannel(String apiName) {
            if (mChannel != null && mChannel.isInChannel(apiName)) {
                return mChannel.channelName;
            }
            // The empty string means the API is not in this channel, and the lookups treat it the
            // same as null.
            return "";
        }

        @Override
        public InvokeChannel getChannel(String channel) {
            // Ignores the argument and builds a new LocalChannel on every call; ApiChannel's cache
            // keeps this from happening on every lookup.
            return new LocalChannel(mChannel);
        }

        /**
         * Used by addLocalChannelCreator to find creators for the same entity.
         */
        protected ChannelEntity getChannel() {
            return mChannel;
        }
    }

    private static class ApiChannelHolder {
        private static ApiChannel sHolder = new ApiChannel();
    }

}
