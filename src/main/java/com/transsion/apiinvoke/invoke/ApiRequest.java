/*
 * Describes one call to a named API method and carries it out. The nested Builder collects the API
 * name, method, channel name, package name and typed parameters, and the request reads its fields
 * from that builder. invoke and invokeAsync ask the ApiChannel singleton for the channel matching
 * the channel and API name, hand this request over, and bracket the call with monitor traces.
 * publishData sends data to every matching channel, local ones directly and remote ones through
 * SubscribeManager, and refuses when no local channel matches.
 */
package com.transsion.apiinvoke.invoke;

import com.transsion.apiinvoke.channel.ApiChannel;
import com.transsion.apiinvoke.channel.LocalChannel;
import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.invoke.api.ApiPublisher;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;
import com.transsion.apiinvoke.monitor.ApiInvokeMonitor;
import com.transsion.apiinvoke.subscribe.Publisher;
import com.transsion.apiinvoke.subscribe.SubscribeManager;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "WeakerAccess", "rawtypes"})
public class ApiRequest implements Serializable {

    private static final long serialVersionUID = -4375668187269167654L;

    // Kept by reference, not copied, so setters called on the same Builder after build() change
    // what this request reports.
    private final Builder mBuilder;
    // Fixed at construction from apiName and apiMethod, so later builder calls to those two
    // setters don't reach getApiName, getApiMethod or toString, unlike the channel and parameters.
    private RouterUri mRouterUri;

    private ApiRequest(Builder builder) {
        mBuilder = builder;
        mRouterUri = new RouterUri(builder.apiName, builder.apiMethod);
    }


    /**
     * 用于自动重连时，取消重试
     */
    public void clearRetryOnReConnect() {
        mBuilder.retryOnReConnect = false;
    }

    public String getApiMethod() {
        return mRouterUri.getApiMethod();
    }

    public String getApiName() {
        return mRouterUri.getApiName();
    }

    /**
     * 获取所指定的channel
     * @return channel name
     */
    public String getChannelName() {
        return mBuilder.channel;
    }


    // Copies the list into a new array on each call. This is null only when no parameter method
    // ever created the list; addParameter(new int[0]) creates the list but skips the value, so
    // this returns a zero-length array.
    public TypeValuePair[] getRequestParameter() {
        if (mBuilder.parameters == null) {
            return null;
        }
        return mBuilder.parameters.toArray(new TypeValuePair[mBuilder.parameters.size()]);
    }

    public String getRouterUri() {
        return mRouterUri.toString();
    }

    // Folds the zero-length case into null, so callers need only one check.
    public TypeValuePair[] getTypeValues() {
        TypeValuePair[] parameter = getRequestParameter();
        if (parameter == null || parameter.length == 0) {
            return null;
        }
        return parameter;
    }

    // Synchronized on this request, as are invokeAsync and publishData. Every path pairs one
    // traceStart with one traceEnd, both flagged synchronous.
    public synchronized ApiResponse invoke() {
        traceStart(false);
        InvokeChannel channel = ApiChannel.getInstance().getChannel(mBuilder.channel,
                mBuilder.apiName);
        // An unknown channel/API pair is answered with code 409 rather than an exception.
        if (channel == null) {
            ApiResponse ret = ApiResponse.channelNotFound(getChannelName(), getApiName());
            traceEnd(ret, false);
            return ret;
        }

        ApiResponse response = channel.invokeApi(ApiRequest.this);
        traceEnd(response, false);
        return response;
    }

    // The lock covers only the dispatch; the callback and traceEnd run when the channel answers,
    // which may be after this method returns.
    public synchronized void invokeAsync(final ApiCallback callback) {
        traceStart(true);
        InvokeChannel channel = ApiChannel.getInstance().getChannel(mBuilder.channel,
                mBuilder.apiName);
        if (channel == null) {
            ApiResponse response = ApiResponse.channelNotFound(getChannelName(), getApiName());
            // With no channel, the callback still gets the 409 response, before the trace ends.
            if (callback != null) {
                callback.response(response);
            }

            traceEnd(response, true);
            return;
        }

        // The wrapper calls the caller's callback first and then ends the trace, so even with a
        // null callback each reply is traced.
        channel.invokeApiAsync(ApiRequest.this, response -> {
            if (callback != null) {
                callback.response(response);
            }
            traceEnd(response, true);
        });
    }


    public String packageName() {
        return mBuilder.packageName;
    }

