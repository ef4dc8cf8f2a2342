/*
 * Binder contract for sending one ParcelResponse back to the side that made a call, in the usual
 * stub-and-proxy shape. The caller passes its own Stub as the callback argument of serviceCall.
 * The service end then holds a Proxy to it, or the Stub itself within one process. response
 * flattens the answer behind a presence flag, and onTransact unpacks it and delivers it.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that carries the response of a remote call back to the caller.
 */
public interface IRemoteCallback extends IInterface {
    void response(ParcelResponse response) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCallback {
        /**
         * The token is written by the proxy and checked by enforceInterface before the response is
         * read.
         */
        private static final String DESCRIPTOR = "com.transsion.apiinvoke.ipc.IRemoteCallback";
        static final int TRANSACTION_response = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteCallback) {
                return (IRemoteCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_response) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Presence flag first: 0 delivers a null response, and 1 means a ParcelResponse
            // follows, read through TypeParcelFactor.
            response(data.readInt() != 0 ? ParcelResponse.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRemoteCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void response(ParcelResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (response != null) {
                        data.writeInt(1);
                        response.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Two-way call with flags 0, so the sender blocks until the receiving response
                    // method has returned.
                    mRemote.transact(TRANSACTION_response, data, reply, 0);
                    // Rethrows any exception the receiving end wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
