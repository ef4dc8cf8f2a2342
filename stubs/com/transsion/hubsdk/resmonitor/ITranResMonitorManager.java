/*
 * Stand-in for the phone maker's OS binder interface of the resource-monitor service (only looked
 * up here) (its integrated core, absent on stock Android). Only the members the core adapters
 * call. asInterface answers a local object only (the transaction codes are not in this project),
 * so a looked-up service is null here.
 */
package com.transsion.hubsdk.resmonitor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranResMonitorManager extends IInterface {
    String DESCRIPTOR = "com.transsion.hubsdk.resmonitor.ITranResMonitorManager";

    abstract class Stub extends Binder implements ITranResMonitorManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranResMonitorManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranResMonitorManager ? (ITranResMonitorManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
