/*
 * Binder interface for reading UsageEvents between two long timestamps for a user, either for all
 * packages or narrowed to one pkg, always passing the calling package as well. Stub attaches
 * itself under DESCRIPTOR when constructed, so queryLocalInterface on that same object finds it
 * again. Default implements each method, and its constructor, by throwing RuntimeException.
 */
package com.transsion.hubsdk.app.usage;

import android.app.usage.UsageEvents;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * {@hide}
 */
public interface ITranUsageStatsManager extends IInterface {
    /**
     * Used by both attachInterface in Stub's constructor and queryLocalInterface in asInterface;
     * the two lookups only meet if this string is identical in both places.
     */
    String DESCRIPTOR = "com.transsion.hubsdk.app.usage.ITranUsageStatsManager";

    UsageEvents queryEventsForUser(long beginTime, long endTime, int userId, String callingPackage) throws RemoteException;

    /**
     * pkg comes before callingPackage and both are Strings, so swapping them still compiles but
     * queries the wrong package.
     */
    UsageEvents queryEventsForPackageForUser(long beginTime, long endTime, int userId,
                                                    String pkg, String callingPackage) throws RemoteException;

    /**
     * asInterface answers a local object only and onTransact throws at runtime, so a real binder
     * implementation must come from the platform.
     */
    abstract class Stub extends Binder implements ITranUsageStatsManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranUsageStatsManager asInterface(IBinder obj) {
            // A null obj gives null without any call, and an object of another type registered
            // under DESCRIPTOR also gives null, so callers must null-check the result.
            android.os.IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranUsageStatsManager ? (ITranUsageStatsManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }
    }


    /**
     * Since this constructor throws, neither Default nor any subclass of it can be instantiated,
     * so its overriding methods are never reached.
     */
    class Default implements ITranUsageStatsManager {
        public Default() {
            throw new RuntimeException("Stub!");
        }

        @Override
        public UsageEvents queryEventsForUser(long beginTime, long endTime, int userId, String callingPackage) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public UsageEvents queryEventsForPackageForUser(long beginTime, long endTime, int userId, String pkg, String callingPackage) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public IBinder asBinder() {
            throw new RuntimeException("Stub!");
        }
    }
}
