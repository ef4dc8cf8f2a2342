/*
 * Stand-in for the phone maker's OS binder interface of the trace service (its integrated core,
 * absent on stock Android). Only the members the core adapters call. asInterface answers a local
 * object only (the transaction codes are not in this project), so a looked-up service is null
 * here.
 */
package com.transsion.hubsdk.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranTrace extends IInterface {
    String DESCRIPTOR = "com.transsion.hubsdk.os.ITranTrace";

    void traceBegin(long traceTag, String msg) throws RemoteException;

    void traceEnd(long traceTag) throws RemoteException;

    abstract class Stub extends Binder implements ITranTrace {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranTrace asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranTrace ? (ITranTrace) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
