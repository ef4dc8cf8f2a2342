/*
 * Defines a Binder IPC contract for registering, removing and looking up APIPublisher objects
 * keyed by two strings, fetching an APISubscribeCenter, listing publish info as strings and
 * counting by three strings. On the calling side, Stub.asInterface returns the local object when
 * the binder lives in this process and otherwise wraps it in Proxy. Proxy writes the interface
 * token and arguments into a Parcel, transacts with a fixed code and reads the reply. On the
 * serving side, Stub.onTransact checks the token, reads arguments in the same order, calls the
 * abstract method and writes the result. Proxy falls back to a process-wide default implementation
 * when a transaction is not handled, and Default supplies empty answers.
 */
package com.transsion.kolun.oxygenbus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.transsion.apiinvoke.ipc.APIPublisher;
import com.transsion.apiinvoke.ipc.APISubscribeCenter;

public interface ISubscribeBusServer extends IInterface {
    void registerSubscribeManager(String str, String str2, APIPublisher publisher) throws RemoteException;

    void unRegisterSubscribeManager(String str, String str2) throws RemoteException;

    APIPublisher findSubscribe(String str, String str2) throws RemoteException;

    APISubscribeCenter getSubscribeCenter() throws RemoteException;

    String[] getAllPublishInfo() throws RemoteException;

    int findSubscribeTypeCount(String str, String str2, String str3) throws RemoteException;

