/*
 * Stand-in for the phone maker's OS binder interface of the callback the resource-monitor service
 * calls back (its integrated core, absent on stock Android). Only the members the core adapters
 * call. asInterface answers a local object only (the transaction codes are not in this project),
 * so a looked-up service is null here.
 */
package com.transsion.hubsdk.resmonitor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranResMonitorCallback extends IInterface {
    String DESCRIPTOR = "com.transsion.hubsdk.resmonitor.ITranResMonitorCallback";

    void onEvent(int type, String params) throws RemoteException;

    abstract class Stub extends Binder implements ITranResMonitorCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranResMonitorCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranResMonitorCallback ? (ITranResMonitorCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
