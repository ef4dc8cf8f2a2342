/*
 * Defines a binder callback that carries a key string and a value string. Stub receives calls,
 * Proxy sends them and Default does nothing. A sender calls asInterface on an IBinder and gets
 * either the local object or a Proxy. The Proxy writes the interface token, key and value into a
 * parcel and transacts. The receiving Stub's onTransact checks the token, reads both strings in
 * the same order and calls onAppmCallback. Proxy.sDefaultImpl is static, shared by all proxies,
 * and used when a transaction is not handled.
 */
package com.transsion.hubsdk.api.appm;

public interface ITranAppmCallbackWrapper extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements ITranAppmCallbackWrapper {
        private static final String DESCRIPTOR = "com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper";

        static final int TRANSACTION_onAppmCallback = android.os.IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can return it directly within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when the binder's local interface
         * implements this type. Any other binder is wrapped in a new Proxy.
         */
        public static com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper))) {
                return ((com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper) iin);
            }
            return new com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the descriptor query with the interface name, so a caller can check
                // which interface the binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onAppmCallback: {
                    // Rejects a parcel whose token does not match DESCRIPTOR. The two reads below
                    // must stay in the order the Proxy writes them: key first, then value.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.onAppmCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ITranAppmCallbackWrapper {
            public static ITranAppmCallbackWrapper sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onAppmCallback(java.lang.String key, java.lang.String value) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onAppmCallback, _data, _reply, 0);
                    // If the remote side reports the transaction as unhandled and a default
                    // implementation is set, the call goes to that implementation locally instead
                    // of reading the reply.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onAppmCallback(key, value);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Only one default implementation can be set: a call throws if one is already set. A null
         * argument changes nothing and returns false.
         */
        public static boolean setDefaultImpl(ITranAppmCallbackWrapper impl) {
            if (ITranAppmCallbackWrapper.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                ITranAppmCallbackWrapper.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ITranAppmCallbackWrapper getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    void onAppmCallback(java.lang.String key, java.lang.String value) throws android.os.RemoteException;

    /**
     * No-op implementation whose asBinder returns null, so it has no binder to hand out.
     */
    class Default implements ITranAppmCallbackWrapper {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void onAppmCallback(java.lang.String key, java.lang.String value) throws android.os.RemoteException {
        }

    }
}
