/*
 * Stand-in for the phone maker's OS binder interface of the callback the appm service calls back
 * (its integrated core, absent on stock Android). Only the members the core adapters call.
 * asInterface answers a local object only (the transaction codes are not in this project), so a
 * looked-up service is null here.
 */
package com.transsion.hubsdk.appm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranAppmCallback extends IInterface {
    String DESCRIPTOR = "com.transsion.hubsdk.appm.ITranAppmCallback";

    void onAppmCallback(String action, String content) throws RemoteException;

    abstract class Stub extends Binder implements ITranAppmCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranAppmCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranAppmCallback ? (ITranAppmCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
