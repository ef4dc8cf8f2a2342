/*
 * Binder contract for running one request on a channel's service end, in the usual stub-and-proxy
 * shape. A caller gets an implementation from Stub.asInterface; across processes that is a Proxy,
 * whose serviceCall flattens the request and the callback binder into a Parcel. The service's
 * Stub.onTransact unpacks them in the same order and calls its own serviceCall. Only the boolean
 * result comes back in the reply; the response itself travels separately through the callback.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a channel's service end: runs one request and answers through the callback.
 */
public interface ICommonServiceInterface extends IInterface {
    boolean serviceCall(ParcelRequest request, IRemoteCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ICommonServiceInterface {
        /**
         * The proxy writes this as the interface token and onTransact checks it with
         * enforceInterface, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.transsion.apiinvoke.ipc.ICommonServiceInterface";
        static final int TRANSACTION_serviceCall = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICommonServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Within one process this yields the Stub itself, so calls skip parceling altogether.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICommonServiceInterface) {
                return (ICommonServiceInterface) local;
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
            if (code != TRANSACTION_serviceCall) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Reads the 1-or-0 presence flag the proxy writes before the request; the field order
            // here must match Proxy.serviceCall exactly.
            ParcelRequest request = data.readInt() != 0 ? ParcelRequest.CREATOR.createFromParcel(data) : null;
            boolean result = serviceCall(request, IRemoteCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        private static class Proxy implements ICommonServiceInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean serviceCall(ParcelRequest request, IRemoteCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes the call two-way, so this thread waits until the service's
                    // onTransact returns.
                    mRemote.transact(TRANSACTION_serviceCall, data, reply, 0);
                    // Rethrows here any exception the service end wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
