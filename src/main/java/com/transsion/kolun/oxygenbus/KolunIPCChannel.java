/*
 * Connects a client to a remote API host through a bus server and routes synchronous and
 * asynchronous API calls over that link. connectChannel obtains the bus server proxy and asks it
 * to bind this channel name to realRemoteConnection, retrying with growing sleeps; when every
 * retry fails, it marks the channel disconnected. invokeApi blocks while it waits, through up to
 * two connect rounds, for realRemoteConnection to hold an interface. invokeApiAsync instead
 * registers a one-shot listener and connects on a new thread. Published data goes separately
 * through the subscribe server to its subscribe center.
 */
package com.transsion.kolun.oxygenbus;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.invoke.api.ApiInterface;
import com.transsion.apiinvoke.invoke.api.ApiPublisher;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;
import com.transsion.apiinvoke.ipc.APISubscribeCenter;
import com.transsion.apiinvoke.ipc.ParcelPublishData;
import com.transsion.apiinvoke.ipc.connect.ApiIInterfaceProxy;
import com.transsion.apiinvoke.ipc.connect.RealApiInterface;
import com.transsion.apiinvoke.ipc.connect.RealRemoteConnection;
import com.transsion.apiinvoke.subscribe.PublishData;
import com.transsion.apiinvoke.subscribe.Publisher;

import java.io.Serializable;

public class KolunIPCChannel implements InvokeChannel {

    private static final String TAG = "KolunIPCChannel";
    /**
     * Both limits bound the retry loops. With 10 rounds of (round + 1) * 200 ms, bindServiceAsync
     * can sleep 200 + 400 + ... + 2000 = 11000 ms before it gives up.
     */
    private static final int MAX_RETRY_TIMES = 10;
    private static final long CONNECT_WAIT_TIME = 200; // 200ms

    private final Context mContext;
    private final String mChannelName;
    /**
     * Holds the RealApiInterface that the remote host provides once bound. isConnected and
     * getApiInterface read from it, and invokeApiAsync registers its listeners on it.
     */
    private final RealRemoteConnection realRemoteConnection;
    private final RemoteApiPublisher mApiPublisher;

    /**
     * Cached bus server proxy. The callback given when it is created sets this field to null,
     * after which getOxygenBusServer fetches it again.
     */
    private ApiIInterfaceProxy<IOxygenBusServer> oxygenBusServer;

    public KolunIPCChannel(Context context, String channelName) {
        mContext = context;
        mChannelName = channelName;
        realRemoteConnection = new RealRemoteConnection(context, channelName);
        mApiPublisher = new RemoteApiPublisher(context);
    }

