package com.transsion.hubsdk.api.resmonitor;

import android.os.RemoteException;

/**
 * Receiver of resource monitor events.
 */
public interface ITranResMonitorCallback {
    /**
     * Declares RemoteException, so every caller must catch or declare it.
     */
    void onEvent(int type, String params) throws RemoteException;
}
