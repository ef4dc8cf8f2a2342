/*
 * Carries a single Binder IPC call that tells an observer, possibly in another process, about a
 * publisher and an int state. A caller wraps an IBinder with Stub.asInterface, which hands back
 * the local object when one is registered in this process and a Proxy otherwise. The Proxy writes
 * the arguments into a Parcel, and Stub.onTransact on the receiving side reads them back in the
 * same order before calling the implementation. A process-wide fallback, set once through
 * setDefaultImpl, receives the call when the remote transact returns false.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SubscribeStateChangeObserver extends IInterface {
    void onSubscribeChange(ParcelPublisher publisher, int state) throws RemoteException;

    abstract class Stub extends Binder implements SubscribeStateChangeObserver {
        private static final String DESCRIPTOR = "com.transsion.apiinvoke.ipc.SubscribeStateChangeObserver";
        static final int TRANSACTION_onSubscribeChange = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. The local object is cast and returned only when
         * queryLocalInterface finds one under DESCRIPTOR that implements this interface; any other
         * binder is wrapped in a Proxy, so calls go through transact.
         */
        public static SubscribeStateChangeObserver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof SubscribeStateChangeObserver)) {
                return new Proxy(binder);
            }
            return (SubscribeStateChangeObserver) queryLocalInterface;
        }

        public static SubscribeStateChangeObserver getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be set only once: a call after a non-null value is stored throws
         * IllegalStateException, and passing null returns false and leaves the slot empty.
         */
        public static boolean setDefaultImpl(SubscribeStateChangeObserver subscribeStateChangeObserver) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (subscribeStateChangeObserver == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = subscribeStateChangeObserver;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with DESCRIPTOR, and any code other than the
            // single method falls through to Binder's default handling.
            if (code != TRANSACTION_onSubscribeChange) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Read order must match Proxy.onSubscribeChange: first a presence flag (nonzero means
            // a ParcelPublisher follows), then the state. Java evaluates arguments left to right,
            // so the publisher is read before the int.
            onSubscribeChange(data.readInt() != 0 ? ParcelPublisher.CREATOR.createFromParcel(data) : null, data.readInt());
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements SubscribeStateChangeObserver {
            public static SubscribeStateChangeObserver sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSubscribeChange(ParcelPublisher publisher, int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The 1/0 flag lets the receiver rebuild a null publisher as null instead of
                    // reading a ParcelPublisher.
                    if (publisher != null) {
                        data.writeInt(1);
                        publisher.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(state);
                    // If transact returns false and a fallback is set, the call is made on that
                    // fallback in this process. Otherwise readException rethrows any exception the
                    // remote side wrote into reply.
                    if (!this.mRemote.transact(TRANSACTION_onSubscribeChange, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSubscribeChange(publisher, state);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both parcels come from obtain and are recycled in finally, so they are
                    // returned even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    public static class Default implements SubscribeStateChangeObserver {
        @Override
        public void onSubscribeChange(ParcelPublisher publisher, int state) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
