/*
 * Each call fetches the Wi-Fi Direct manager from the stored context, opens a new channel on the
 * main looper, wraps the SDK listeners in platform ones, and invokes the hidden setter by
 * reflection. Failures before the invocation, no manager or no such method, reach the action
 * listener at once with a platform error code. After that, the outcome comes only from the
 * platform through the wrapped listener.
 */
package com.transsion.hubsdk.aosp.net.wifi;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;

import java.lang.reflect.Method;

/**
 * Sets the Wi-Fi Direct listen and operating channels through the hidden
 * WifiP2pManager.setWifiP2pChannels, on a channel opened for the call.
 */
public class TranAospWifiP2pManagerExt {
    private static final String TAG = TranAospWifiP2pManagerExt.class.getSimpleName();
    /**
     * Used both to get the system service and to open the channel on its main looper.
     */
    private final Context mContext;

    public interface TranChannelListener {
        void onChannelDisconnected();
    }

    public interface TranActionListener {
        void onFailure(int reason);

        void onSuccess();
    }

    public TranAospWifiP2pManagerExt(Context context) {
        mContext = context;
    }

    public void setWifiP2pChannels(int listeningChannel, int operatingChannel,
            TranChannelListener channelListener, TranActionListener actionListener) {
        // Fetched on every call, not cached.
        WifiP2pManager manager = (WifiP2pManager) mContext.getSystemService(Context.WIFI_P2P_SERVICE);
        if (manager == null) {
            TranSdkLog.e(TAG, "setWifiP2pChannels fail: no Wi-Fi Direct");
            if (actionListener != null) {
                // Reported synchronously, on the caller's thread, before any channel is opened.
                actionListener.onFailure(WifiP2pManager.P2P_UNSUPPORTED);
            }
            return;
        }
        // A new channel for each call, with callbacks on the main thread; with no channel
        // listener, null is passed to initialize.
        WifiP2pManager.Channel channel = manager.initialize(mContext, mContext.getMainLooper(),
                channelListener == null ? null : channelListener::onChannelDisconnected);
        // Forwards both outcomes unchanged; a null SDK listener becomes a null platform listener.
        WifiP2pManager.ActionListener listener = actionListener == null ? null
                : new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        actionListener.onSuccess();
                    }

                    @Override
                    public void onFailure(int reason) {
                        actionListener.onFailure(reason);
                    }
                };
        // The parameter types must match the hidden signature exactly, or the lookup gives null.
        Method method = TranDoorMan.getMethod(WifiP2pManager.class, "setWifiP2pChannels",
                WifiP2pManager.Channel.class, int.class, int.class, WifiP2pManager.ActionListener.class);
        if (method == null) {
            if (actionListener != null) {
                // A missing method is reported as the generic ERROR code; the channel has already
                // been opened at this point.
                actionListener.onFailure(WifiP2pManager.ERROR);
            }
            return;
        }
        // The invocation's return value is discarded; the result arrives only through the
        // listener.
        TranDoorMan.invokeMethod(method, manager, channel, listeningChannel, operatingChannel, listener);
    }
}
