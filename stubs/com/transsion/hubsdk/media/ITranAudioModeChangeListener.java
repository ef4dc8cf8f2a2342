/*
 * Stand-in for the phone maker's OS binder interface of the audio-mode listener the audio service
 * calls back (its integrated core, absent on stock Android). Only the members the core adapters
 * call. asInterface answers a local object only (the transaction codes are not in this project),
 * so a looked-up service is null here.
 */
package com.transsion.hubsdk.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranAudioModeChangeListener extends IInterface {
    String DESCRIPTOR = "com.transsion.hubsdk.media.ITranAudioModeChangeListener";

    void onAudioModeChange(int mode, String packageName) throws RemoteException;

    abstract class Stub extends Binder implements ITranAudioModeChangeListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranAudioModeChangeListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranAudioModeChangeListener ? (ITranAudioModeChangeListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
