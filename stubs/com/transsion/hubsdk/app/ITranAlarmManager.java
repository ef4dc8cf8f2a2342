/*
 * Stand-in for the phone maker's OS binder interface of the alarm service (its integrated core,
 * absent on stock Android). Only the members the core adapters call. asInterface answers a local
 * object only (the transaction codes are not in this project), so a looked-up service is null
 * here.
 */
package com.transsion.hubsdk.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranAlarmManager extends IInterface {
    String DESCRIPTOR = "com.transsion.hubsdk.app.ITranAlarmManager";

    void cancelPoweroffAlarm(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements ITranAlarmManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranAlarmManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranAlarmManager ? (ITranAlarmManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
