/*
 * Defines the binder contract for a channel registry. Callers can register a channel with its API
 * URIs and component, look channels up by URI or name, list them, and bind to a remote server
 * through an IRemoteAPIConnection callback. Stub is the receiving side: it turns each numbered
 * transaction back into a call on the local implementation. Proxy is the calling side: it writes
 * the arguments into a Parcel, sends them through the remote IBinder and reads the reply. Both
 * sides must write and read fields in the same order, under the same transaction code and
 * descriptor. When a transaction returns false, Proxy hands the call to the implementation
 * installed through setDefaultImpl, if there is one.
 */
package com.transsion.kolun.oxygenbus;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.transsion.apiinvoke.ipc.IRemoteAPIConnection;

/**
 * Every method declares RemoteException because calls through a Proxy cross a process boundary; a
 * Stub subclass in the same process is called directly.
 */
public interface IOxygenBusServer extends IInterface {
    boolean bindRemoteServer(String name, Bundle options, IRemoteAPIConnection conn) throws RemoteException;

    boolean isChannelRegistered(String channelName) throws RemoteException;

    boolean registerService(String channelName, String[] uriArrays, ComponentName component) throws RemoteException;

    void unRegisterService(String channelName) throws RemoteException;

    String findChannel(String apiUri) throws RemoteException;

    ComponentName getChannelComponent(String channelName) throws RemoteException;

    String[] getAllChannels() throws RemoteException;

    String[] getChannelServices(String channel) throws RemoteException;

    /**
     * Subclasses supply the interface methods. The constructor attaches this object under the
     * descriptor, so asInterface in the same process returns it without wrapping it in a Proxy.
     */
    abstract class Stub extends Binder implements IOxygenBusServer {
        private static final String DESCRIPTOR = "com.transsion.kolun.oxygenbus.IOxygenBusServer";
        /**
         * These codes are part of the wire format and are matched by number, not by the order of
         * the interface methods; both sides must use the same value for each call.
         */
        static final int TRANSACTION_bindRemoteServer = 1;
        static final int TRANSACTION_isChannelRegistered = 2;
        static final int TRANSACTION_findChannel = 3;
        static final int TRANSACTION_getChannelComponent = 4;
        static final int TRANSACTION_registerService = 5;
        static final int TRANSACTION_unRegisterService = 6;
        static final int TRANSACTION_getAllChannels = 7;
        static final int TRANSACTION_getChannelServices = 8;

        public Stub() {
            this.attachInterface(this, "com.transsion.kolun.oxygenbus.IOxygenBusServer");
        }

        /**
         * A null binder gives null. If the binder lives in this process and carries this
         * descriptor, the local object comes back and calls are plain method calls; otherwise
         * every call is marshalled through a new Proxy.
         */
        public static IOxygenBusServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                android.os.IInterface iface = obj.queryLocalInterface("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                return iface != null && iface instanceof IOxygenBusServer ? (IOxygenBusServer) iface : new Proxy(obj);
            }
        }

