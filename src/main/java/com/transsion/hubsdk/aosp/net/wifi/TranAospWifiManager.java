/*
 * Implements the Wi-Fi adapter on stock Android by calling WifiManager and its configuration
 * classes, mostly through reflection on hidden methods via the reflection helper. Results come
 * back as Object and are checked with instanceof, so any unexpected value turns into a fallback
 * such as null, false, 0, an empty array or an empty list. Hidden listener and callback interfaces
 * are built as dynamic proxies that forward only the calls the SDK's own listener types know.
 * Conversions run both ways between the SDK's configuration types and the platform's
 * WifiConfiguration and SoftApConfiguration.
 */
package com.transsion.hubsdk.aosp.net.wifi;

import android.content.Context;
import android.net.LinkAddress;
import android.net.StaticIpConfiguration;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.api.net.wifi.TranSoftApConfiguration;
import com.transsion.hubsdk.api.net.wifi.TranWifiConfiguration;
import com.transsion.hubsdk.api.net.wifi.TranWifiManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.net.wifi.ITranWifiManagerAdapter;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wi-Fi networks and the hotspot on stock Android.
 */
public class TranAospWifiManager implements ITranWifiManagerAdapter {
    private static final String TAG = TranAospWifiManager.class.getSimpleName();
    /**
     * ActionListener.FAILURE_INVALID_ARGS: no saved network has the SSID asked for.
     */
    private static final int FAILURE_INVALID_ARGS = 3;
    /**
     * Fetched once from the SDK's context in the constructor; every call in this class goes
     * through this instance.
     */
    private final WifiManager mWifiManager;

