/*
 * Defines a Binder callback with two events, success and failure with a reason code, using the
 * standard AIDL stub and proxy pattern. Stub is extended by the receiving side, and its onTransact
 * decodes incoming transactions by code and calls the local methods. asInterface hands callers
 * either the local object, when the binder is in the same process, or a Proxy that marshals each
 * call into a Parcel and sends it through the remote binder. A process-wide default
 * implementation, which can be set once, receives calls that the remote side did not handle.
 */
package com.transsion.hubsdk.api.net.wifi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITranActionListener extends IInterface {
    void onFailure(int reason) throws RemoteException;

    void onSuccess() throws RemoteException;

    public static abstract class Stub extends Binder implements ITranActionListener {
        private static final String DESCRIPTOR = "com.transsion.hubsdk.api.net.wifi.ITranActionListener";
        /**
         * Transaction codes shared by Proxy and onTransact; both sides must use the same values or
         * calls land on the wrong method.
         */
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        private static class Proxy implements ITranActionListener {
            /**
             * Shared across all proxies; written only through setDefaultImpl.
             */
            public static ITranActionListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.transsion.hubsdk.api.net.wifi.ITranActionListener";
            }

            /**
             * Writes the interface token and then the reason. If transact reports the call was not
             * handled and a default implementation is set, the call goes to that implementation;
             * otherwise any exception sent back in the reply is rethrown.
             */
            public void onFailure(int reason) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.transsion.hubsdk.api.net.wifi.ITranActionListener");
                    data.writeInt(reason);
                    if (this.mRemote.transact(2, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onFailure(reason);
                    }
                } finally {
                    // Both parcels come from a pool and are returned in finally, so they are
                    // released even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.transsion.hubsdk.api.net.wifi.ITranActionListener");
                    // Same flow as onFailure with no payload: code 1 is sent, and the default
                    // implementation is used only when the transact is not handled.
                    if (this.mRemote.transact(1, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSuccess();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface can
            // return it directly for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it is local and implements this
         * interface, and otherwise a new Proxy around the binder.
         */
        public static ITranActionListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ITranActionListener)) {
                return new Proxy(binder);
            }
            return (ITranActionListener) iin;
        }

        public static ITranActionListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Can succeed only once: a second call with any argument throws IllegalStateException,
         * while a null argument before any default is set just returns false.
         */
        public static boolean setDefaultImpl(ITranActionListener impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Checks the interface token before dispatching codes 1 and 2, then writes an empty
         * no-exception reply. The interface-descriptor query is answered with DESCRIPTOR, and any
         * other code goes to Binder's handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = false;
            switch (code) {
                case TRANSACTION_onSuccess /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    reply.writeNoException();
                    handled = true;
                    break;
                case TRANSACTION_onFailure /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    onFailure(data.readInt());
                    reply.writeNoException();
                    handled = true;
                    break;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    handled = true;
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            return handled;
        }
    }

    /**
     * No-op implementation whose asBinder returns null, suitable as a fallback that ignores both
     * events.
     */
    class Default implements ITranActionListener {
        public IBinder asBinder() {
            return null;
        }

        public void onSuccess() throws RemoteException {
        }

        public void onFailure(int reason) throws RemoteException {
        }
    }
}
