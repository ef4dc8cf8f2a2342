/*
 * Callback interface through which a voice service reports playback progress to a registered
 * client. Stub is the receiving side: a client subclasses it, and incoming transactions reach
 * onTransact, which checks the token and then calls playStart (code 1), playEnd with an int (code
 * 2) or playOver (code 3). Proxy is the sending side and turns each callback into a blocking
 * transaction on a remote binder. When transact returns false, Proxy falls back to a static
 * default implementation if one has been set.
 */
package com.transsion.kolun.ability.aivoice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AiVoiceListener extends IInterface {

    void playEnd(int state) throws RemoteException;

    void playOver() throws RemoteException;

    void playStart() throws RemoteException;

    public static abstract class Stub extends Binder implements AiVoiceListener {

        /**
         * Identifies the interface. It is attached to each Stub, written as the token by Proxy and
         * checked by enforceInterface, so all three must use the same string.
         */
        private static final String DESCRIPTOR = "com.transsion.kolun.ability.aivoice.IAiVoiceListener";

        /**
         * These codes match the case labels in onTransact and the codes that Proxy sends.
         */
        public static final int TRANSACTION_playEnd = 2;
        public static final int TRANSACTION_playOver = 3;
        public static final int TRANSACTION_playStart = 1;

        public static AiVoiceListener getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * Sets the fallback only once. A non-null impl while none is set returns true; a null impl
         * while none is set returns false and changes nothing. Any call after a fallback is set
         * throws IllegalStateException, even with null.
         */
        public static boolean setDefaultImpl(AiVoiceListener impl) {
            if (Proxy.defaultImpl == null) {
                if (impl != null) {
                    Proxy.defaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when it lives in this process, and
         * otherwise a new Proxy around the binder.
         */
        public static AiVoiceListener asInterface(IBinder ib) {
            if (ib == null) {
                return null;
            }
            IInterface localInterface = ib.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof AiVoiceListener)) {
                return new Proxy(ib);
            }
            return (AiVoiceListener) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; it is answered further
            // down by writing DESCRIPTOR into the reply.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        // enforceInterface throws when the parcel's token is not DESCRIPTOR,
                        // before any argument is read.
                        data.enforceInterface(DESCRIPTOR);
                        playStart();
                        break;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the single int that Proxy.playEnd writes after the token.
                        playEnd(data.readInt());
                        break;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        playOver();
                        break;
                    default:
                        // Unknown codes are left to Binder's own handling, and its result is
                        // returned.
                        return super.onTransact(code, data, reply, flags);
                }
                // Written only after the callback returns normally; on the caller's side it lets
                // readException pass without throwing.
                reply.writeNoException();
                return true;
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public static class Proxy implements AiVoiceListener {
            /**
             * Process-wide fallback, set only through Stub.setDefaultImpl and shared by all Proxy
             * instances.
             */
            public static AiVoiceListener defaultImpl;
            private IBinder remote;

            public Proxy(IBinder ib) {
                this.remote = ib;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void playStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Listener calls are two-way with flag 0, so the sending thread waits until
                    // the client's callback has run. When transact returns false and a fallback
                    // exists, the fallback gets the call instead of the reply being read.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().playStart();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playEnd(int key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The int is sent as is and arrives as playEnd's state argument on the
                    // receiving Stub.
                    _data.writeInt(key);
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().playEnd(key);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playOver() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same pattern as playStart, using code 3 and carrying no arguments.
                    if (this.remote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().playOver();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
