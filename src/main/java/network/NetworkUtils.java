/*
 * Static helpers shared by the networking code, grouped around a single console-only logger that
 * the file reader, host extractor and connectivity check use to report failures. No method keeps
 * state between calls, and every one turns a bad or missing input into an empty string, null or
 * false instead of throwing.
 */
package network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import logging.Logger;

public class NetworkUtils {
    /**
     * Output goes to the console only, since file output is switched off; this one instance is
     * shared by all the methods below.
     */
    public static Logger logger = new Logger.LoggerBuilder()
            .setTag("GSLB_SDK")
            .setConsoleEnabled(true)
            .setFileEnabled(false)
            .build();

    public static String getCurrentProcessName(Context application) {
        String processName = null;
        try {
            // Application.getProcessName exists only from API 28, so older devices get null here
            // and take the package-name fallback below.
            processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers an older platform, an empty name and a thrown exception alike, so the result is
        // never empty as long as the package name is not.
        if(TextUtils.isEmpty(processName)) {
            processName = application.getPackageName();
        }
        return processName;
    }

    /**
     * Returns "" for a null file, a missing file or any read error, so callers cannot tell an
     * empty file from a failure.
     */
    public static String readFileToString(File file) {
        FileInputStream fileInputStream = null;
        try {
            if(file == null) {
                return "";
            }
            if(!file.exists()) {
                return "";
            }
            fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            // Decodes with the platform default charset.
            return new String(bytes);
        } catch (Exception e) {
            logger.error(Log.getStackTraceString(e));
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
        return "";
    }

    public static String extractHost(String url) {
        String host;
        if (url != null && url.startsWith("http")) {
            try {
                URL uriHost = new URL(url);
                host = uriHost.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed URL becomes "", which the check below then logs.
                host = "";
            }
        } else {
            host = url;
        }
        if(TextUtils.isEmpty(host)) {
            logger.error("the url is illegal->" + url);
        }

        return host;
    }

    /**
     * Flattens a map to "key#value," pairs, so {a=1, b=2} becomes "a#1,b#2," with a trailing
     * comma, in the map's own iteration order; null or empty gives "".
     */
    public static String joinParams(Map<String, String> map) {
        if (map == null || map.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append("#").append(entry.getValue()).append(",");
        }

        return sb.toString();
    }


    /**
     * getActiveNetwork needs API 23, which is what the Chinese note warns about; any exception is
     * logged and reported as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        // api 23以上使用
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        try {
            Network nw = connectivityManager.getActiveNetwork();
            if (nw == null) return false;
            NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(nw);
            if (actNw == null) return false;
            // The answer rests only on transport type: Wi-Fi, cellular, VPN or Ethernet count as
            // connected, and any other transport falls through to false.
            if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true;
            }
        } catch (Exception e){
            logger.error(Log.getStackTraceString(e));
        }
        return false;
    }
}