    // Returns true once at least one local channel matched, even if no channel hands back a
    // publisher.
    public synchronized boolean publishData(String matcher, Serializable data) {
        tracePublish(matcher, data);
        List<InvokeChannel> channels = ApiChannel.getInstance().getAllChannel(mBuilder.channel, mBuilder.apiName);

        // No match at all ends the trace with code 301 and sends nothing.
        if (channels.size() == 0) {
            ApiInvokeLog.logInfo("ApiRequest", "publishData, channels == 0, matcher = " + matcher);
            traceEnd(ApiResponse.channelNotConnect(mBuilder.channel), true);
            return false;
        }
        ApiInvokeLog.logInfo("ApiRequest", "channels size , " + channels.size());

        // One host for the channel and API name is used both to fetch each channel's publisher and
        // to tag what is published.
        Publisher.Host host = new Publisher.Host(mBuilder.channel, mBuilder.apiName);
        List<InvokeChannel> localChannels = new ArrayList<>();
        List<InvokeChannel> remoteChannels = new ArrayList<>();
        // Splits the returned list while holding its monitor; the two copies are then walked
        // outside the lock.
        synchronized (channels) {
            for (InvokeChannel channel : channels) {
                if (channel instanceof LocalChannel) {
                    localChannels.add(channel);
                } else {
                    remoteChannels.add(channel);
                }
            }
        }

        // Remote matches alone are not enough: the call fails with code 412 and nothing reaches
        // either side.
        if (localChannels.size() == 0) {
            ApiInvokeLog.logInfo("ApiRequest", "local channel is empty, can not publish to remote " + matcher);
            traceEnd(ApiResponse.invalidPublishToRemote(matcher), true);
            return false;
        }
        // Local channels get the data straight from their publisher; channels without a publisher
        // are skipped silently.
        for (InvokeChannel channel : localChannels) {
            ApiPublisher apiPublisher = channel.getApiPublisher(host);
            if (apiPublisher != null) {
                apiPublisher.publishData(Publisher.create(host, matcher), data);
                ApiInvokeLog.logInfo("ApiRequest", "do publishData to local, matcher = " + matcher);
            }
        }
        // Remote channels go through the SubscribeManager for this host instead of the publisher's
        // own publishData.
        for (InvokeChannel channel : remoteChannels) {
            ApiPublisher apiPublisher = channel.getApiPublisher(host);
            if (apiPublisher != null) {
                SubscribeManager.getInstance(host).publishToChannel(apiPublisher, matcher, data);
                ApiInvokeLog.logWarning("ApiRequest", "do publishData to remote " + matcher);

            }
        }

        traceEnd(ApiResponse.success(Boolean.TRUE), true);
        return true;
    }

    public boolean retryOnReConnect() {
        return mBuilder.retryOnReConnect;
    }

    @Override
    public String toString() {
        return mRouterUri.toString();
    }

    private static TypeValuePair createParameter(Object value) {
        return value == null ? TypeValuePair.empty() : TypeValuePair.createNoNull(value);
    }

    private String foundRequestChannel() {
        String chanelName = mBuilder.channel;
        if (chanelName == null || ("".equals(chanelName))) {
            ChannelEntity entity = ApiRouterManager.findChannel(mBuilder.apiName);
            if (entity != null) {
                chanelName = entity.channelName;
                mBuilder.channel = chanelName;
            }
        }
        return chanelName;
    }

    private void traceEnd(ApiResponse response, boolean isAsync) {
        ApiInvokeMonitor.getInstance().traceEnd(ApiRequest.this, response, isAsync);
    }

    private void tracePublish(String matcher, Serializable object) {
        ApiInvokeMonitor.getInstance().tracePublish(ApiRequest.this, matcher, object);
    }

    private void traceStart(boolean isAsync) {
        ApiInvokeMonitor.getInstance().traceRequest(ApiRequest.this, isAsync);
    }

    // Chainable setters each return this. build() wraps this same object without copying, so one
    // Builder reused for several requests makes them share every field.
    public static class Builder implements Serializable {

        private static final long serialVersionUID = -1297360453262066454L;

        /**
         * Created lazily by the first add or set call; stays null when none is made.
         */
        private List<TypeValuePair> parameters;
        private String apiName;

        private String channel;
        private String packageName;

        private String apiMethod;

        private boolean keepLiving = false;
        private long livingTime = 2 * 60 * 1000L;

        /**
         * False by default; the built request can read it and clear it.
         */
        private boolean retryOnReConnect;

        /**
         * Wraps the value with its runtime class. A null becomes an empty pair that still takes a
         * slot, so later positions don't shift. Arrays of length zero, primitive ones included
         * since Array.getLength handles them, are dropped, though the list is still created.
         */
        public <T> Builder addParameter(T pr) {
            TypeValuePair<T> typeValuePair = TypeValuePair.createTypeMapping(pr);
            if (parameters == null) {
                parameters = new ArrayList<>();
            }
            Class clazz = pr != null ? pr.getClass() : null;
            if (clazz != null && clazz.isArray()) {
                if (Array.getLength(pr) != 0) {
                    parameters.add(typeValuePair);
                }
            } else {
                parameters.add(typeValuePair);
            }
            return this;
        }

        public Builder apiMethod(String apiMethod) {
            this.apiMethod = apiMethod;
            return this;
        }

        public Builder apiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder keepLiving(boolean keepLiving) {
            this.keepLiving = keepLiving;
            return this;
        }

        public Builder livingTime(long livingTime) {
            this.livingTime = livingTime;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder retryOnReConnect(boolean reConnect) {
            retryOnReConnect = reConnect;
            return this;
        }

        /**
         * Appends to any parameters already present rather than replacing them; a null or empty
         * array changes nothing. Elements are added as given, nulls included.
         */
        public Builder setParameters(TypeValuePair[] parameters) {
            if (parameters == null || parameters.length == 0) {
                return this;
            }
            if (this.parameters == null) {
                this.parameters = new ArrayList<>();
            }
            for (TypeValuePair pair : parameters) {
                this.parameters.add(pair);
            }
            return this;
        }

        /**
         * A lone TypeValuePair argument resolves to addParameter(T), since overloads without
         * varargs are tried first. That call still doesn't double-wrap it, because
         * TypeValuePair.create returns an existing pair unchanged.
         */
        public <T> Builder addParameter(TypeValuePair<T> parameter, TypeValuePair<T>... rests) {
            if (this.parameters == null) {
                this.parameters = new ArrayList<>();
            }
            this.parameters.add(parameter);
            // Calling with only the first pair passes an empty rests array, which ends here.
            if (rests == null || rests.length <= 0) {
                return this;
            }
            for (TypeValuePair<T> pair : rests) {
                parameters.add(pair);
            }
            return this;
        }
    }

}
