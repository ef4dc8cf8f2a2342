/*
 * Network management queries and forwarding control, keyed by interface name strings such as those
 * listInterfaces returns.
 */
package com.transsion.hubsdk.interfaces.net;

import com.transsion.hubsdk.api.net.TranInterfaceConfiguration;

/**
 * Adapter for the network management service.
 */
public interface ITranNetworkManagerAdapter {
    TranInterfaceConfiguration getInterfaceConfig(String iface);

    boolean isActive(String iface);

    boolean isBandwidthControlEnabled();

    boolean isTetheringStarted();

    String[] listInterfaces();

    String[] listTetheredInterfaces();

    /**
     * Forwarding is set per ordered pair; stopInterfaceForwarding takes the same from and to
     * names.
     */
    void startInterfaceForwarding(String fromIface, String toIface);

    void stopInterfaceForwarding(String fromIface, String toIface);
}
