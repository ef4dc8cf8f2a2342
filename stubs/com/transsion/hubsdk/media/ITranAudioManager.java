/*
 * Stand-in for the phone maker's OS binder interface of the audio service (its integrated core,
 * absent on stock Android). Only the members the core adapters call. asInterface answers a local
 * object only (the transaction codes are not in this project), so a looked-up service is null
 * here.
 */
package com.transsion.hubsdk.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranAudioManager extends IInterface {
    String DESCRIPTOR = "com.transsion.hubsdk.media.ITranAudioManager";

    String getCurrentAudioFocusPackageName() throws RemoteException;

    void registerAudioModeChangeListeners(String packageName, ITranAudioModeChangeListener listener) throws RemoteException;

    void setRingerModeInternal(String packageName, int ringerMode) throws RemoteException;

    void unregisterAudioModeChangeListeners(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements ITranAudioManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranAudioManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranAudioManager ? (ITranAudioManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
