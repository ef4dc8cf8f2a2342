/*
 * Binder service that keeps a routing table from channel names to the service names each channel
 * carries and the component that hosts it. It also hands clients connections to those channels. A
 * static block seeds APP_SERVICE_CHANNEL, which is served in this process: bindRemoteServer
 * answers it at once with this router binder plus a local call stub. For other registered channels
 * it binds the channel's component and passes the resulting binder to the caller's connection
 * callback. Calls made through the local stub are dispatched asynchronously to the local channel,
 * and results are relayed back through the remote callback. registerService and unRegisterService
 * change the static table at run time.
 */
package com.transsion.kolun.oxygenbus.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.apiinvoke.channel.ApiChannel;
import com.transsion.apiinvoke.channel.LocalChannel;
import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.ipc.ICommonServiceInterface;
import com.transsion.apiinvoke.ipc.IRemoteAPIConnection;
import com.transsion.apiinvoke.ipc.IRemoteCallback;
import com.transsion.apiinvoke.ipc.ParcelRequest;
import com.transsion.apiinvoke.ipc.ParcelResponse;
import com.transsion.kolun.oxygenbus.IOxygenBusServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OxygenBusServiceImpl extends IOxygenBusServer.Stub {
    private static final String TAG = "OxygenBusServiceImpl";
    private static final String APP_SERVICE_CHANNEL = "APPService";
    private static final ComponentName APP_SERVICE_COMPONENT = new ComponentName("com.transsion.kolun.aiservice", "com.transsion.kolun.aiservice.OxygenBusServer");
    private static final ComponentName AI_ENGINE_COMPONENT = new ComponentName("com.transsion.kolun.aiservice", "com.transsion.kolun.aiengine.AIEngineService");
    private static final String REMOTE_SERVICE = "RemoteServer";
    /**
     * Used only to bind other channels' components in bindRemoteServer.
     */
    private Context mAppContext;

    /**
     * Created once per instance and handed to every client that connects to the app-service
     * channel.
     */
    private CommonServiceInterfaceStub mServiceInterface;
    /**
     * volatile so the double-checked locking in get publishes a fully built instance.
     */
    private static volatile OxygenBusServiceImpl instance = null;

    /**
     * One routing entry. channelService is stored exactly as registered, so it may be null or
     * empty.
     */
    private static final class ChannelBean {
        public String channelName;
        public ComponentName component;
        public String[] channelService;

        public ChannelBean(String channelName, String[] channelService, ComponentName component) {
            this.channelName = channelName;
            this.component = component;
            this.channelService = channelService;
        }
    }

    /**
     * Keyed by channel name and static, so it is shared by every caller in the process. It is a
     * concurrent map, so binder threads can read and write it without an outer lock.
     */
    private static final Map<String, ChannelBean> GLOBAL_ROUTER = new ConcurrentHashMap<>(8);

    static {
        // Seeds the in-process channel. findChannel("KolunRouter"), for example, resolves to
        // APP_SERVICE_CHANNEL through this entry.
        GLOBAL_ROUTER.put(APP_SERVICE_CHANNEL, new ChannelBean(APP_SERVICE_CHANNEL, new String[]{
                "OpenServiceCore",
                "KolunRouter",
                "KolunAbility",
                "KolunLiving",
        }, APP_SERVICE_COMPONENT));
    }

    private OxygenBusServiceImpl(Context appContext) {
        this.mAppContext = appContext;
        mServiceInterface = new CommonServiceInterfaceStub();
    }

    /**
     * Double-checked singleton. appContext matters only on the first call; later calls return the
     * existing instance and ignore the argument.
     */
    public static OxygenBusServiceImpl get(Context appContext) {
        if (instance == null) {
            synchronized (OxygenBusServiceImpl.class) {
                if (instance == null) {
                    instance = new OxygenBusServiceImpl(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a channel with no routing entry.
     */
    private static ComponentName getComponent(String apiName) {
        ChannelBean channelBean = GLOBAL_ROUTER.get(apiName);
        return channelBean == null ? null : channelBean.component;
    }

    /**
     * 本地点调用
     */
    private static final class CommonServiceInterfaceStub extends ICommonServiceInterface.Stub {
        /**
         * The local channel is looked up on every call. If it is not connected, a
         * channelNotConnect response goes to the callback and false is returned. Otherwise the
         * request is dispatched and true is returned at once, and the real result arrives later
         * through RemoteCallbackWrapper. Any exception is turned into a knowError response instead
         * of propagating.
         */
        @Override
        public boolean serviceCall(ParcelRequest request, IRemoteCallback callback) throws RemoteException {
            try {
                ApiRequest apiRequest = request.getRequest();
                LocalChannel localChannel = ApiChannel.getInstance().findLocalChannel(APP_SERVICE_CHANNEL);
                if (localChannel == null) {
                    if (callback != null) {
                        callback.response(new ParcelResponse(ApiResponse.channelNotConnect(APP_SERVICE_CHANNEL)));
                    }
                    return false;
                }
                // True here means the request was accepted, not that it has completed.
                localChannel.invokeApiAsync(apiRequest, new RemoteCallbackWrapper(callback));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.response(new ParcelResponse(ApiResponse.knowError("", "", e)));
                }
            }
            return false;
        }
    }

    /**
     * Adapts the local ApiCallback to the cross-process IRemoteCallback. A RemoteException while
     * delivering is logged and dropped, so the local channel never sees it.
     */
    private static class RemoteCallbackWrapper implements ApiCallback {
        private IRemoteCallback mCallback;

        private RemoteCallbackWrapper(IRemoteCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void response(ApiResponse response) {
            try {
                if (mCallback != null) {
                    mCallback.response(new ParcelResponse(response));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects synchronously, with no bindService. The bundle carries this router binder under
     * REMOTE_SERVICE, and the local call stub is passed as the service interface.
     */
    private void onAppServiceConnect(IRemoteAPIConnection callback) throws RemoteException {
        Bundle datas = new Bundle();
        datas.putBinder(REMOTE_SERVICE, this);
        callback.onConnected(datas, mServiceInterface);
    }

    /**
     * Three outcomes. The app-service channel name, or any channel registered with
     * APP_SERVICE_COMPONENT, is answered in-process. Any other registered channel is bound through
     * its component. An unknown name returns false without touching the callback.
     */
    @Override
    public boolean bindRemoteServer(String apiName, Bundle datas, IRemoteAPIConnection callback) throws RemoteException {
        if (APP_SERVICE_CHANNEL.equals(apiName)) {
            onAppServiceConnect(callback);
            return true;
        }
        ComponentName component = getComponent(apiName);
        if (APP_SERVICE_COMPONENT.equals(component)) {
            onAppServiceConnect(callback);
            return true;
        }
        Log.w(TAG, "bindRemoteServer " + apiName + " find component  " + component);
        if (component == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(component.getPackageName(), component.getClassName()));
        // Each call creates its own connection carrying apiName and the callback, so the
        // asynchronous onServiceConnected can reach the right caller. The returned flag only says
        // whether binding started.
        boolean success = mAppContext.bindService(intent, new ServiceConnectionWithCallback(apiName, callback), Context.BIND_AUTO_CREATE);
        Log.w(TAG, "bindRemoteServer " + apiName + " success  " + success);
        return success;
    }

    /**
     * 一个服务对应一个通道
     */
    @Override
    public String findChannel(String serviceName) throws RemoteException {
        // Linear scan over every channel; it returns the first channel whose list contains
        // serviceName, or "" when none does. Map iteration order is unspecified, so if two
        // channels list the same service, which channel is returned is not defined.
        synchronized (GLOBAL_ROUTER) {
            for (Map.Entry<String, ChannelBean> entry : GLOBAL_ROUTER.entrySet()) {
                ChannelBean channelBean = entry.getValue();
                // Skips entries registered without any services.
                if (channelBean == null || channelBean.channelService == null || channelBean.channelService.length == 0) {
                    continue;
                }
                for (String item : channelBean.channelService) {
                    if (item.equals(serviceName)) {
                        return channelBean.channelName;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public String[] getAllChannels() throws RemoteException {
        // Returns a snapshot of the channel names; toArray grows the array if the map changed
        // after size() was read.
        return GLOBAL_ROUTER.keySet().toArray(new String[GLOBAL_ROUTER.size()]);
    }

    @Override
    public ComponentName getChannelComponent(String channelName) throws RemoteException {
        return getComponent(channelName);
    }

    @Override
    public String[] getChannelServices(String channel) throws RemoteException {
        ChannelBean channelBean = GLOBAL_ROUTER.get(channel);
        // Unknown channels give an empty array. Known channels give the stored array as
        // registered, which may be null.
        return channelBean == null ? new String[0] : channelBean.channelService;
    }

    @Override
    public boolean isChannelRegistered(String channelName) throws RemoteException {
        return GLOBAL_ROUTER.get(channelName) != null;
    }

    @Override
    public boolean registerService(String channel, String[] services, ComponentName entity) throws RemoteException {
        // Replaces any existing entry for the same channel. entity must not be null, because the
        // log line below calls toString on it.
        GLOBAL_ROUTER.put(channel, new ChannelBean(channel, services, entity));
        Log.w(TAG, "registerService " + channel + " entity " + entity.toString() + " GLOBAL_ROUTER " + GLOBAL_ROUTER.size());
        return true;
    }

    @Override
    public void unRegisterService(String channel) throws RemoteException {
        Log.w(TAG, "unRegisterService " + channel + " GLOBAL_ROUTER " + GLOBAL_ROUTER.size());
        // Removing a channel that is not registered has no effect; the logged size is the size
        // before removal.
        GLOBAL_ROUTER.remove(channel);
    }

    private static final class ServiceConnectionWithCallback implements ServiceConnection {
        private IRemoteAPIConnection mCallback;
        private String mApiName;

        private ServiceConnectionWithCallback(String apiName, IRemoteAPIConnection callback) {
            this.mCallback = callback;
            this.mApiName = apiName;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (mCallback != null) {
                Bundle datas = new Bundle();
                try {
                    // Unlike the in-process path, the bundle here is empty and the bound binder is
                    // wrapped as the common service interface.
                    mCallback.onConnected(datas, ICommonServiceInterface.Stub.asInterface(service));
                    Log.i(TAG, "onServiceConnected mApiName " + mApiName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mCallback != null) {
                try {
                    // Reports the loss by apiName so the caller knows which channel dropped.
                    mCallback.onDisconnected(mApiName);
                    Log.i(TAG, "onServiceDisconnected mApiName " + mApiName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
