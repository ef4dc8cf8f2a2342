/*
 * Declares a binder interface with three calls keyed by a caller token: finishing itself, starting
 * dozing with a screen state and brightness, and stopping dozing. Stub registers itself under
 * DESCRIPTOR when it is built, so asInterface can return that same object within the process.
 * Default is a concrete class implementing the three calls and asBinder.
 */
package com.transsion.hubsdk.dreams;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITranDreamManager extends IInterface {
    /**
     * Key passed to both attachInterface and queryLocalInterface; a local lookup only succeeds
     * while both use this exact string.
     */
    String DESCRIPTOR = "com.transsion.hubsdk.dreams.ITranDreamManager";

    void finishSelf(IBinder token, boolean immediate) throws RemoteException;

    void startDozing(IBinder token, int screenState, int screenBrightness) throws RemoteException;

    void stopDozing(IBinder token) throws RemoteException;

    /**
     * asInterface answers a local object only, else null; onTransact throws RuntimeException when
     * called, so transactions cannot be dispatched from here.
     */
    public static abstract class Stub extends Binder implements ITranDreamManager {
        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object; without it, the local lookup would yield null.
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranDreamManager asInterface(IBinder binder) {
            // A null binder short-circuits to null, so queryLocalInterface is never called on
            // null.
            android.os.IInterface iin = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranDreamManager ? (ITranDreamManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so asBinder returns the object that the constructor
            // registered.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            throw new RuntimeException("Stub!");
        }
    }

    public static class Default implements ITranDreamManager {
        public Default() {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void finishSelf(IBinder token, boolean immediate) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void startDozing(IBinder token, int screenState, int screenBrightness) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void stopDozing(IBinder token) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public IBinder asBinder() {
            throw new RuntimeException("Stub!");
        }
    }
}
