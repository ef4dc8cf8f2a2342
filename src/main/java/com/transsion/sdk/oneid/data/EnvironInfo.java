/*
 * Captures the device's network and locale state once, in the constructor: the wlan0 IPv4 address,
 * the Wi-Fi DHCP server address, the wlan0 MAC, mcc and mnc from DeviceInfoUtils, a time-zone name
 * and the language code. Each network step has its own try that swallows failures, so a failing
 * step leaves only its own field at the empty default. The public fields become the JSON keys of
 * the toString inherited from OneBaseInfo.
 */
package com.transsion.sdk.oneid.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import utils.DeviceInfoUtils;

import java.io.Serializable;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

public class EnvironInfo extends OneBaseInfo implements Serializable {
    /**
     * Every field starts as an empty string, so a step that fails or finds nothing serializes as
     * "" rather than null.
     */
    public String ipaddrv4 = "";
    public String dhcp = "";
    public String wifi_ap_mac = "";
    public String mcc = "";
    public String mnc = "";
    public String tz = "";
    public String lang = "";
    public String device_name = "";

    @SuppressLint("DefaultLocale")
    public EnvironInfo(Context context) {
        try {
            Enumeration<NetworkInterface> nicE = NetworkInterface.getNetworkInterfaces();
            for (Enumeration<NetworkInterface> en = nicE; en.hasMoreElements(); ) {
                final NetworkInterface intf = en.nextElement();
                if ("wlan0".equalsIgnoreCase(intf.getName())) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // The loop does not stop at a match, so the last non-loopback IPv4 address
                        // on wlan0 is kept; IPv6 addresses are skipped.
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            this.ipaddrv4 = inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                int serverAddress = dhcpInfo.serverAddress;
                // serverAddress holds the first octet in its low byte, so masking each byte from
                // low to high gives dotted order: 0x0101A8C0 yields 192.168.1.1. The & 0xff also
                // drops the sign bits that >> copies in for negative values.
                dhcp = String.format(Locale.US, "%d.%d.%d.%d", serverAddress & 0xff, serverAddress >> 8 & 0xff, serverAddress >> 16 & 0xff, serverAddress >> 24 & 0xff);
            }
        } catch (Exception ignore) {
        }
        try {
            for (Enumeration<NetworkInterface> nicE = NetworkInterface.getNetworkInterfaces(); nicE.hasMoreElements(); ) {
                NetworkInterface nic = nicE.nextElement();
                if ("wlan0".equalsIgnoreCase(nic.getName())) {
                    byte[] mac = nic.getHardwareAddress();
                    if (mac != null) {
                        StringBuilder buf = new StringBuilder();
                        for (byte b : mac) {
                            // A negative byte prints in its unsigned two-digit form, so -1 becomes
                            // FF:.
                            String mi = String.format("%02X:", b);
                            buf.append(mi);
                        }
                        // Drops the trailing colon; an empty address leaves the field as "".
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                            this.wifi_ap_mac = DeviceInfoUtils.normalize(buf.toString());
                        }
                    }
                    // Only the first wlan0 interface is read, even when it reports no hardware
                    // address.
                    break;
                }
            }

        } catch (Exception ignore) {
        }
        this.mcc = DeviceInfoUtils.getMcc(context);
        this.mnc = DeviceInfoUtils.getMnc(context);

        try {
            // false asks for the standard-time name and 0 is TimeZone.SHORT; an AssertionError
            // from the lookup falls back to the zero offset.
            this.tz = TimeZone.getDefault().getDisplayName(false, 0);
        } catch (AssertionError e) {
            this.tz = "GMT+00:00";
        }
        // A bare "GMT" is written in the offset form
        if ("GMT".equals(this.tz)) {
            this.tz = "GMT+00:00";
        }

        // This is the language code only, such as en, with no country.
        this.lang = Locale.getDefault().getLanguage();
    }
}
