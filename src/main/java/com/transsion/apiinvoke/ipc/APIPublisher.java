/*
 * Declares the four calls a process's publisher end answers over Binder, with a Stub that turns
 * incoming transactions into calls on a local implementation and a Proxy that packs calls for a
 * remote one. Both sides must agree on the descriptor token, the transaction codes and each call's
 * parcel layout, field by field. A nullable parcelable travels as an int flag (1 present, 0 null)
 * followed by its fields. asInterface returns the local object when the binder belongs to this
 * process, so those calls skip parcels entirely.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of one process's publish/subscribe end, registered with the subscribe bus.
 */
public interface APIPublisher extends IInterface {
    SubscribeStateChangeObserver getSubscribeStateChangeObserver() throws RemoteException;

    void onPublishData(ParcelPublishData data) throws RemoteException;

    int findLocalSubscribeTypeCount(String channel, String apiName, String type) throws RemoteException;

    String[] getLocalSubscribeTypes() throws RemoteException;

    abstract class Stub extends Binder implements APIPublisher {
        /**
         * This token is written first by every proxy call and checked by enforceInterface before
         * any arguments are read, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.transsion.apiinvoke.ipc.APIPublisher";
        /**
         * The codes count up from FIRST_CALL_TRANSACTION in declaration order; changing one side's
         * numbering sends calls to the wrong case.
         */
        static final int TRANSACTION_getSubscribeStateChangeObserver = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPublishData = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_findLocalSubscribeTypeCount = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getLocalSubscribeTypes = FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on the same
            // binder finds it in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static APIPublisher asInterface(IBinder binder) {
            // A null binder, for example from an empty reply, gives a null interface instead of a
            // Proxy.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof APIPublisher) {
                return (APIPublisher) local;
            }
            // Any other binder, or one from another process, gets wrapped in a Proxy that packs
            // each call.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's query for the interface name with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getSubscribeStateChangeObserver: {
                    // enforceInterface rejects a parcel whose leading token does not match.
                    data.enforceInterface(DESCRIPTOR);
                    SubscribeStateChangeObserver observer = getSubscribeStateChangeObserver();
                    reply.writeNoException();
                    // A null observer goes out as a null binder, which the proxy's asInterface
                    // turns back into null.
                    reply.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    return true;
                }
                case TRANSACTION_onPublishData:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag first; 0 gives null, 1 is followed by the fields
                    // that writeToParcel wrote.
                    onPublishData(data.readInt() != 0 ? ParcelPublishData.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_findLocalSubscribeTypeCount: {
                    data.enforceInterface(DESCRIPTOR);
                    // Strings are read in the order the proxy writes them: channel, apiName, type.
                    int count = findLocalSubscribeTypeCount(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                }
                case TRANSACTION_getLocalSubscribeTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] types = getLocalSubscribeTypes();
                    reply.writeNoException();
                    reply.writeStringArray(types);
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements APIPublisher {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public SubscribeStateChangeObserver getSubscribeStateChangeObserver() throws RemoteException {
                // Both parcels come from the pool and go back in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSubscribeStateChangeObserver, data, reply, 0);
                    // readException rethrows an exception the remote side recorded, before any
                    // result is read.
                    reply.readException();
                    return SubscribeStateChangeObserver.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPublishData(ParcelPublishData publishData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // This flag and the parcelable's fields must match what onTransact reads for
                    // this code.
                    if (publishData != null) {
                        data.writeInt(1);
                        publishData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onPublishData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int findLocalSubscribeTypeCount(String channel, String apiName, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channel);
                    data.writeString(apiName);
                    data.writeString(type);
                    mRemote.transact(TRANSACTION_findLocalSubscribeTypeCount, data, reply, 0);
                    reply.readException();
                    // The count is valid only after readException has confirmed the call
                    // succeeded.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String[] getLocalSubscribeTypes() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLocalSubscribeTypes, data, reply, 0);
                    reply.readException();
                    // createStringArray reads the array that writeStringArray wrote, including a
                    // null one.
                    return reply.createStringArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