    /**
     * Recursive retry that blocks the calling thread. Each round first asks a connected bus server
     * to bind this channel and returns true on success. Otherwise it sleeps (currentTimes + 1) *
     * 200 ms, returns true if a live interface has appeared, and else refetches the bus proxy and
     * recurses until currentTimes reaches retryTimes.
     */
    private boolean bindServiceAsync(final int currentTimes, final int retryTimes) {
        if (currentTimes >= retryTimes) {
            ApiInvokeLog.logWarning(TAG, "bindServiceAsync timeout");
            return false;
        }

        // HOST 已经connect 成功， 直接维持好channel在OxygenBusServer中的连接即可
        if (oxygenBusServer != null && oxygenBusServer.isConnected()) {
            try {
                IOxygenBusServer busServer = oxygenBusServer.getInterface();
                // A false result or a RemoteException does not end the retry; control falls
                // through to the wait below.
                boolean success = busServer.bindRemoteServer(mChannelName, new Bundle(), realRemoteConnection);
                ApiInvokeLog.logInfo(TAG, "bindServiceAsync success " + success);
                if (success) return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /** waiting */
        long timeOut = (currentTimes + 1) * CONNECT_WAIT_TIME;
        try {
            Thread.sleep(timeOut);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // True here means the host side is bound even though this round's bindRemoteServer did not
        // report success.
        if (isConnected()) { // 已经和OxygenBus连接上，则（直接返回true, 等在api调用时候连接）
            ApiInvokeLog.logInfo(TAG, "bindServiceAsync isConnected currentTimes = " + (currentTimes + 1));
            return true;
        }

        // OxygenBusService 可能重新拉起过，需要重新拿OxygenBusProxy
        this.oxygenBusServer = getOxygenBusServer();
        return bindServiceAsync(currentTimes + 1, retryTimes);
    }

    /** 尝试连接api, 等待服务连接，再获取服务 */
    private ApiInterface tryConnectApiInterface() {
        // Returns the current interface when its binder is alive. Otherwise it runs up to two
        // connect rounds, each a full connectChannel followed by up to ten 30 ms polls. The second
        // round's result is returned without another liveness check.
        ApiInterface apiInterface = getApiInterface();
        if (!isConnected(apiInterface)) { // 当前Host的服务不可用，尝试连接
            ApiInvokeLog.logInfo(TAG, "tryConnectApiInterface, try connect once");
            apiInterface = connectApiInterfaceOnce();

            boolean isConnected = isConnected(apiInterface);
            if (!isConnected) {
                apiInterface = connectApiInterfaceOnce();
                ApiInvokeLog.logInfo(TAG, "tryConnectApiInterface, try connect twice");
            }
        }

        ApiInvokeLog.logInfo(TAG, "tryConnectApiInterface connect success " + (apiInterface != null));

        return apiInterface;
    }

    private ApiInterface connectApiInterfaceOnce() {
        ApiInvokeLog.logInfo(TAG, "tryConnectApiInterface, connect second time ");

        // 尝试连接BusService中Host->Channel连接
        connectChannel();

        // 等待BusService被拉起， 并建立Host->Channel->BusServer的连接
        ApiInterface apiInterface = waitApiInterfaceConnect(0, MAX_RETRY_TIMES);
        ApiInvokeLog.logInfo(TAG, "tryConnectApiInterface, connect success " + (apiInterface != null));
        return apiInterface;
    }

    /**
     * Synchronized so that concurrent callers create at most one proxy. If OxygenBusService
     * returns null, the field stays null and the next call tries again.
     */
    private synchronized ApiIInterfaceProxy<IOxygenBusServer> getOxygenBusServer() {
        if (oxygenBusServer == null) {
            IOxygenBusServer busServer = OxygenBusService.getOxygenBusServer(mContext);
            if (busServer != null) {
                oxygenBusServer = new ApiIInterfaceProxy<>(busServer,
                        () -> oxygenBusServer = null);
            }
        }
        return oxygenBusServer;
    }

    @Override
    public ApiInterface getApiInterface() {
        // Only logs when the binder is not alive; the interface is returned either way and may be
        // null.
        if (!isConnected()) ApiInvokeLog.logWarning(TAG, "getApiInterface isBinderAlive == false");
        return realRemoteConnection.getRealApiInterface();
    }

    @Override
    public synchronized void connectChannel() {
        ApiInvokeLog.logWarning(TAG, "connectChannel " + mChannelName);
        this.oxygenBusServer = getOxygenBusServer();
        boolean bindServiceResult = bindServiceAsync(0, MAX_RETRY_TIMES);
        if (!bindServiceResult) {
            realRemoteConnection.onDisconnected(mChannelName);
        }
        ApiInvokeLog.logInfo(TAG, "connectChannel, bindServiceAsync success " + bindServiceResult);
    }

    @Override
    public void disconnectChannel() {
        // Only logs; nothing is unbound or released here.
        ApiInvokeLog.logInfo(TAG, "disconnectChannel, mChannelName " + mChannelName);
    }

    @Override
    public ApiPublisher getApiPublisher(Publisher.Host host) {
        // Connects first when the current interface is not live, which blocks the caller. The same
        // publisher instance is returned for every host.
        if (!isConnected(realRemoteConnection.getRealApiInterface())) connectChannel();
        return mApiPublisher;
    }

    @Override
    public ApiResponse invokeApi(ApiRequest invokeApi) {
        ApiInvokeLog.logInfo(TAG, "invokeApi " + invokeApi.getRouterUri());
        // May block for several seconds while connecting. When no interface is obtained, the
        // caller gets a channelNotConnect response instead of an exception.
        ApiInterface apiInterface = tryConnectApiInterface();

        return apiInterface != null ?
                apiInterface.apiInvoke(invokeApi) : ApiResponse.channelNotConnect(mChannelName);
    }

    @Override
    public synchronized void invokeApiAsync(ApiRequest invokeApi, final ApiCallback callback) {
        ApiInvokeLog.logInfo(TAG, "invokeApiAsync " + invokeApi.getRouterUri());
        ApiInterface apiInterface = getApiInterface();

        // When not connected, the request waits in a listener that removes itself after its first
        // connect or disconnect event, and this method returns at once.
        if (!isConnected(apiInterface)) {
            // 延迟调用，异步接口应该不在意延迟性
            realRemoteConnection.listen(new RealRemoteConnection.OnConnectChangeListener() {
                @Override
                public void onConnected(String channelName) {
                    ApiInvokeLog.logInfo(TAG, "invokeApiAsync, onConnected " + channelName);
                    ApiInterface realApiInterface = getApiInterface();
                    if (realApiInterface == null) {
                        callback.response(ApiResponse.channelNotConnect(mChannelName));
                    } else {
                        realApiInterface.apiInvokeAsync(invokeApi, callback);
                    }
                    realRemoteConnection.unListen(this);
                }

                @Override
                public void onDisconnected(String channelName) {
                    ApiInvokeLog.logInfo(TAG, "invokeApiAsync, onDisconnected " + channelName);
                    realRemoteConnection.unListen(this);
                    if (callback != null) {
                        callback.response(ApiResponse.channelNotConnect(mChannelName));
                    }
                }
            });
            // connectChannel synchronizes on this same object, so the new thread starts binding
            // only after this method has returned and released the lock.
            new Thread(this::connectChannel, TAG).start();
            return;
        }

        // The wrapper lets a null callback pass on the connected path.
        apiInterface.apiInvokeAsync(invokeApi, response -> {
            if (callback != null) {
                callback.response(response);
            }
        });
    }

    public boolean isConnected() {
        RealApiInterface realApiInterface = realRemoteConnection.getRealApiInterface();
        return realApiInterface != null && realApiInterface.isBinderAlive();
    }

    @Override
    public boolean isInChannel(String channelName) {
        // Returns false when no connected bus server is available, or when findChannel returns
        // null or an empty host package.
        this.oxygenBusServer = getOxygenBusServer();
        if (oxygenBusServer != null && oxygenBusServer.isConnected()) {
            try {
                IOxygenBusServer busServer = oxygenBusServer.getInterface();
                String channelHostPackage = busServer.findChannel(channelName);

                if (channelHostPackage == null || "".equals(channelHostPackage)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }

    /**
     * 连接上了，就不需要再次重试， 直接返回
     */
    @SuppressWarnings("SameParameterValue")
    private ApiInterface waitApiInterfaceConnect(int currentTimes, int retryTimes) {
        // Each round checks for an interface, sleeps 30 ms if there is none, and checks again. Ten
        // rounds therefore sleep at most about 300 ms before returning null.
        if (currentTimes >= retryTimes) {
            ApiInvokeLog.logWarning(TAG, "waitApiInterfaceConnect timeout retryTimes " + retryTimes);
            return null;
        }

        ApiInterface apiInterface = getApiInterface();

        ApiInvokeLog.logWarning(TAG, "waitApiInterfaceConnect currentTimes " + currentTimes);
        if (apiInterface == null) {

            /** waiting */
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            apiInterface = getApiInterface();
            if (apiInterface == null) {
                return waitApiInterfaceConnect(currentTimes + 1, retryTimes);
            }
        }

        return apiInterface;
    }

    /**
     * Any ApiInterface that is not a RealApiInterface counts as not connected.
     */
    protected boolean isConnected(ApiInterface apiInterface) {
        if (apiInterface == null) return false;

        return apiInterface instanceof RealApiInterface ?
                ((RealApiInterface) apiInterface).isBinderAlive() : false;
    }

    /**
     * Fetches the subscribe server and its center again on every publish. When either is missing
     * the data is dropped, and exceptions are printed rather than thrown to the publisher.
     */
    private static class RemoteApiPublisher implements ApiPublisher {
        private Context mContext;

        public RemoteApiPublisher(Context context) {
            mContext = context;
        }

        @Override
        public void publishData(Publisher publisher, Serializable data) {
            ISubscribeBusServer subscribeServer = OxygenBusService.getSubscribeServer(mContext);
            if (subscribeServer == null) return;

            try {
                APISubscribeCenter center = subscribeServer.getSubscribeCenter();
                if (center == null) {
                    ApiInvokeLog.logWarning(TAG, "subscribeCenter == NULL");
                    return;
                }
                // The publisher and the data are combined into one PublishData and wrapped before
                // being handed to the center.
                ParcelPublishData parcelPublishData = new ParcelPublishData(
                        PublishData.create(publisher, data));
                center.onPublishData(parcelPublishData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
