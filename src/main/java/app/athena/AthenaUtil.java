/*
 * Gathers device and environment facts for Athena reporting in static, process-wide state: an id
 * resolved from a reader or stored preferences, hinge and screen-type data for foldable devices,
 * network type and connectivity, the time-zone offset, a first-launch flag and values read by URI.
 * Every member is static, so all callers share the same cached fields. detectHingeSensor should
 * run before the fold getters, because it sets hingeSupported and may reset foldStatus and
 * screenType to "0". Most lookups catch their exceptions and fall back to empty strings, false or
 * NETWORK_UNKNOWN.
 */
package app.athena;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.context.ApplicationContextProvider;
import logging.Logger;
import app.config2.ChannelProvider;
import oneid.OneIdManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AthenaUtil {

    /**
     * Holds only non-empty values that getValue read for a URI. Entries are never removed, so a
     * value read once is reused for the life of the process.
     */
    private static final Map<String, String> valueCache = new ConcurrentHashMap<>();

    public static Logger logger = new Logger.LoggerBuilder().setTag("Athena").setConsoleEnabled(true).setFileEnabled(false).build();
    public static boolean enabled = true;
    /**
     * Starts true and is only ever turned false, by isFirstLaunch, so once a launch marker is
     * found the disk is not checked again.
     */
    private static boolean firstLaunch = true;
    /**
     * elapsedRealtime of the last empty lookup in getValue, or 0 after a success. It is shared by
     * every URI.
     */
    private static long lastFailTime = 0;

    private static volatile String athenaId;
    private static volatile String screenType = "";
    private static volatile String foldStatus = "";
    /**
     * -1 marks an angle that was never reported; getHingeAngle turns any negative value into an
     * empty string.
     */
    private static volatile float hingeAngle = -1f;
    private static volatile boolean hingeSupported = false;

    /**
     * Returns the first four decimal digits of num, or 0 for anything up to 999 (negatives
     * included). For example, 1234567 gives "1234" → 1234, and 5000 gives 5000.
     */
    public static int leadingDigits(long num) {
        if (num <= 999) return 0;
        return Integer.parseInt(String.valueOf(num).substring(0, 4));
    }

    /**
     * True only for 1000 through 9999 inclusive.
     */
    public static boolean isFourDigits(long num) {
        return num > 999 && num <= 9999;
    }

    /**
     * Left-pads num with zeros to len characters: 5 with len 2 gives "05". A number that already
     * has len or more digits is appended unchanged.
     */
    private static void appendPadded(StringBuilder sb, int len, int num) {
        String s = Integer.toString(num);
        for (int i = 0; i < len - s.length(); i++) sb.append('0');
        sb.append(s);
    }

    @NonNull
    public static String getAthenaId() {
        // Never returns null and does no lookup, unlike resolveAthenaId.
        return athenaId == null ? "" : athenaId;
    }

    /**
     * Resolves lazily. A non-empty cached id is returned as is. Otherwise the reader is tried
     * first, and the stored "athena_id" preference is used only if the reader threw or gave an
     * empty result. The result can still be null or empty when both sources are empty.
     */
    public static String resolveAthenaId() {
        if (TextUtils.isEmpty(athenaId)) {
            Context ctx = ApplicationContextProvider.getContext();
            try {
                athenaId = AthenaIdReader.getInstance(ctx).read();
            } catch (Exception e) {
                logger.error(Log.getStackTraceString(e));
            }
            if (TextUtils.isEmpty(athenaId)) {
                athenaId = AthenaPrefs.getInstance(ctx).getString("athena_id");
            }
        }
        return athenaId;
    }

    public static void setAthenaId(String id) {
        athenaId = id;
    }

    public static void setHingeAngle(float angle) {
        hingeAngle = angle;
    }

    public static String getHingeAngle() {
        return hingeAngle < 0 ? "" : String.valueOf(hingeAngle);
    }

    public static void setFoldStatus(String status) {
        foldStatus = status;
    }

    public static void detectHingeSensor(Context ctx) {
        SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            // Asks for the default sensor of type 36; when that is absent, scans every sensor for
            // the two hinge string types.
            Sensor s = sm.getDefaultSensor(36);
            if (s == null) {
                List<Sensor> all = sm.getSensorList(Sensor.TYPE_ALL);
                for (int i = 0; i < all.size(); i++) {
                    Sensor c = all.get(i);
                    if (c.getStringType().equals("android.sensor.hinge") || c.getStringType().equals("android.sensor.hinge_angle")) {
                        s = c;
                        break;
                    }
                }
            }
            hingeSupported = (s != null);
        } else {
            hingeSupported = false;
        }
        // Restores the screen type persisted by setScreenType, before the hinge check below may
        // override it.
        AthenaPrefs prefs = AthenaPrefs.getInstance(ctx);
        if (prefs != null) {
            screenType = prefs.getString("_scr_type");
        }
        // Without a hinge sensor, both fold values are forced to "0", replacing any restored
        // screen type.
        if (!hingeSupported) {
            foldStatus = "0";
            screenType = "0";
        }
    }

    /**
     * Updates the in-memory value and persists it under "_scr_type" so detectHingeSensor can
     * restore it later. Persisting is skipped when no application context is available.
     */
    public static void setScreenType(String type) {
        screenType = type;
        Context ctx = ApplicationContextProvider.getContext();
        if (ctx != null) {
            AthenaPrefs.getInstance(ctx).putString("_scr_type", type);
        }
    }

    public static String getFoldStatus() {
        // An angle of exactly 0 on a device with a hinge is reported as "1", overriding whatever
        // status was set.
        if (hingeAngle == 0 && hingeSupported) {
            return "1";
        }
        return foldStatus;
    }

    public static String getScreenType() {
        return screenType;
    }

    /**
     * Maps "FOLD" to "1" and "HINGE" to "2". Any other type yields "" when a hinge sensor exists
     * and "0" when not.
     */
    public static String getScreenTypeCode() {
        if ("FOLD".equals(screenType)) {
            return "1";
        } else if ("HINGE".equals(screenType)) {
            return "2";
        } else if (hingeSupported) {
            return "";
        }
        return "0";
    }

    public static boolean isFoldable() {
        return ChannelProvider.isFoldModel() || ChannelProvider.isFlipModel();
    }

    public static boolean isHingeSupported() {
        return hingeSupported;
    }

    public enum NetworkType {
        NETWORK_UNKNOWN,
        NETWORK_WIFI,
        NETWORK_2G,
        NETWORK_3G,
        NETWORK_4G,
        NETWORK_5G,
        NETWORK_ETHERNET
    }

    /**
     * Checks in a fixed order: Wi-Fi that is connected or connecting wins, then Ethernet, then the
     * mobile subtype of the active network. A non-mobile active network or any exception ends in
     * NETWORK_UNKNOWN.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        NetworkInfo wifiInfo = null;
        try {
            // 检查Wifi
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State state = wifiInfo.getState();
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return NetworkType.NETWORK_WIFI;
                }
            }
            // 检查以太网
            NetworkInfo ethernetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (ethernetInfo != null) {
                NetworkInfo.State state = ethernetInfo.getState();
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return NetworkType.NETWORK_ETHERNET;
                }
            }

            // 检查移动网络
            NetworkInfo mobileInfo = connectivityManager.getActiveNetworkInfo();
            if (mobileInfo != null && mobileInfo.isAvailable()) {
                if (mobileInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (mobileInfo.getSubtype()) {
                        // 2G网络
                        case TelephonyManager.NETWORK_TYPE_GPRS:        // GPRS (2.5G)
                        case TelephonyManager.NETWORK_TYPE_EDGE:        // EDGE (2.75G)
                        case TelephonyManager.NETWORK_TYPE_CDMA:        // CDMA (2G)
                        case TelephonyManager.NETWORK_TYPE_1xRTT:       // CDMA 1x RTT (2.5G)
                        case TelephonyManager.NETWORK_TYPE_IDEN:        // IDEN (2.5G-2.75G)
                        case TelephonyManager.NETWORK_TYPE_GSM:         // GSM (2G)
                            return NetworkType.NETWORK_2G;

                        // 3G网络
                        case TelephonyManager.NETWORK_TYPE_UMTS:        // UMTS (3G)
                        case TelephonyManager.NETWORK_TYPE_HSDPA:       // HSDPA (3.5G)
                        case TelephonyManager.NETWORK_TYPE_HSUPA:       // HSUPA (3.5G)
                        case TelephonyManager.NETWORK_TYPE_HSPA:        // HSPA (3G)
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:      // CDMA EVDO (3G)
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:      // CDMA EVDO (3G)
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:      // CDMA EVDO (3G)
                        case TelephonyManager.NETWORK_TYPE_EHRPD:       // CDMA eHRPD (3G)
                        case TelephonyManager.NETWORK_TYPE_HSPAP:       // HSPA+ (3G)
                        case 17:  // TD-SCDMA (3G)
                            return NetworkType.NETWORK_3G;

                        // 4G网络
                        case TelephonyManager.NETWORK_TYPE_LTE:         // LTE (4G)
                        case 18: // IWLAN
                            return NetworkType.NETWORK_4G;

                        // 5G网络
                        case 20:
                            return NetworkType.NETWORK_5G;

                        default:
                            // 通过名称判断
                            String typeName = mobileInfo.getSubtypeName();
                            if (typeName.equalsIgnoreCase("TD-SCDMA") ||
                                    typeName.equalsIgnoreCase("WCDMA") ||
                                    typeName.equalsIgnoreCase("CDMA2000")) {
                                return NetworkType.NETWORK_3G;
                            } else {
                                return NetworkType.NETWORK_UNKNOWN;
                            }
                    }
                }
            }
        } catch (Exception e) {
        }
        return NetworkType.NETWORK_UNKNOWN;
    }

    /**
     * 检查网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        try {
            // Looks only at the transports of the active network, so a Wi-Fi, cellular, VPN or
            // Ethernet link counts as connected whether or not it reaches the internet. Any
            // exception gives false.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Writes msg framed by separator and blank lines, all at error level under the "Athena" tag.
     */
    public static void logBanner(String msg) {
        Log.e("Athena", "------------------------------------------------------------");
        Log.e("Athena", "");
        Log.e("Athena", msg);
        Log.e("Athena", "");
        Log.e("Athena", "------------------------------------------------------------");
    }

    /**
     * A cached value is returned first, even when OneID is disabled or the retry wait is running.
     * Otherwise the value is read through ValueReader. A non-empty result is cached and clears the
     * failure time. An empty result starts a ten-minute wait that blocks lookups for every
     * uncached URI. Exceptions give "" and leave the failure time unchanged.
     */
    public static String getValue(Context ctx, String uri) {
        if (valueCache.containsKey(uri)) {
            return valueCache.get(uri);
        }
        try {
            if (!OneIdManager.isEnabled()) {
                return "";
            }
            long now = SystemClock.elapsedRealtime();
            // after a failed lookup, wait ten minutes before trying again
            if (lastFailTime != 0 && now - lastFailTime < 600000) {
                return "";
            }
            String val = ValueReader.getInstance(ctx).read(uri);
            if (!TextUtils.isEmpty(val)) {
                valueCache.put(uri, val);
                lastFailTime = 0;
                return val;
            } else {
                lastFailTime = now;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * A stored "first_launch" preference, or an existing global.cfg under the channel config
     * directory, means this is not the first launch. The flag is never set back to true, and
     * nothing here writes either marker.
     */
    public static boolean isFirstLaunch(Context context) {
        try {
            if (firstLaunch) {
                String flag = AthenaPrefs.getInstance(context).getString("first_launch");
                if (!TextUtils.isEmpty(flag)) {
                    firstLaunch = false;
                } else {
                    File file = new File(context.getFilesDir() + File.separator + ChannelProvider.configDir, "global.cfg");
                    if (file.exists()) {
                        firstLaunch = false;
                    }
                }
            }
        } catch (Exception e) {
            logger.error(Log.getStackTraceString(e));
        }
        return firstLaunch;
    }

    /**
     * Uses the raw offset, which excludes daylight saving. For example, -5 hours is -300 minutes →
     * "GMT-05:00", and +5:30 is 330 → "GMT+05:30".
     */
    public static String getTimeZoneOffset() {
        try {
            java.util.TimeZone tz = java.util.TimeZone.getDefault();
            int offsetMin = tz.getRawOffset() / (60 * 1000);
            char sign = '+';
            // The sign is split off so hours and minutes are formatted from a positive value;
            // otherwise -330 % 60 would give -30.
            if (offsetMin < 0) {
                offsetMin = -offsetMin;
                sign = '-';
            }
            StringBuilder sb = new StringBuilder(9);
            sb.append("GMT");
            sb.append(sign);
            appendPadded(sb, 2, offsetMin / 60);
            sb.append(':');
            appendPadded(sb, 2, offsetMin % 60);
            return sb.toString();
        } catch (Throwable e) {
            logger.error(Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * True only when the fixed package is installed and declares a provider with the fixed
     * authority. A missing package throws, is logged, and gives false.
     */
    public static boolean hasDataService(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.hoffnung", PackageManager.GET_PROVIDERS);
            ProviderInfo[] providers = pi.providers;
            if (providers != null) {
                for (ProviderInfo pr : providers) {
                    if ("com.transsion.dataservice.provider".equals(pr.authority)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            logger.error(Log.getStackTraceString(e));
        }
        return false;
    }
}
