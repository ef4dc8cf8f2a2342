/*
 * Gives access to interface listing, interface state and configuration, forwarding between
 * interfaces, and tethering status. Each method calls getService with a core version, and
 * getService returns either a Thub or an AOSP network manager as the adapter. Both backends are
 * created only when first needed and are then cached in this object. Arguments and results pass
 * through unchanged.
 */
package com.transsion.hubsdk.api.net;

import com.transsion.hubsdk.aosp.net.TranAospNetworkManager;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.net.TranThubNetworkManager;
import com.transsion.hubsdk.interfaces.net.ITranNetworkManagerAdapter;

public class TranNetworkManager {
    @SuppressWarnings("unused")
    private static final String TAG = "TranNetworkManager";

    private TranAospNetworkManager mAospService;
    private TranThubNetworkManager mThubService;

    /**
     * Uses the version constant for 33131, unlike most other methods here, so this call may pick a
     * different backend from its neighbours.
     */
    public TranInterfaceConfiguration getInterfaceConfig(String iface) {
        return getService(TranVersion.Core.VERSION_33131).getInterfaceConfig(iface);
    }

    /**
     * Returns the Thub backend when TranVersion reports the given version as integrated, and the
     * AOSP backend otherwise, creating each only once.
     */
    protected ITranNetworkManagerAdapter getService(String thubVersion) {
        if (TranVersion.isIntegratedThubCore(thubVersion)) {
            if (mThubService == null) {
                mThubService = new TranThubNetworkManager();
            }
            return mThubService;
        }
        if (mAospService == null) {
            mAospService = new TranAospNetworkManager();
        }
        return mAospService;
    }

    public boolean isActive(String iface) {
        return getService(TranVersion.Core.VERSION_33161).isActive(iface);
    }

    public boolean isBandwidthControlEnabled() {
        return getService(TranVersion.Core.VERSION_33171).isBandwidthControlEnabled();
    }

    public boolean isTetheringStarted() {
        return getService(TranVersion.Core.VERSION_33161).isTetheringStarted();
    }

    public String[] listInterfaces() {
        return getService(TranVersion.Core.VERSION_33161).listInterfaces();
    }

    public String[] listTetheredInterfaces() {
        return getService(TranVersion.Core.VERSION_33161).listTetheredInterfaces();
    }

    /**
     * Both interface names go to the backend in the given order; stopInterfaceForwarding takes
     * them in the same order.
     */
    public void startInterfaceForwarding(String fromIface, String toIface) {
        getService(TranVersion.Core.VERSION_33161).startInterfaceForwarding(fromIface, toIface);
    }

    public void stopInterfaceForwarding(String fromIface, String toIface) {
        getService(TranVersion.Core.VERSION_33161).stopInterfaceForwarding(fromIface, toIface);
    }
}
