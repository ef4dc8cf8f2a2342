/*
 * Registers this process's API services and channels with the remote bus service, and registers
 * them again whenever the bus announces a start. Service classes are found by scanning a fixed
 * package and are recorded in ApiRouterManager. They are then grouped into ChannelEntity objects,
 * and each entity is published to IOxygenBusServer as a component, given a subscribe stub, and
 * registered locally in ApiChannel. Three pieces of shared static state tie this together: one
 * RemoteIPCChannelProxy that resolves remote channels through the bus and caches an IPC channel
 * per name, one client reconnect listener, and one broadcast receiver whose listeners rerun
 * registration after a bus start broadcast. When the bus cannot be reached, calls return quietly
 * or give false, null or an empty string instead of throwing.
 */
package com.transsion.kolun.oxygenbus.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.channel.ApiChannel;
import com.transsion.apiinvoke.channel.LocalChannel;
import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.common.router.APIClassEntity;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;
import com.transsion.apiinvoke.ipc.APISubscribeCenter;
import com.transsion.apiinvoke.ipc.ParcelPublisher;
import com.transsion.apiinvoke.subscribe.Publisher;
import com.transsion.apiinvoke.subscribe.SubscribeManager;
import com.transsion.kolun.oxygenbus.ApiPublisherConnection;
import com.transsion.kolun.oxygenbus.IOxygenBusServer;
import com.transsion.kolun.oxygenbus.ISubscribeBusServer;
import com.transsion.kolun.oxygenbus.KolunIPCChannel;
import com.transsion.kolun.oxygenbus.OxygenBusService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KolunOxygenBusRegister {
    private static final String TAG = "ApiInvokeRegister";
    /**
     * Package whose class names are listed by ClassUtils during scanning; each name found is
     * handed to the router as a service class.
     */
    private static final String MANAGER_PACKAGE = "com.transsion.apiinvoke.routermap";

    /**
     * Current proxy for remote channels; it is replaced, not reused, by every call to
     * registerRemoteIpcProxy, and it keeps a Context for later bus lookups.
     */
    @SuppressLint("StaticFieldLeak")
    private static RemoteIPCChannelProxy sRemoteChannelProxy;

    // ------------- 扫描本地注册的Api服务 ------------- //
    public static void autoScanLocalApiServices(Context context) {
        // Any scan failure is printed and swallowed, so classes registered before the failure stay
        // registered and listRegisterServer is skipped.
        try {
            final List<String> classNameList = ClassUtils.getFileNameByPackageName(context, MANAGER_PACKAGE);
            for (String className : classNameList) {
                ApiRouterManager.register(className);
            }
            ApiRouterManager.listRegisterServer();
        } catch (PackageManager.NameNotFoundException | IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void autoScanLocalApiServices(Context context, final ChannelEntity channelEntity) {
        // Unlike the overload above, each class is loaded with Class.forName one at a time, so one
        // class that fails to load is logged and skipped while the rest go on; the channel is
        // added only after the loop.
        try {
            final List<String> classNameList = ClassUtils.getFileNameByPackageName(context, MANAGER_PACKAGE);
            for (String className : classNameList) {
                ApiInvokeLog.logInfo(TAG, "autoScanLocalApiServices found packageClass ==> " + className);
                registerApiServiceByChannel(className, channelEntity);
            }
            ApiRouterManager.addNewChannel(channelEntity);
        } catch (PackageManager.NameNotFoundException | IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
    // ------------- 扫描本地注册的Api服务 ------------- //


    // ------------ 初始化, 在Server端 Oxygen Bus 注册 ------------- //
    public static void init(Context context) {
        // Same as initService with an empty channel name, which makes the default channel take the
        // constructor form without an explicit name.
        initService(context);
    }

    public static void initService(Context context) {
        initService(context, "");
    }

    public static void initService(Context context, String channelName) {
        // Scanning must come first, because initServiceChannelMap builds the default channel from
        // the router map that the scan fills.
        autoScanLocalApiServices(context);

        Map<String, ChannelEntity> channelEntityMap = ApiRouterManager.getChannelMap();
        initServiceChannelMap(context, channelEntityMap, channelName);

        serviceRegister(context, channelEntityMap);

        ApiRouterManager.listRegisterChannel();

        // The lambda keeps this same map reference, so after each bus start broadcast it registers
        // whatever the map holds at that moment, not what it held at init time.
        OxygenBusServiceReceiver.listen(context, () -> serviceRegister(context, channelEntityMap));
    }

    private static void initServiceChannelMap(Context context, Map<String, ChannelEntity> channelEntityMap, String channelName) {
        final Map<String, APIClassEntity> routerMap = ApiRouterManager.getRouterMap();
        // A default channel is built only when no channel exists yet; if channels were already
        // added, the router map is left untouched here.
        if (channelEntityMap == null || channelEntityMap.isEmpty()) {
            if (routerMap == null) {
                ApiInvokeLog.logInfo(TAG, "initService, empty Services ");
            } else {
                // Every routed API name goes into one channel, so a router map with three entries
                // gives an array of three names exposed by this package and process id.
                String[] allServiceApi = new String[routerMap.size()];
                routerMap.keySet().toArray(allServiceApi);
                String packageName = context.getPackageName();
                final int pid = Process.myPid();
                CommonApiChannel commonApiChannel;
                // Null and empty are treated alike and both select the constructor without a
                // channel name.
                if (channelName == null || "".equals(channelName)) {
                    commonApiChannel = new CommonApiChannel(packageName, pid, allServiceApi);
                } else {
                    commonApiChannel = new CommonApiChannel(channelName, packageName, pid, allServiceApi);
                }

                final ChannelEntity channelEntity = commonApiChannel.toChannelEntity();

                ApiRouterManager.addNewChannel(channelEntity);

                ApiInvokeLog.logInfo(TAG, "initService, add commonChannel " + commonApiChannel.channelName());
            }
        }
    }

    /**
     * Order per call: the remote proxy is replaced first, then each channel is published to the
     * bus, given a subscribe stub and registered locally, and the global subscribe listener is
     * installed last.
     */
    private static void serviceRegister(Context context, Map<String, ChannelEntity> channelEntityMap) {
        registerRemoteIpcProxy(context);

        final Set<Map.Entry<String, ChannelEntity>> entries = channelEntityMap.entrySet();
        for (Map.Entry<String, ChannelEntity> entry : entries) {
            final ChannelEntity entity = entry.getValue();

            registerServiceComponent(context, entity);

            registerSubscribeChannel(context, entity.channelName);

            registerChannel(context, entity);
        }

        registerRemoteSubscribe(context);
    }

    public static void serviceRegister(Context context) {
        final Map<String, ChannelEntity> channelEntityMap = ApiRouterManager.getChannelMap();
        // Locks the shared channel map for the whole pass, so other code that locks the same map
        // cannot change it while it is being walked.
        synchronized (channelEntityMap) {
            ApiInvokeLog.logInfo(TAG, "serviceRegister entityMap size " + channelEntityMap.size());
            if (channelEntityMap.size() > 0) {
                for (Map.Entry<String, ChannelEntity> entry : channelEntityMap.entrySet()) {
                    registerServiceComponent(context, entry.getValue());
                }
            } else {
                // With no channels, the process name becomes a local channel with no APIs, so the
                // process is still known to the bus; an empty process name stops registration with
                // a warning.
                String processName = ClassUtils.getCurProcessName(context);
                if (TextUtils.isEmpty(processName)) {
                    ApiInvokeLog.logWarning(TAG, "serviceRegister processName == NULL");
                    return;
                }
                registerServiceComponent(context, ChannelEntity.createLocalChannel(processName, new String[0]));
            }
        }
    }

    /**
     * 这里注册Component，而不是只注册Channel
     */
    private static void registerServiceComponent(Context context, ChannelEntity channelEntity) {
        // Registration needs the bus binder; without it this returns at once, and nothing is
        // queued for later, so a later restart callback must call it again.
        IOxygenBusServer oxygenBusServer = OxygenBusService.getOxygenBusServer(context);
        if (oxygenBusServer == null) {
            return;
        }

        try {
            ApiInvokeLog.logInfo("ApiInvokeRegister", "registerServiceComponent \n " + channelEntity);
            // The component is built from the entity's package and class names, so the bus can
            // reach the hosting component for this channel and its service list.
            oxygenBusServer.registerService(channelEntity.channelName, channelEntity.channelService,
                    new ComponentName(channelEntity.packageName, channelEntity.className));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static boolean isChannelRegistered(Context context, String channelName) {
        // False covers three cases alike: the bus is unreachable, a remote error occurred, or the
        // channel is truly not registered.
        IOxygenBusServer oxygenBusServer = OxygenBusService.getOxygenBusServer(context);
        if (oxygenBusServer == null) {
            return false;
        }
        try {
            return oxygenBusServer.isChannelRegistered(channelName);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isOxygenBusConnected(Context context) {
        return OxygenBusService.getOxygenBusServer(context) != null;
    }

    /**
     * registerRemoteChannel
     */
    public static boolean registerRemoteChannel(Context context, String channelName, String[] allServiceApi,
                                                ComponentName componentName) {
        // Returns the bus's own result, and false when the bus is absent or the call throws.
        IOxygenBusServer oxygenBusServer = OxygenBusService.getOxygenBusServer(context);
        if (oxygenBusServer == null) {
            return false;
        }
        try {
            return oxygenBusServer.registerService(channelName,
                    allServiceApi, componentName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void unRegisterChannel(Context context, String channelName) {
        IOxygenBusServer oxygenBusServer = OxygenBusService.getOxygenBusServer(context);
        if (oxygenBusServer == null) {
            return;
        }
        try {
            oxygenBusServer.unRegisterService(channelName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void removeServiceChannel(Context context, ChannelEntity channelEntity) {
        // The broad catch keeps a failure in either step from reaching the caller; if the first
        // step throws, the subscribe stub is not removed.
        try {
            unRegisterChannel(context, channelEntity.channelName);
            unRegisterSubscribe(context, channelEntity.channelName);
        } catch (Exception e) {
            ApiInvokeLog.logInfo(TAG, "removeServiceChannel error " + e);
            e.printStackTrace();
        }
    }

    public static String findAPIChannel(Context context, String apiName) {
        final IOxygenBusServer oxygenBusServer = OxygenBusService.getOxygenBusServer(context);
        // Both a missing bus and an empty API name give null without any remote call.
        if (oxygenBusServer == null || TextUtils.isEmpty(apiName)) {
            return null;
        }
        String channelName = null;
        try {
            // Null is kept on a remote error and is also passed through when the bus finds no
            // channel.
            channelName = oxygenBusServer.findChannel(apiName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return channelName;
    }
    // ------------ 初始化, 在Server端 Oxygen Bus 注册 ------------- //


    // ------------ 初始化, 在Client端注册 ------------- //
    private static OnOxygenBusServiceRestartListener S_CLIENT_RE_CONNECT;

    public static void initClient(Context context) {
        String processName = "";
        if (TextUtils.isEmpty(processName)) {
            // Client registration uses the current process name as the channel name and returns
            // early with a warning when it cannot be found.
            processName = ClassUtils.getCurProcessName(context);
            if (TextUtils.isEmpty(processName)) {
                ApiInvokeLog.logWarning(TAG, "serviceRegister processName == NULL");
                return;
            }
        }

        final ChannelEntity entity = ChannelEntity.createLocalChannel(processName);
        initClient(context, entity);
    }

    public static void initClient(final Context context, final ChannelEntity entity) {
        if (S_CLIENT_RE_CONNECT == null) {
            // On a bus start broadcast, initClient is posted again: with a delay of 500 if the bus
            // binder is still missing, otherwise with no delay, so the retry repeats until the bus
            // answers.
            S_CLIENT_RE_CONNECT = () -> {
                ApiInvokeLog.logInfo(TAG, "initClient AppService started ==>>" + entity);
                IOxygenBusServer oxygenBusServer = OxygenBusService.getOxygenBusServer(context);
                if(oxygenBusServer == null){
                    ClassUtils.postRunnable(()->initClient(context, entity), 500);
                } else {
                    ClassUtils.postRunnable(() -> initClient(context, entity));
                }
            };
        }
        boolean isBusConnected = OxygenBusService.isOxygenBusConnected(context);
        ApiInvokeLog.logInfo(TAG, "initClient start ==>>" + entity.channelName + " isBusConnected " + isBusConnected);
        if (!isBusConnected) {
            // While disconnected, only the listener is set up; real registration waits for the
            // start broadcast.
            OxygenBusServiceReceiver.listen(context, S_CLIENT_RE_CONNECT);
        } else {
            // Listening again is harmless because listen adds each listener only once and
            // registers the receiver once.
            OxygenBusServiceReceiver.listen(context, S_CLIENT_RE_CONNECT);

            // The proxy is created only if absent here, so cached IPC channels survive repeated
            // client init.
            if(sRemoteChannelProxy == null){
                registerRemoteIpcProxy(context);
            }

            registerServiceComponent(context, entity);

            registerSubscribeChannel(context, entity.channelName);

            registerRemoteSubscribe(context);

            ApiInvokeLog.logInfo(TAG, "initClient end ==>>" + entity.channelName);
        }
    }
    // ------------ 初始化, 在Client端注册 ------------- //


    // ------------ 初始化, 在Client端 注册Api调用的远程Api Channel ------------- //
    public static void initServiceChannel(Context context, ChannelEntity channelEntity) {
        // Order matters: the local channel creator is added before scanning, and the channel is
        // published to the bus and given a subscribe stub only after its APIs are registered.
        if(sRemoteChannelProxy == null){
            registerRemoteIpcProxy(context);
        }

        registerLocalChannel(channelEntity);

        autoScanLocalApiServices(context, channelEntity);

        registerServiceComponent(context, channelEntity);

        registerSubscribeChannel(context, channelEntity.channelName);
    }

    /**
     * Synchronized on the class, like registerRemoteIpcProxy, so the proxy is not swapped between
     * the null check and its use.
     */
    public static synchronized InvokeChannel getChannelRealTime(Context context, String channelName) {
        if (sRemoteChannelProxy == null) {
            registerRemoteIpcProxy(context);
        }
        final RemoteIPCChannelProxy channelProxy = sRemoteChannelProxy;
        if (channelProxy == null) {
            return null;
        }
        // Null is returned both when the bus is unreachable and when the bus does not know the
        // channel, so callers cannot tell the two apart.
        if (!channelProxy.shouldHandle(channelName)) {
            return null;
        }
        return sRemoteChannelProxy.getChannel(channelName);
    }

    public static void registerChannel(Context context, ChannelEntity channelEntity) {
        registerChannel(context, channelEntity, null);
    }

    /**
     * Order: local creator, router entry, subscribe stub, bus component, API classes, then a fresh
     * remote proxy and the global subscribe listener.
     */
    public static void registerChannel(Context context, ChannelEntity channelEntity,
                                       Class<IApiService>[] iApiServices) {
        registerLocalChannel(channelEntity);
        ApiRouterManager.addNewChannel(channelEntity);

        registerSubscribeChannel(context, channelEntity.channelName);

        registerServiceComponent(context, channelEntity);

        // With no explicit classes, APIs are found by scanning the package; otherwise only the
        // given classes are registered.
        if (iApiServices == null || iApiServices.length <= 0) {
            autoScanLocalApiServices(context, channelEntity);
        } else {
            registerApis(iApiServices);
        }

        ApiRouterManager.listRegisterServer();

        // Unlike getChannelRealTime, this always replaces the proxy, so IPC channels cached by the
        // old proxy are dropped and later rebuilt on demand.
        registerRemoteIpcProxy(context);
        registerRemoteSubscribe(context);
    }

    private static void registerLocalChannel(final ChannelEntity channelEntity) {
        // Registers a creator built from the entity with the ApiChannel singleton; nothing else
        // here ties the entity to a channel.
        ApiChannel apiChannel = ApiChannel.getInstance();
        apiChannel.addLocalChannelCreator(new ApiChannel.LocalChannelCreator(channelEntity));
    }

    private static void registerApiServiceByChannel(String apiServicePackageClass, ChannelEntity channelEntity) {
        try {
            ApiRouterManager.register(Class.forName(apiServicePackageClass));
            ApiInvokeLog.logInfo(TAG, "registerApi packageClass ==> " + apiServicePackageClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void registerDynamicApiService(String channelName, String serviceName, IApiService service) {
        final ApiChannel apiChannel = ApiChannel.getInstance();
        final InvokeChannel channel = apiChannel.getChannel(channelName);
        // Only a channel that ApiChannel resolves as a LocalChannel can host a service at runtime;
        // remote or missing channels are logged as errors and skipped.
        if(channel instanceof LocalChannel){
            LocalChannel localChannel = (LocalChannel) channel;
            localChannel.getServiceManager().registerService(serviceName, service);
        } else {
            Log.e(TAG, "cannot register, not a local channel " + channelName + " apiName " + serviceName);
        }
    }

    public static void unRegisterApiService(String channelName, String serviceName) {
        final ApiChannel apiChannel = ApiChannel.getInstance();
        final InvokeChannel channel = apiChannel.getChannel(channelName);
        // Mirrors registerDynamicApiService; a non-local channel gets a warning only.
        if(channel instanceof LocalChannel){
            LocalChannel localChannel = (LocalChannel) channel;
            localChannel.getServiceManager().unRegisterService(serviceName);
        } else {
            ApiInvokeLog.logWarning(TAG, "cannot register, not a local channel " + channelName + " apiName " + serviceName);
        }
    }

    public static void registerApis(Class<IApiService>[] iApiServices) {
        // Null and empty arrays return without touching the router.
        if (iApiServices == null || iApiServices.length == 0) {
            return;
        }
        for (Class<IApiService> apiService : iApiServices) {
            ApiRouterManager.registerApi(apiService);
            ApiInvokeLog.logInfo(TAG, "addDynamicChannel, registerApi " + apiService);
        }
    }

    /**
     * 替换已注册的远程Channel代理
     */
    public static synchronized void registerRemoteIpcProxy(Context context) {
        ApiInvokeLog.logInfo(TAG, "registerRemoteIpcProxy ");
        // The old proxy is removed before the new one is added, so ApiChannel never holds two
        // remote proxies from this class.
        if (sRemoteChannelProxy != null) {
            ApiChannel.getInstance().removeChannelCreator(sRemoteChannelProxy);
        }

        sRemoteChannelProxy = new RemoteIPCChannelProxy(context);
        ApiChannel.getInstance().addChannelCreator(sRemoteChannelProxy);
    }

    /**
     * Resolves channels that the bus knows, building one KolunIPCChannel per name and reusing it
     * until this proxy is replaced.
     */
    private static class RemoteIPCChannelProxy implements ApiChannel.ChannelCreator {
        private Context mContext;
        private Map<String, KolunIPCChannel> remoteChannelMap = new ConcurrentHashMap<>();

        public RemoteIPCChannelProxy(Context context) {
            this.mContext = context;
        }

        @Override
        public boolean shouldHandle(String channelName) {
            // The bus is looked up on every call, so a bus restart is seen right away without
            // cached binders.
            final IOxygenBusServer oxygenBusServer = OxygenBusService.getOxygenBusServer(mContext);
            if (oxygenBusServer == null) {
                return false;
            }
            try {
                return oxygenBusServer.isChannelRegistered(channelName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public String findServiceChannel(String apiName) {
            // Never returns null: a missing bus, a null answer or a remote error all become an
            // empty string.
            final IOxygenBusServer oxygenBusServer = OxygenBusService.getOxygenBusServer(mContext);
            if (oxygenBusServer == null) {
                return "";
            }
            try {
                String channelName = oxygenBusServer.findChannel(apiName);
                if (channelName == null) {
                    channelName = "";
                }
                return channelName;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public synchronized InvokeChannel getChannel(String channelName) {
            KolunIPCChannel ipcChannel = remoteChannelMap.get(channelName);
            if (ipcChannel == null) {
                ipcChannel = new KolunIPCChannel(mContext, channelName);
                remoteChannelMap.put(channelName, ipcChannel);
            }

            // A channel with no API interface is treated as unusable: it is disconnected if it
            // still reports a connection, then connected again.
            if (ipcChannel.getApiInterface() == null) {
                if (ipcChannel.isConnected()) {
                    ipcChannel.disconnectChannel();
                }
                ipcChannel.connectChannel();
            }
            ApiInvokeLog.logInfo(TAG, "RemoteIPCChannelProxy, getChannel connectChannel " + channelName);
            return ipcChannel;
        }
    }
    // ------------ 初始化, 在Client端 注册Api调用的远程Api Channel ------------- //


    // ------------ 初始化, 在Client端 注册异步回调 ------------- //
    private static class DataCenterSubscribeChangeListener implements SubscribeManager.SubscribeCenterCountChangeListener{
        private Context mContext;
        private String subscribeName;

        private DataCenterSubscribeChangeListener(Context context) {
            mContext = context;
            // The name is the package name joined directly to the creating thread's id, so a
            // package "com.example.app" on thread 1 gives "com.example.app1".
            subscribeName = context.getPackageName() + Thread.currentThread().getId();
        }

        @Override
        public void onSubscribe(Publisher publisher, int subscribeCount) {
            try {
                // The subscribe center is fetched fresh on every event, so no remote reference
                // goes stale across bus restarts.
                final APISubscribeCenter subscribeCenter = getSubscribeCenter();
                if(subscribeCenter == null){
                    ApiInvokeLog.logWarning(TAG, "DataCenterSubscribeChangeListener APISubscribeCenter is Null");
                    return;
                }

                ApiInvokeLog.logWarning(TAG, "DataCenterSubscribeChangeListener onSubscribe publisher " + publisher +
                        " subscribeName " + subscribeName + " subscribeCount " + subscribeCount);
                // The publisher is wrapped in ParcelPublisher before the remote call, and the
                // count is passed on as given.
                subscribeCenter.onSubscribe(new ParcelPublisher(publisher), subscribeName, subscribeCount);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUnSubscribe(Publisher publisher, int subscribeCount) {
            try {
                final APISubscribeCenter subscribeCenter = getSubscribeCenter();
                if(subscribeCenter == null){
                    ApiInvokeLog.logWarning(TAG, "DataCenterSubscribeChangeListener APISubscribeCenter is Null");
                    return;
                }
                ApiInvokeLog.logInfo(TAG, "DataCenterSubscribeChangeListener onUnSubscribe publisher " + publisher +
                        " subscribeName " + subscribeName + " subscribeCount " + subscribeCount);
                subscribeCenter.onUnSubscribe(new ParcelPublisher(publisher), subscribeName, subscribeCount);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * 重新刷新一遍Channel的订阅，以便于重新通过IPC订阅
         */
        @Override
        public void refreshSubscribeCenter(Publisher.Host host, String typeName) {
            // Without the subscribe server there is nothing to refresh, so the call returns
            // quietly.
            final ISubscribeBusServer busServer = OxygenBusService.getSubscribeServer(mContext);
            if (busServer == null) {
                return;
            }
            try {
                // Asks the bus how many subscribers it holds for this channel, API and type name,
                // then replays that count through onSubscribe; a count of zero or less sends
                // nothing.
                final int subscribeTypeCount = busServer.findSubscribeTypeCount(host.channel, host.apiName, typeName);
                ApiInvokeLog.logInfo(TAG, "DataCenterSubscribeChangeListener refreshSubscribeCenter , channel" + host.channel +
                        " apiName " + host.apiName + " matcher " + typeName + " typeCount " + subscribeTypeCount);

                if (subscribeTypeCount > 0) {
                    onSubscribe(Publisher.create(host, typeName), subscribeTypeCount);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        /**
         * Returns null both when the subscribe server is absent and when fetching the center
         * throws, and callers handle both as one case.
         */
        private APISubscribeCenter getSubscribeCenter() {
            final ISubscribeBusServer busServer = OxygenBusService.getSubscribeServer(mContext);
            if (busServer == null) {
                return null;
            }
            try {
                return busServer.getSubscribeCenter();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static void registerSubscribe(Context context) {
        final Map<String, ChannelEntity> channelEntityMap = ApiRouterManager.getChannelMap();
        // The global listener is installed before any stubs, under the channel-map lock.
        synchronized(channelEntityMap) {
            registerRemoteSubscribe(context);

            if (channelEntityMap.size() == 0) {
                // An empty name makes registerSubscribeChannel fall back to the process name.
                registerSubscribeChannel(context, "");
            } else {
                final Set<Map.Entry<String, ChannelEntity>> entrySet = channelEntityMap.entrySet();
                for (Map.Entry<String, ChannelEntity> entry : entrySet) {
                    registerSubscribeChannel(context, entry.getValue().channelName);
                }
            }
        }
    }

    private static void registerSubscribeChannel(Context context, String channelName) {
        // Without the subscribe server, no stub is registered and nothing is retried here.
        final ISubscribeBusServer oxygenBusServer = OxygenBusService.getSubscribeServer(context);
        if(oxygenBusServer == null){
            return;
        }
        ApiInvokeLog.logInfo(TAG, "registerSubscribe " + channelName);

        // channelName 为空时，使用 processName 注册消息通知者
        String subscribeName = channelName;
        if (TextUtils.isEmpty(channelName)) {
            subscribeName = ClassUtils.getCurProcessName(context);
        }
        ApiPublisherConnection.getInstance().registerRemoteSubscribeStub(context, subscribeName);
    }

    public static void unRegisterSubscribe(Context context, String channelName) {
        ISubscribeBusServer subscribeBusServer = OxygenBusService.getSubscribeServer(context);
        if(subscribeBusServer == null){
            return;
        }
        try {
            ApiPublisherConnection.getInstance().unRegisterRemoteSubscribeStub(context, channelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unRegisterSubscribe(Context context) {
        // Nothing is unregistered when the subscribe server is absent, and the global listener is
        // then kept as well.
        ISubscribeBusServer subscribeBusServer = OxygenBusService.getSubscribeServer(context);
        if(subscribeBusServer == null){
            return;
        }

        // Clears the global listener first, so a later registerRemoteSubscribe installs a new one.
        SubscribeManager.setGlobalSubscribeNotify(null);

        Map<String, ChannelEntity> channelEntityMap = ApiRouterManager.getChannelMap();
        try {
            // When channels exist, each one's stub is unregistered by channel name; the catch
            // stops the loop at the first failure.
            if (channelEntityMap.size() == 0) {
                ApiPublisherConnection.getInstance().unRegisterRemoteSubscribeStub(context,"");
            } else {
                for (Map.Entry<String, ChannelEntity> entry : channelEntityMap.entrySet()) {
                    ChannelEntity channelEntity = entry.getValue();
                    ApiPublisherConnection.getInstance().unRegisterRemoteSubscribeStub(context, channelEntity.channelName);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void registerRemoteSubscribe(Context context) {
        // Installs a listener only when none is set, so the Context of the first caller is the one
        // kept.
        if (!SubscribeManager.hasGlobalSubscribeNotify()) {
            ApiInvokeLog.logInfo(TAG, "registerRemoteSubscribe");
            DataCenterSubscribeChangeListener serverSubscribeChangeListener = new DataCenterSubscribeChangeListener(context);
            SubscribeManager.setGlobalSubscribeNotify(serverSubscribeChangeListener);
        }
    }
    // ------------ 初始化, 在Client端 注册异步回调 ------------- //


    private final static class OxygenBusServiceReceiver extends BroadcastReceiver {
        private static final String ACTION_OXYGEN_BUS_SERVICE_START = "com.transsion.kolun.aiService.start";
        private static OxygenBusServiceReceiver instance;
        private List<OnOxygenBusServiceRestartListener> mCallback = new ArrayList<>();
        private boolean registered;

        private static OxygenBusServiceReceiver getInstance() {
            if (instance == null) {
                // Double-checked locking on the class object; without a volatile field, only the
                // lock inside the null check makes creation single.
                synchronized (OxygenBusServiceReceiver.class) {
                    if (instance == null) {
                        instance = new OxygenBusServiceReceiver();
                    }
                }
            }
            return instance;
        }

        /**
         * The singleton receiver is registered once (the start broadcast comes from the bus app),
         * and each listener is added once.
         */
        private static void listen(Context context, OnOxygenBusServiceRestartListener listener) {
            OxygenBusServiceReceiver receiver = getInstance();
            receiver.addOxygenBusServiceRestartListener(listener);
            synchronized (OxygenBusServiceReceiver.class) {
                if (!receiver.registered) {
                    IntentFilter intentFilter = new IntentFilter(ACTION_OXYGEN_BUS_SERVICE_START);
                    // Registered on the application context, so the receiver does not hold a
                    // shorter-lived context passed in by the caller.
                    context.getApplicationContext().registerReceiver(receiver, intentFilter,
                            Context.RECEIVER_EXPORTED);
                    receiver.registered = true;
                }
            }
        }

        /**
         * Removes only the listener; the receiver stays registered even when no listeners remain.
         */
        private static void unListen(OnOxygenBusServiceRestartListener listener) {
            OxygenBusServiceReceiver receiver = getInstance();
            receiver.removeOxygenBusServiceRestartListener(listener);
        }

        private void addOxygenBusServiceRestartListener(final OnOxygenBusServiceRestartListener listener) {
            // The contains check keeps duplicates out, which lets initClient call listen many
            // times with the same listener.
            if (!mCallback.contains(listener)) {
                mCallback.add(listener);
            }
        }

        private void removeOxygenBusServiceRestartListener(final OnOxygenBusServiceRestartListener listener) {
            if (mCallback.contains(listener)) {
                mCallback.remove(listener);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored even though the filter should only deliver this one.
            if (TextUtils.equals(ACTION_OXYGEN_BUS_SERVICE_START, intent.getAction())) {
                OnOxygenBusServiceRestartListener[] listeners;
                synchronized (mCallback) {
                    // Listeners are copied into an array under the lock, so callbacks run outside
                    // it and can add or remove listeners without changing the array being walked.
                    listeners = new OnOxygenBusServiceRestartListener[mCallback.size()];
                    listeners = mCallback.toArray(listeners);
                }

                for (OnOxygenBusServiceRestartListener callback : listeners) {
                    // Null entries are skipped rather than calling through them.
                    if (callback != null) {
                        callback.onOxygenBusServiceRestart();
                    }
                }
            }
        }
    }

    /**
     * Callback run on the main bus start broadcast; implementations here repeat registration with
     * the bus.
     */
    public interface OnOxygenBusServiceRestartListener {
        void onOxygenBusServiceRestart();
    }
}
