/*
 * Declares the subscribe center's four calls over Binder: a subscriber count per publisher,
 * subscribe and unsubscribe notices carrying a name and count, and delivery of published data. The
 * Stub unpacks incoming transactions onto a local implementation, and the Proxy packs calls for a
 * remote one. Both must agree on the descriptor, the codes and the argument order. Publishers and
 * publish data each go as an int presence flag followed by their fields, through the shared
 * readPublisher and writePublisher helpers for publishers.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the bus's subscribe center: subscriber counts per publisher and fan-out of
 * published data to the registered processes.
 */
public interface APISubscribeCenter extends IInterface {
    int countSubscribe(ParcelPublisher publisher) throws RemoteException;

    void onSubscribe(ParcelPublisher publisher, String subscribeName, int count) throws RemoteException;

    void onUnSubscribe(ParcelPublisher publisher, String subscribeName, int count) throws RemoteException;

    void onPublishData(ParcelPublishData data) throws RemoteException;

    abstract class Stub extends Binder implements APISubscribeCenter {
        /**
         * Every proxy call writes this token first, and onTransact checks it before reading
         * arguments, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.transsion.apiinvoke.ipc.APISubscribeCenter";
        /**
         * The codes follow declaration order from FIRST_CALL_TRANSACTION; the Stub's switch and
         * the Proxy must use the same numbers.
         */
        static final int TRANSACTION_countSubscribe = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onSubscribe = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onUnSubscribe = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPublishData = FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Attaching itself under DESCRIPTOR lets asInterface return this object directly to
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static APISubscribeCenter asInterface(IBinder binder) {
            // A null binder gives null rather than a Proxy around nothing.
            if (binder == null) {
                return null;
            }
            // A local match skips parcels; only a binder from another process is wrapped in a
            // Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof APISubscribeCenter) {
                return (APISubscribeCenter) local;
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
                // Answers the framework's request for the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_countSubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    // The publisher is read with the same flag layout that writePublisher
                    // produces.
                    int count = countSubscribe(readPublisher(data));
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                }
                case TRANSACTION_onSubscribe:
                    data.enforceInterface(DESCRIPTOR);
                    // The argument order is publisher, then subscribe name, then count, the same
                    // layout transactCount writes.
                    onSubscribe(readPublisher(data), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onUnSubscribe:
                    data.enforceInterface(DESCRIPTOR);
                    // This is the same layout as subscribe, with only the transaction code telling
                    // the two apart.
                    onUnSubscribe(readPublisher(data), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPublishData:
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag gives null; otherwise the publish data's fields follow.
                    onPublishData(data.readInt() != 0 ? ParcelPublishData.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static ParcelPublisher readPublisher(Parcel data) {
            // For example, a leading 0 gives null and reads nothing more, while a 1 is followed by
            // the publisher's fields.
            return data.readInt() != 0 ? ParcelPublisher.CREATOR.createFromParcel(data) : null;
        }

        private static class Proxy implements APISubscribeCenter {
            /**
             * Holds the remote binder that every call is sent through.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private static void writePublisher(Parcel data, ParcelPublisher publisher) {
                // Writes the presence flag that readPublisher checks on the receiving side, then
                // the fields when the publisher is present.
                if (publisher != null) {
                    data.writeInt(1);
                    publisher.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            @Override
            public int countSubscribe(ParcelPublisher publisher) throws RemoteException {
                // Parcels are recycled in finally whether or not the transaction or readException
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writePublisher(data, publisher);
                    mRemote.transact(TRANSACTION_countSubscribe, data, reply, 0);
                    // A remote failure surfaces here as an exception before the count is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSubscribe(ParcelPublisher publisher, String subscribeName, int count) throws RemoteException {
                // Subscribe and unsubscribe share one layout, so only the code passed to
                // transactCount differs.
                transactCount(TRANSACTION_onSubscribe, publisher, subscribeName, count);
            }

            @Override
            public void onUnSubscribe(ParcelPublisher publisher, String subscribeName, int count) throws RemoteException {
                transactCount(TRANSACTION_onUnSubscribe, publisher, subscribeName, count);
            }

            /**
             * Writes token, publisher, name and count in the order onTransact reads them, and has
             * no reply body beyond the exception status.
             */
            private void transactCount(int code, ParcelPublisher publisher, String subscribeName, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writePublisher(data, publisher);
                    data.writeString(subscribeName);
                    data.writeInt(count);
                    mRemote.transact(code, data, reply, 0);
                    // readException rethrows any exception recorded by the remote side.
                    reply.readException();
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
                    // Writes the same flag-then-fields layout that the Stub's onPublishData case
                    // expects.
                    if (publishData != null) {
                        data.writeInt(1);
                        publishData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // flags 0 makes this a two-way call that waits for the reply, so readException
                    // can report failures.
                    mRemote.transact(TRANSACTION_onPublishData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