        /**
         * This is the fallback Proxy uses when a transaction is not handled; it stays null until
         * setDefaultImpl succeeds.
         */
        public static IOxygenBusServer getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case first checks the interface token Proxy wrote, and a mismatch throws
         * SecurityException. It then reads the arguments in the order Proxy wrote them, calls the
         * implementation, writes the no-exception header and then the result. Returning true tells
         * Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            switch (code) {
                case TRANSACTION_bindRemoteServer: {
                    data.enforceInterface("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    String name = data.readString();
                    Bundle arg = null;
                    // A nullable parcelable travels as an int flag followed by the object. A flag
                    // of 0 means null and nothing follows; any other value means the Bundle
                    // follows.
                    if (data.readInt() != 0) {
                        arg = Bundle.CREATOR.createFromParcel(data);
                    }
                    // A null binder from the caller becomes a null connection, which is passed to
                    // the implementation unchanged.
                    IRemoteAPIConnection conn = IRemoteAPIConnection.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.bindRemoteServer(name, arg, conn);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isChannelRegistered: {
                    data.enforceInterface("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    String arg = data.readString();
                    boolean _result = this.isChannelRegistered(arg);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_findChannel: {
                    data.enforceInterface("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    String apiUri = data.readString();
                    String _result = this.findChannel(apiUri);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getChannelComponent: {
                    data.enforceInterface("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    String arg = data.readString();
                    ComponentName _result = this.getChannelComponent(arg);
                    reply.writeNoException();
                    // The reply uses the same flag convention: 1 followed by the component, or 0
                    // for null. Flag 1 given to writeToParcel marks the object as a return value.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_registerService: {
                    data.enforceInterface("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    String channel = data.readString();
                    // The array and the component come in the order Proxy wrote them; a null array
                    // sent by the caller arrives here as null.
                    String[] uriArr = data.createStringArray();
                    ComponentName comp = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.registerService(channel, uriArr, comp);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unRegisterService: {
                    data.enforceInterface("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    String arg = data.readString();
                    // No result value is written, only the exception header, which Proxy still
                    // reads.
                    this.unRegisterService(arg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAllChannels: {
                    data.enforceInterface("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    String[] _result = this.getAllChannels();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_getChannelServices: {
                    data.enforceInterface("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    String channelName = data.readString();
                    String[] _result = this.getChannelServices(channelName);
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Answers Binder's descriptor query with the same string the constructor attached.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    return true;
                }
            }
            // Any code not listed above goes to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The fallback can be installed once only: after a success, any further call throws, even
         * with null. A null argument while nothing is installed leaves it unset and returns false,
         * so a later call can still install one.
         */
        public static boolean setDefaultImpl(IOxygenBusServer impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Holds only the remote binder. Every method obtains two Parcels and recycles both in
         * finally, including when transact or readException throws.
         */
        private static class Proxy implements IOxygenBusServer {
            /**
             * The field is static, so one fallback serves every Proxy in the process.
             */
            public static IOxygenBusServer sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.transsion.kolun.oxygenbus.IOxygenBusServer";
            }

            public boolean bindRemoteServer(String uri, Bundle options, IRemoteAPIConnection conn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must equal the descriptor the Stub checks with enforceInterface.
                    _data.writeInterfaceToken("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    _data.writeString(uri);
                    if (options != null) {
                        _data.writeInt(1);
                        options.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Sending the connection as a strong binder lets the server call back into
                    // this process; null is written as a null binder.
                    _data.writeStrongBinder(conn != null ? conn.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_bindRemoteServer, _data, _reply, 0);
                    // transact returning false means the code was not handled on the other side.
                    // The fallback then answers if one is set; otherwise the reply is parsed as
                    // usual.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().bindRemoteServer(uri, options, conn);
                    } else {
                        // Rethrows any exception the Stub recorded, before the result is read. The
                        // header is read first because the Stub writes it first.
                        _reply.readException();
                        return 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isChannelRegistered(String channelName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    _data.writeString(channelName);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_isChannelRegistered, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isChannelRegistered(channelName);
                    } else {
                        _reply.readException();
                        return 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String findChannel(String uri) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    _data.writeString(uri);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_findChannel, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().findChannel(uri);
                    } else {
                        _reply.readException();
                        // A null channel name written by the Stub comes back here as null.
                        return _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public ComponentName getChannelComponent(String channelName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ComponentName _result;
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    _data.writeString(channelName);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getChannelComponent, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getChannelComponent(channelName);
                    } else {
                        _reply.readException();
                        // Reads the flag the Stub wrote; 0 gives null and nothing more is read
                        // from the reply.
                        if (0 != _reply.readInt()) {
                            _result = ComponentName.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }

                        ComponentName _result1 = _result;
                        return _result1;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean registerService(String channel, String[] uriArr, ComponentName comp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    _data.writeString(channel);
                    // The order string, array, flag, component must match the reads in the Stub's
                    // registerService case.
                    _data.writeStringArray(uriArr);
                    if (comp != null) {
                        _data.writeInt(1);
                        comp.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_registerService, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().registerService(channel, uriArr, comp);
                    } else {
                        _reply.readException();
                        return 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unRegisterService(String channelName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    _data.writeString(channelName);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_unRegisterService, _data, _reply, 0);
                    // This applies the same fallback rule as the other methods with the condition
                    // reversed: the reply is read when the transaction was handled or when no
                    // fallback exists.
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().unRegisterService(channelName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String[] getAllChannels() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getAllChannels, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        // createStringArray gives null when the Stub wrote a null array, so
                        // callers need to handle null as well as an empty array.
                        return _reply.createStringArray();
                    }

                    return getDefaultImpl().getAllChannels();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String[] getChannelServices(String channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.oxygenbus.IOxygenBusServer");
                    _data.writeString(channel);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getChannelServices, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.createStringArray();
                    }
                    return getDefaultImpl().getChannelServices(channel);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Every method gives a fixed answer: false, null or nothing. asBinder returns null, so this
     * object has no binder to send to another process.
     */
    class Default implements IOxygenBusServer {

        public IBinder asBinder() {
            return null;
        }

        public boolean bindRemoteServer(String uri, Bundle options, IRemoteAPIConnection conn) throws RemoteException {
            return false;
        }

        public boolean isChannelRegistered(String channelName) throws RemoteException {
            return false;
        }

        public String findChannel(String uri) throws RemoteException {
            return null;
        }

        public ComponentName getChannelComponent(String channelName) throws RemoteException {
            return null;
        }

        public boolean registerService(String channel, String[] uriArr, ComponentName comp) throws RemoteException {
            return false;
        }

        public void unRegisterService(String channelName) throws RemoteException {
        }

        public String[] getAllChannels() throws RemoteException {
            return null;
        }

        public String[] getChannelServices(String channel) throws RemoteException {
            return null;
        }
    }
}
