/*
 * Defines the five events the timer service sends to a client, plus the Binder plumbing for both
 * ends. The service holds a KlCallback obtained from asInterface; for a client in another process
 * that is a KlCallbackProxy. The proxy writes each event into a Parcel with a fixed interface
 * token and transaction code and waits for the reply. On the client side a KlCallbackStub subclass
 * receives the transaction, checks the token, reads the arguments back in the same order and calls
 * the matching method. The proxy's codes and argument order must stay in step with the switch in
 * onTransact.
 */
package com.transsion.deskclock.kulun;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KlCallback extends IInterface {
    void onRunning(boolean running) throws RemoteException;

    void onTimerUpdate(long remaining,  long length,  long now, String toString) throws RemoteException;

    void onTimerAdded(boolean running) throws RemoteException;

    void onTimerChanged(long remaining,  long length,  long now, String toString) throws RemoteException;

    void onTimerRemoved(boolean running) throws RemoteException;

    abstract class KlCallbackStub extends Binder implements KlCallback {
        private static class KlCallbackProxy implements KlCallback {
            /**
             * The client's binder; each event is sent as one transaction on it.
             */
            private IBinder remote;

            KlCallbackProxy(IBinder iBinder) {
                remote = iBinder;
            }
            @Override
            public void onRunning(boolean running) throws RemoteException {
                // Parcels come from a shared pool and are returned in finally, so they go back
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must equal the stub's DESCRIPTOR or enforceInterface on the
                    // receiving side rejects the call.
                    _data.writeInterfaceToken("com.transsion.deskclock.kulun.KulunCallBack");
                    // Booleans travel as ints: true is written as 1, and the stub reads any
                    // nonzero value as true.
                    _data.writeInt(running ? 1 : 0);
                    // Flag 0 makes the call synchronous: the calling thread waits until the
                    // client's method returns, and readException then rethrows any exception the
                    // client reported.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTimerUpdate(long remaining, long length, long now, String state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.deskclock.kulun.KulunCallBack");
                    // Written as three longs then a string; onTransact reads them in exactly this
                    // order, so swapping two writes would silently swap values such as remaining
                    // and length.
                    _data.writeLong(remaining);
                    _data.writeLong(length);
                    _data.writeLong(now);
                    _data.writeString(state);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTimerAdded(boolean running) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.deskclock.kulun.KulunCallBack");
                    _data.writeInt(running ? 1 : 0);
                    // Code 5 here and 4 in onTimerRemoved; the stub's switch must map each code to
                    // the same method.
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, which RemoteCallbackList uses as the client's
                // identity.
                return remote;
            }

            @Override
            public void onTimerChanged(long remaining, long length, long now, String state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.deskclock.kulun.KulunCallBack");
                    _data.writeLong(remaining);
                    _data.writeLong(length);
                    _data.writeLong(now);
                    _data.writeString(state);
                    // Code 1 means update and 3 means change; the two carry identical payloads and
                    // differ only by this code.
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTimerRemoved(boolean running) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.deskclock.kulun.KulunCallBack");
                    _data.writeInt(running ? 1 : 0);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        private static final String DESCRIPTOR = "com.transsion.deskclock.kulun.KulunCallBack";

        public KlCallbackStub() {
            // Registers this object under DESCRIPTOR so asInterface, given this binder in the same
            // process, returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads each call in the order and under the codes that KlCallbackProxy writes it.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 5 lie inside the call range, so every event is checked against the token
            // before its arguments are read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case 1: {
                    // Java evaluates arguments left to right, so the three reads fill remaining,
                    // length and now in the order the proxy wrote them.
                    onTimerUpdate(data.readLong(), data.readLong(), data.readLong(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    onRunning(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    onTimerChanged(data.readLong(), data.readLong(), data.readLong(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    onTimerRemoved(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    onTimerAdded(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed fall to Binder, which answers its own system transactions
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static KlCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if (obj == null) {
                return null;
            }

            // If the binder is a stub in this process, the object itself is returned and events
            // become plain method calls with no parceling.
            IInterface iInterface = obj.queryLocalInterface("com.transsion.deskclock.kulun.KulunCallBack");
            if (iInterface != null && iInterface instanceof KlCallback) {
                return (KlCallback) iInterface;
            }
            // Otherwise each call wraps the binder in a new proxy; two proxies for the same binder
            // are different objects but return the same asBinder.
            return new KlCallbackProxy(obj);
        }
    }
}
