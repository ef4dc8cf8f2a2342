package com.transsion.hubsdk.interfaces.os;

import android.os.IBinder;

/**
 * Adapter for the system service registry.
 */
public interface ITranServiceManagerAdapter {
    String[] listServices();

    /**
     * Unlike a blocking get, this returns at once, with null when the service isn't registered.
     */
    IBinder checkService(String name);
}