    public TranAospWifiManager() {
        mWifiManager = (WifiManager) TranHubSdkManager.getContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Backs connectSsid and the JSON export; a result that is not a List becomes an empty list, so
     * callers simply see no saved networks.
     */
    private List<WifiConfiguration> getPrivilegedConfiguredNetworks() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class,
                "getPrivilegedConfiguredNetworks"), mWifiManager);
        return res instanceof List ? (List<WifiConfiguration>) res : new ArrayList<>();
    }

    /**
     * The stock ActionListener is a hidden interface: a proxy forwards its two outcomes.
     */
    private static Object toActionListener(TranWifiManager.TranActionListener listener) {
        if (listener == null) {
            return null;
        }
        // The proxy uses the platform interface's own class loader, so the generated class can
        // implement the hidden interface.
        return Proxy.newProxyInstance(WifiManager.ActionListener.class.getClassLoader(),
                new Class<?>[]{WifiManager.ActionListener.class}, (proxy, method, args) -> {
                    // Object methods are answered locally: equals by reference, hashCode by
                    // identity hash, toString by a fixed name; otherwise they would fall through
                    // and return null, which cannot be unboxed for hashCode.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : "ActionListener";
                    }
                    if ("onSuccess".equals(method.getName())) {
                        listener.onSuccess();
                    } else if ("onFailure".equals(method.getName())) {
                        // The failure reason is passed through unchanged as the platform's integer
                        // code.
                        listener.onFailure((Integer) args[0]);
                    }
                    // Both listener methods return void, so null is the only return value needed.
                    return null;
                });
    }

    /**
     * The platform soft AP configuration built through its hidden Builder; null when config is.
     */
    private static SoftApConfiguration toSoftApConfiguration(TranSoftApConfiguration config) {
        if (config == null) {
            return null;
        }
        try {
            // Each setter mutates the same builder, so their return values can be ignored before
            // build is called.
            Class<?> builderClass = TranDoorMan.getClass("android.net.wifi.SoftApConfiguration$Builder");
            Object builder = builderClass.getConstructor().newInstance();
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(builderClass, "setSsid", String.class),
                    builder, config.getSsid());
            // Passphrase and security type are set together because the platform setter takes
            // both.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(builderClass, "setPassphrase",
                    String.class, int.class), builder, config.getPassphrase(), config.getSecurityType());
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(builderClass, "setHiddenSsid",
                    boolean.class), builder, config.isHiddenSsid());
            return (SoftApConfiguration) TranDoorMan.invokeMethod(TranDoorMan.getMethod(builderClass,
                    "build"), builder);
        } catch (Throwable t) {
            // Any throwable is logged and gives null, the same value a null config produces.
            TranSdkLog.e(TAG, "toSoftApConfiguration fail" + t);
            return null;
        }
    }

    @Override
    public void connect(TranWifiConfiguration config, TranWifiManager.TranActionListener listener) {
        // config must not be null: it is converted to a platform WifiConfiguration before the
        // reflective call; the outcome arrives through the proxied listener.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "connect", WifiConfiguration.class,
                WifiManager.ActionListener.class), mWifiManager, config.toWifiConfiguration(),
                toActionListener(listener));
    }

    @Override
    public void connectSsid(String ssid, TranWifiManager.TranActionListener listener) {
        // Connects by network id to the first saved network whose SSID string equals ssid exactly;
        // the comparison is case-sensitive and includes any quotes the stored SSID carries.
        for (WifiConfiguration config : getPrivilegedConfiguredNetworks()) {
            if (ssid != null && ssid.equals(config.SSID)) {
                TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "connect", int.class,
                        WifiManager.ActionListener.class), mWifiManager, config.networkId,
                        toActionListener(listener));
                return;
            }
        }
        // No match, including a null ssid or no saved networks, reports FAILURE_INVALID_ARGS
        // synchronously on the caller's thread instead of through the platform.
        if (listener != null) {
            listener.onFailure(FAILURE_INVALID_ARGS);
        }
    }

    @Override
    public void forget(int networkId, TranWifiManager.TranActionListener listener) {
        // Forgets the saved network with this id; the outcome arrives through the proxied
        // listener.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "forget", int.class,
                WifiManager.ActionListener.class), mWifiManager, networkId, toActionListener(listener));
    }

    @Override
    public String[] getFactoryMacAddresses() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "getFactoryMacAddresses"), mWifiManager);
        // Any result that is not a String array gives an empty array, never null.
        return res instanceof String[] ? (String[]) res : new String[0];
    }

    @Override
    public String getPrivilegedConfiguredNetworksToJsonString() {
        // One object per saved network in list order; for example, a single saved network with id
        // 3 yields an array holding one object whose networkId is 3, with its SSID and hidden
        // flag.
        JSONArray networks = new JSONArray();
        try {
            for (WifiConfiguration config : getPrivilegedConfiguredNetworks()) {
                JSONObject network = new JSONObject();
                network.put("networkId", config.networkId);
                network.put("SSID", config.SSID);
                network.put("hiddenSSID", config.hiddenSSID);
                networks.put(network);
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, but the networks added before it are still returned.
            TranSdkLog.e(TAG, "getPrivilegedConfiguredNetworksToJsonString fail" + e);
        }
        return networks.toString();
    }

    @Override
    public TranSoftApConfiguration getSoftApConfiguration() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class,
                "getSoftApConfiguration"), mWifiManager);
        // Null for any result that is not a SoftApConfiguration; otherwise SSID, BSSID, passphrase
        // with its security type, and the hidden flag are copied into a new SDK configuration, and
        // other platform fields are dropped.
        if (!(res instanceof SoftApConfiguration)) {
            return null;
        }
        SoftApConfiguration config = (SoftApConfiguration) res;
        return new TranSoftApConfiguration.Builder()
                .setSsid(config.getSsid())
                .setBssid(config.getBssid())
                .setPassphrase(config.getPassphrase(), config.getSecurityType())
                .setHiddenSsid(config.isHiddenSsid())
                .build();
    }

    @Override
    public TranWifiConfiguration getWifiApConfiguration() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class,
                "getWifiApConfiguration"), mWifiManager);
        // Wraps the platform configuration in the SDK type; any other result gives null.
        return res instanceof WifiConfiguration ? new TranWifiConfiguration((WifiConfiguration) res) : null;
    }

    @Override
    public int getWifiApState() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "getWifiApState"), mWifiManager);
        // Any result that is not an Integer gives 0.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public WifiConfiguration getWifiConfiguration(Parcel data) {
        // CREATOR is static, hence the null target; createFromParcel reads from the parcel's
        // current position, which must be where a WifiConfiguration was written.
        Object creator = TranDoorMan.getFieldValue(TranDoorMan.getField(WifiConfiguration.class,
                "CREATOR"), null);
        return creator instanceof Parcelable.Creator
                ? (WifiConfiguration) ((Parcelable.Creator<?>) creator).createFromParcel(data) : null;
    }

    @Override
    public boolean isWifiApEnabled() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "isWifiApEnabled"), mWifiManager);
        // Any result that is not a Boolean counts as disabled.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public void registerSoftApCallback(TranWifiManager.TranSoftApCallback callback) {
        // The stock SoftApCallback is a hidden interface: a proxy forwards its state changes.
        Class<?> callbackClass = TranDoorMan.getClass("android.net.wifi.WifiManager$SoftApCallback");
        // Returns without registering when the hidden interface cannot be loaded or no callback is
        // given, and nothing reports that to the caller.
        if (callbackClass == null || callback == null) {
            return;
        }
        Object softApCallback = Proxy.newProxyInstance(callbackClass.getClassLoader(),
                new Class<?>[]{callbackClass}, (proxy, method, args) -> {
                    // Object methods get the same local answers as in toActionListener.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : "SoftApCallback";
                    }
                    // Only onStateChanged with two arguments is forwarded, passing both integers;
                    // every other callback method is ignored and returns null.
                    if ("onStateChanged".equals(method.getName()) && args != null && args.length == 2) {
                        callback.onStateChanged((Integer) args[0], (Integer) args[1]);
                    }
                    return null;
                });
        // Callbacks run on the SDK context's main executor, so the SDK callback is invoked on the
        // main thread.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "registerSoftApCallback",
                Executor.class, callbackClass), mWifiManager,
                TranHubSdkManager.getContext().getMainExecutor(), softApCallback);
    }

    @Override
    public void save(TranWifiConfiguration config, TranWifiManager.TranActionListener listener) {
        // config must not be null; the save result arrives through the proxied listener.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "save", WifiConfiguration.class,
                WifiManager.ActionListener.class), mWifiManager, config.toWifiConfiguration(),
                toActionListener(listener));
    }

    @Override
    public void setDefaultCountryCode(String country) {
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "setDefaultCountryCode", String.class), mWifiManager, country);
    }

    @Override
    public boolean setStaticIpConfiguration(TranWifiConfiguration config, String ipAddress, String gateway, String dns) {
        try {
            StaticIpConfiguration staticIp = new StaticIpConfiguration.Builder()
                    .setIpAddress(new LinkAddress(ipAddress))
                    .setGateway(InetAddress.getByName(gateway))
                    .setDnsServers(Collections.singletonList(InetAddress.getByName(dns)))
                    .build();
            WifiConfiguration wifiConfiguration = config.toWifiConfiguration();
            // The setter is hidden: if it cannot be found, false is returned before anything is
            // saved.
            if (TranDoorMan.getMethod(WifiConfiguration.class, "setStaticIpConfiguration",
                    StaticIpConfiguration.class) == null) {
                return false;
            }
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiConfiguration.class,
                    "setStaticIpConfiguration", StaticIpConfiguration.class), wifiConfiguration, staticIp);
            // Without STATIC the saved network keeps asking DHCP and ignores the addresses.
            Class<?> ipAssignment = TranDoorMan.getClass("android.net.IpConfiguration$IpAssignment");
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiConfiguration.class, "setIpAssignment", ipAssignment),
                    wifiConfiguration, TranDoorMan.getFieldValue(TranDoorMan.getField(ipAssignment, "STATIC"), null));
            // Saved with no listener, so true means the calls were issued, not that the platform
            // accepted the network.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "save", WifiConfiguration.class,
                    WifiManager.ActionListener.class), mWifiManager, wifiConfiguration, null);
            return true;
        } catch (Throwable t) {
            // Any throwable along the way is logged and reported as false; calls already made
            // before it are not undone.
            TranSdkLog.e(TAG, "setStaticIpConfiguration fail" + t);
            return false;
        }
    }

    @Override
    public void startLocalOnlyHotspot(TranSoftApConfiguration config, TranWifiManager.TranLocalOnlyHotspotCallback callback) {
        // Adapts the SDK callback to the platform one; each method skips forwarding when callback
        // is null, so the hotspot can be started without one.
        WifiManager.LocalOnlyHotspotCallback hotspotCallback = new WifiManager.LocalOnlyHotspotCallback() {
            @Override
            public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                if (callback != null) {
                    // The caller receives the platform reservation object itself.
                    callback.onStarted(reservation);
                }
            }

            @Override
            public void onStopped() {
                if (callback != null) {
                    callback.onStopped();
                }
            }

            @Override
            public void onFailed(int reason) {
                if (callback != null) {
                    callback.onFailed(reason);
                }
            }
        };
        // A null config, or one whose conversion failed, is passed as null; events arrive on the
        // main executor.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "startLocalOnlyHotspot",
                SoftApConfiguration.class, Executor.class, WifiManager.LocalOnlyHotspotCallback.class),
                mWifiManager, toSoftApConfiguration(config),
                TranHubSdkManager.getContext().getMainExecutor(), hotspotCallback);
    }

    @Override
    public boolean startSoftAp(TranWifiConfiguration wifiConfig) {
        // A null wifiConfig is passed as a null platform configuration; any result that is not a
        // Boolean counts as failure.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "startSoftAp",
                WifiConfiguration.class), mWifiManager,
                wifiConfig == null ? null : wifiConfig.toWifiConfiguration());
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean stopSoftAp() {
        // Any result that is not a Boolean counts as failure.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(WifiManager.class, "stopSoftAp"), mWifiManager);
        return res instanceof Boolean ? (Boolean) res : false;
    }
}
