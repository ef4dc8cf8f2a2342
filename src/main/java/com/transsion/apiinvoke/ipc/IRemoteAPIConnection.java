/*
 * Binder contract the bus uses to tell a client about a channel, built in the usual stub-and-proxy
 * shape. onConnected passes an optional Bundle plus the channel's ICommonServiceInterface binder.
 * The receiving Stub rewraps that binder with ICommonServiceInterface.Stub.asInterface, so the
 * client can call serviceCall on it directly. onDisconnected passes only the channel name. Each
 * proxy method writes the interface token first and waits for the reply, so exceptions the callee
 * writes into the reply surface at the caller.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the bus hands a client the service end of a channel, or tells it
 * the channel went away.
 */
public interface IRemoteAPIConnection extends IInterface {
    void onConnected(Bundle data, ICommonServiceInterface serviceInterface) throws RemoteException;

    void onDisconnected(String channel) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteAPIConnection {
        private static final String DESCRIPTOR = "com.transsion.apiinvoke.ipc.IRemoteAPIConnection";
        static final int TRANSACTION_onConnected = FIRST_CALL_TRANSACTION;
        /**
         * Codes are assigned in declaration order from FIRST_CALL_TRANSACTION; both ends must use
         * the same numbering or a call lands in the wrong case.
         */
        static final int TRANSACTION_onDisconnected = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteAPIConnection asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Returns the Stub itself when the binder lives in this process, so the callback runs
            // as a plain method call.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteAPIConnection) {
                return (IRemoteAPIConnection) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading 1 means a Bundle follows and 0 means null; this mirrors the flag
                    // Proxy.onConnected writes.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // The binder arrives after the bundle; a null binder gives a null service
                    // interface, otherwise a local object or a Proxy.
                    onConnected(bundle, ICommonServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisconnected:
                    data.enforceInterface(DESCRIPTOR);
                    // The channel string is the only payload; a null string passes through as
                    // null.
                    onDisconnected(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteAPIConnection {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onConnected(Bundle bundle, ICommonServiceInterface serviceInterface) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Only the binder crosses the process boundary; the far side rebuilds the
                    // interface from it.
                    data.writeStrongBinder(serviceInterface != null ? serviceInterface.asBinder() : null);
                    // Blocking two-way call: this returns only after the client's onConnected has
                    // run.
                    mRemote.transact(TRANSACTION_onConnected, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDisconnected(String channel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channel);
                    mRemote.transact(TRANSACTION_onDisconnected, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
