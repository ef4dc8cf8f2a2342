/*
 * A Binder callback through which a cloud engine reports a parameter group update with its flag
 * and version string. Stub.asInterface gives back the local object when the binder lives in the
 * same process, and otherwise wraps the binder in a Proxy. Stub.onTransact takes incoming onUpdate
 * calls, checks the interface token, reads the three arguments and passes them to the subclass's
 * onUpdate. A process-wide default implementation can be set once through setDefaultImpl and read
 * back through getDefaultImpl.
 */
package com.transsion.log.cloudengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback for cloud engine updates.
 */
public interface ICloudEngineCallback extends IInterface {
    /**
     * Notifies about a parameter update.
     *
     * @param groupName parameter group name
     * @param isEffectiveImmediately whether the update takes effect immediately
     * @param versionInfo version information
     */
    void onUpdate(String groupName, boolean isEffectiveImmediately, String versionInfo) throws RemoteException;

    abstract class Stub extends Binder implements ICloudEngineCallback {
        /**
         * Both sides must use this same token, because enforceInterface and asInterface both match
         * on it.
         */
        private static final String DESCRIPTOR = "com.transsion.log.cloudengine.ICloudEngineCallback";

        static final int TRANSACTION_onUpdate = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // This registers the stub so that queryLocalInterface on it returns this object for
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICloudEngineCallback asInterface(IBinder obj) {
            // A null binder gives null, so callers must check the result.
            if ((obj == null)) return null;
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICloudEngineCallback)))
                return ((ICloudEngineCallback) iin);
            // Any binder without a local ICloudEngineCallback is treated as remote and wrapped.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
              case INTERFACE_TRANSACTION: {
                  // This answers the standard interface query with the descriptor so callers can
                  // find out which interface this is.
                  reply.writeString(descriptor);
                  return true;
              }
              case TRANSACTION_onUpdate: {
                // If the caller's token differs from the descriptor, this throws and onUpdate is
                // not called.
                data.enforceInterface(descriptor);
                // The reads must follow the caller's write order: group name, then an int flag
                // where any non-zero value means true, then the version string.
                this.onUpdate(data.readString(), (0 != data.readInt()), data.readString());
                return true;
              }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICloudEngineCallback {
            private IBinder remote;

            Proxy(IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * This is shared by every Proxy and is set only through Stub.setDefaultImpl.
             */
            public static ICloudEngineCallback defaultImpl;

            @Override
            public void onUpdate(java.lang.String groupName, boolean isEffectiveImmediately, java.lang.String versionInfo) throws RemoteException {
            }
        }

        /**
         * Only the first non-null implementation is kept, and any later call throws. Passing null
         * returns false and leaves the slot empty.
         */
        public static boolean setDefaultImpl(ICloudEngineCallback impl) {
            if (Stub.Proxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICloudEngineCallback getDefaultImpl() {
            return Stub.Proxy.defaultImpl;
        }
    }
}
