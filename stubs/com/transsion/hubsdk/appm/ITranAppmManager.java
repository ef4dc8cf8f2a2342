/*
 * Stand-in for the phone maker's OS binder interface of the app-management (appm) service (its
 * integrated core, absent on stock Android). Only the members the core adapters call. asInterface
 * answers a local object only (the transaction codes are not in this project), so a looked-up
 * service is null here.
 */
package com.transsion.hubsdk.appm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranAppmManager extends IInterface {
    String DESCRIPTOR = "com.transsion.hubsdk.appm.ITranAppmManager";

    void notifyClient(String event, String msg) throws RemoteException;

    void sendEvent(String type, String msg) throws RemoteException;

    String getPolicyVersion(String type) throws RemoteException;

    void registerAppmCallback(ITranAppmCallback callback) throws RemoteException;

    void unregisterAppmCallback(ITranAppmCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITranAppmManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranAppmManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranAppmManager ? (ITranAppmManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