    public static abstract class Stub extends Binder implements ISubscribeBusServer {
        /**
         * Transaction codes shared by Proxy and onTransact; both sides must use the same value for
         * each method, or a call is routed to the wrong method. The numbering starts at 1, which
         * equals IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_findSubscribe = 2;
        static final int TRANSACTION_findSubscribeTypeCount = 6;
        static final int TRANSACTION_getAllPublishInfo = 5;
        static final int TRANSACTION_getSubscribeCenter = 1;
        static final int TRANSACTION_registerSubscribeManager = 3;
        static final int TRANSACTION_unRegisterSubscribeManager = 4;
        /**
         * Interface token that every Proxy call writes first and that onTransact checks with
         * enforceInterface; it is also the answer to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.transsion.kolun.oxygenbus.ISubscribeBusServer";

        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR, so that
            // asInterface returns it directly when called in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISubscribeBusServer asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Returns null for a null binder. In the same process the lookup finds the Stub
            // registered in the constructor, and that Stub is returned without marshalling. For a
            // remote binder the lookup yields null, and calls go through a new Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ISubscribeBusServer)) {
                return new Proxy(iBinder);
            }
            return (ISubscribeBusServer) queryLocalInterface;
        }

        public static ISubscribeBusServer getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Can succeed only once per process. A second call throws even when its argument is null,
         * while a first call with null returns false and leaves the default unset.
         */
        public static boolean setDefaultImpl(ISubscribeBusServer iSubscribeBusServer) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iSubscribeBusServer == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iSubscribeBusServer;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches incoming calls by code. Each case checks the token, reads arguments in the
         * exact order Proxy wrote them, calls the implementation, then writes the no-exception
         * header before the result, because Proxy reads that header first. Unknown codes go to
         * Binder.onTransact.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != IBinder.INTERFACE_TRANSACTION) {
                // Stays null when the implementation returns null, so a null binder is written
                // back to the caller.
                IBinder iBinder = null;
                switch (i) {
                    case TRANSACTION_getSubscribeCenter:
                        parcel.enforceInterface(DESCRIPTOR);
                        IInterface subscribeCenter = getSubscribeCenter();
                        parcel2.writeNoException();
                        if (subscribeCenter != null) {
                            iBinder = subscribeCenter.asBinder();
                        }
                        parcel2.writeStrongBinder(iBinder);
                        return true;
                    case TRANSACTION_findSubscribe:
                        parcel.enforceInterface(DESCRIPTOR);
                        IInterface findSubscribe = findSubscribe(parcel.readString(), parcel.readString());
                        parcel2.writeNoException();
                        if (findSubscribe != null) {
                            iBinder = findSubscribe.asBinder();
                        }
                        parcel2.writeStrongBinder(iBinder);
                        return true;
                    case TRANSACTION_registerSubscribeManager:
                        parcel.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the two strings are read in
                        // the order Proxy wrote them, and then the publisher binder is converted
                        // back into an APIPublisher.
                        registerSubscribeManager(parcel.readString(), parcel.readString(),
                                APIPublisher.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_unRegisterSubscribeManager:
                        parcel.enforceInterface(DESCRIPTOR);
                        unRegisterSubscribeManager(parcel.readString(), parcel.readString());
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_getAllPublishInfo:
                        parcel.enforceInterface(DESCRIPTOR);
                        String[] allPublishInfo = getAllPublishInfo();
                        parcel2.writeNoException();
                        parcel2.writeStringArray(allPublishInfo);
                        return true;
                    case TRANSACTION_findSubscribeTypeCount:
                        parcel.enforceInterface(DESCRIPTOR);
                        int findSubscribeTypeCount = findSubscribeTypeCount(parcel.readString(), parcel.readString(), parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeInt(findSubscribeTypeCount);
                        return true;
                    default:
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            } else {
                // INTERFACE_TRANSACTION asks which interface this binder serves; the reply is only
                // the descriptor.
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements ISubscribeBusServer {
            /**
             * Process-wide fallback set through Stub.setDefaultImpl; each Proxy method uses it
             * only when transact returns false and it is non-null.
             */
            public static ISubscribeBusServer sDefaultImpl;
            /**
             * Remote binder that receives every transaction; asBinder hands it back unchanged.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void registerSubscribeManager(String str, String str2, APIPublisher publisher) throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in the finally block on
                // every path, including the fallback and exceptions.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    // A null publisher is sent as a null binder.
                    obtain.writeStrongBinder(publisher != null ? publisher.asBinder() : null);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only with a default set, is the call redirected. Otherwise
                    // readException rethrows any exception the server wrote into the reply.
                    if (this.mRemote.transact(TRANSACTION_registerSubscribeManager, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().registerSubscribeManager(str, str2, publisher);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void unRegisterSubscribeManager(String str, String str2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    if (this.mRemote.transact(TRANSACTION_unRegisterSubscribeManager, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().unRegisterSubscribeManager(str, str2);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public APIPublisher findSubscribe(String str, String str2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    // The fallback result is returned before readException is reached. On the
                    // normal path the reply holds the exception header followed by a binder, which
                    // is turned back into an APIPublisher.
                    if (!this.mRemote.transact(TRANSACTION_findSubscribe, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().findSubscribe(str, str2);
                    }
                    obtain2.readException();
                    return APIPublisher.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public APISubscribeCenter getSubscribeCenter() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getSubscribeCenter, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSubscribeCenter();
                    }
                    obtain2.readException();
                    return APISubscribeCenter.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String[] getAllPublishInfo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getAllPublishInfo, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAllPublishInfo();
                    }
                    obtain2.readException();
                    // Reads the array that writeStringArray wrote on the server side, including a
                    // null array.
                    return obtain2.createStringArray();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public int findSubscribeTypeCount(String str, String str2, String str3) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    if (!this.mRemote.transact(TRANSACTION_findSubscribeTypeCount, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().findSubscribeTypeCount(str, str2, str3);
                    }
                    obtain2.readException();
                    // The int follows the exception header, matching the order in which the server
                    // writes them.
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * Implementation with no behaviour: void calls just return, object results are null and the
     * count is 0. Because asBinder returns null, it can only be used locally, for example as the
     * setDefaultImpl fallback.
     */
    public static class Default implements ISubscribeBusServer {
        public IBinder asBinder() {
            return null;
        }

        public void registerSubscribeManager(String str, String str2, APIPublisher publisher) throws RemoteException {
        }

        public void unRegisterSubscribeManager(String str, String str2) throws RemoteException {
        }

        public APIPublisher findSubscribe(String str, String str2) throws RemoteException {
            return null;
        }

        public APISubscribeCenter getSubscribeCenter() throws RemoteException {
            return null;
        }

        public String[] getAllPublishInfo() throws RemoteException {
            return null;
        }

        public int findSubscribeTypeCount(String str, String str2, String str3) throws RemoteException {
            return 0;
        }
    }
}
