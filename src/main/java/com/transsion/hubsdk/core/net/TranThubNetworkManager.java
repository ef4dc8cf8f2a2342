package com.transsion.hubsdk.core.net;

import com.transsion.hubsdk.aosp.net.TranAospNetworkManager;
import com.transsion.hubsdk.api.net.TranInterfaceConfiguration;
import com.transsion.hubsdk.interfaces.net.ITranNetworkManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubNetworkManager implements ITranNetworkManagerAdapter {
    /**
     * Built together with this adapter, and all calls share one instance.
     */
    private final TranAospNetworkManager mAospService = new TranAospNetworkManager();

    @Override
    public TranInterfaceConfiguration getInterfaceConfig(String iface) {
        // Interface names pass through unchanged, with no validation here.
        return mAospService.getInterfaceConfig(iface);
    }

    @Override
    public boolean isActive(String iface) {
        return mAospService.isActive(iface);
    }

    @Override
    public boolean isBandwidthControlEnabled() {
        return mAospService.isBandwidthControlEnabled();
    }

    @Override
    public boolean isTetheringStarted() {
        return mAospService.isTetheringStarted();
    }

    @Override
    public String[] listInterfaces() {
        return mAospService.listInterfaces();
    }

    @Override
    public String[] listTetheredInterfaces() {
        return mAospService.listTetheredInterfaces();
    }

    @Override
    public void startInterfaceForwarding(String fromIface, String toIface) {
        // The argument order, from and then to, is the same for starting and stopping forwarding.
        mAospService.startInterfaceForwarding(fromIface, toIface);
    }

    @Override
    public void stopInterfaceForwarding(String fromIface, String toIface) {
        mAospService.stopInterfaceForwarding(fromIface, toIface);
    }
}
