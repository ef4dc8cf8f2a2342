/*
 * Connects the SDK's Wi-Fi P2P adapter interface to the platform. Deleting a persistent group
 * calls the platform WifiP2pManager's deletePersistentGroup by reflection. Setting the listen and
 * operating channels is passed to a TranAospWifiP2pManagerExt, which the constructor builds from
 * the SDK-wide context. The SDK's listener objects are wrapped in two inner classes that forward
 * each callback, so the extension only ever receives its own listener types.
 */
package com.transsion.hubsdk.aosp.net.wifi;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.api.net.wifi.TranWifiP2pManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.net.wifi.ITranWifiP2pManagerAdapter;

import java.lang.reflect.Method;

public class TranAospWifiP2pManager implements ITranWifiP2pManagerAdapter {
    private static final String TAG = "TranAospWifiP2pManager";
    private Context mContext;
    /**
     * Created once per instance with the same context, so every channel request from this object
     * goes through this one extension.
     */
    private TranAospWifiP2pManagerExt mWifiP2pExt;

    public TranAospWifiP2pManager() {
        this.mContext = TranHubSdkManager.getContext();
        this.mWifiP2pExt = new TranAospWifiP2pManagerExt(this.mContext);
    }

    @Override
    public void deletePersistentGroup(WifiP2pManager.Channel channel, int netid, WifiP2pManager.ActionListener listener) {
        // The system service is looked up again on each call rather than cached.
        WifiP2pManager wifiP2pManager = (WifiP2pManager) this.mContext.getSystemService(Context.WIFI_P2P_SERVICE);
        // The method is found by name and exact parameter types (Channel, primitive int,
        // ActionListener), so it must match the platform signature.
        Method deletePersistentGroupMethod = TranDoorMan.getMethod(wifiP2pManager.getClass(), "deletePersistentGroup", WifiP2pManager.Channel.class, Integer.TYPE, WifiP2pManager.ActionListener.class);
        // The netid is boxed because reflective invocation takes its arguments as objects, while
        // the lookup above still declares a primitive int parameter.
        TranDoorMan.invokeMethod(deletePersistentGroupMethod, wifiP2pManager, channel, Integer.valueOf(netid), listener);
    }

    @Override
    public void setWifiP2pChannels(int listeningChannel, int operatingChannel, final TranWifiP2pManager.TranChannelListener channelListener, final TranWifiP2pManager.TranActionListener actionListener) {
        // A null SDK listener stays null instead of being wrapped, so the extension can tell that
        // no callback was requested.
        TranAospChannelListener tranAospChannelListener = channelListener != null ? new TranAospChannelListener(channelListener) : null;
        TranAospActionListener tranAospActionListener = actionListener != null ? new TranAospActionListener(actionListener) : null;
        this.mWifiP2pExt.setWifiP2pChannels(listeningChannel, operatingChannel, tranAospChannelListener, tranAospActionListener);
    }

    /**
     * This is a non-static inner class, so each wrapper also holds a reference to the enclosing
     * manager instance.
     */
    public class TranAospChannelListener implements TranAospWifiP2pManagerExt.TranChannelListener {
        TranWifiP2pManager.TranChannelListener mChannelListener;

        public TranAospChannelListener(TranWifiP2pManager.TranChannelListener channelListener) {
            this.mChannelListener = channelListener;
        }

        @Override
        public void onChannelDisconnected() {
            // The field is copied to a local before the null check, so the check and the call use
            // the same reference; the constructor is public and accepts null.
            TranWifiP2pManager.TranChannelListener tranChannelListener = this.mChannelListener;
            if (tranChannelListener != null) {
                tranChannelListener.onChannelDisconnected();
            }
        }
    }

    /**
     * Relays both success and failure, and passes the failure reason code through unchanged.
     */
    public class TranAospActionListener implements TranAospWifiP2pManagerExt.TranActionListener {
        TranWifiP2pManager.TranActionListener mTranActionListener;

        public TranAospActionListener(TranWifiP2pManager.TranActionListener tranActionListener) {
            this.mTranActionListener = tranActionListener;
        }

        @Override
        public void onFailure(int reason) {
            TranWifiP2pManager.TranActionListener tranActionListener = this.mTranActionListener;
            if (tranActionListener != null) {
                tranActionListener.onFailure(reason);
            }
        }

        @Override
        public void onSuccess() {
            TranWifiP2pManager.TranActionListener tranActionListener = this.mTranActionListener;
            if (tranActionListener != null) {
                tranActionListener.onSuccess();
            }
        }
    }
}
