/*
 * Declares a Binder interface for app-op work: checking an op for a uid and package, reading op
 * entries and their modes, setting a mode, and watching ops become active through a callback. Stub
 * and Default follow the usual AIDL layout, Stub as the Binder side and Default as a plain
 * implementation. In the code shown, every constructor and method body in both classes throws a
 * RuntimeException, so any call to them fails at runtime.
 */
package com.transsion.hubsdk.internal.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract interface ITranAppOpsService extends IInterface {

    /**
     * Binder interface token; both ends of a binder connection must use the same string for their
     * transactions to match.
     */
    public static final String DESCRIPTOR = "com.transsion.hubsdk.internal.app.ITranAppOpsService";

    /**
     * Abstract, so the six service methods are left to a subclass while the Binder plumbing is
     * declared here.
     */
    public static abstract class Stub extends Binder implements ITranAppOpsService {
        public Stub() { throw new RuntimeException("Stub!"); }

        public static ITranAppOpsService asInterface(IBinder obj) { throw new RuntimeException("Stub!"); }

        public IBinder asBinder() { throw new RuntimeException("Stub!"); }

        /**
         * Throws before reading data or writing reply, so no incoming transaction is handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException { throw new RuntimeException("Stub!"); }
    }
    /**
     * Package-private, so only code in this package can name it directly.
     */
    static class Default implements ITranAppOpsService {
        public Default() { throw new RuntimeException("Stub!"); }

        public int checkOp(int op, int uid, String packageName) throws RemoteException { throw new RuntimeException("Stub!"); }

        public java.util.List<com.transsion.hubsdk.internal.app.TranOpEntry> getOps(com.transsion.hubsdk.internal.app.TranPackageOps ops) throws RemoteException { throw new RuntimeException("Stub!"); }

        public void setMode(int code, int uid, String packageName, int mode) throws RemoteException { throw new RuntimeException("Stub!"); }

        public int getOpsMode(com.transsion.hubsdk.internal.app.TranOpEntry entry) throws RemoteException { throw new RuntimeException("Stub!"); }

        public java.util.List<com.transsion.hubsdk.internal.app.TranPackageOps> getOpsForPackage(int uid, String packageName, int[] ops) throws RemoteException { throw new RuntimeException("Stub!"); }

        public void startWatchingActive(int[] ops, com.transsion.hubsdk.internal.app.ITranAppOpsActiveCallback callback) throws RemoteException { throw new RuntimeException("Stub!"); }

        public IBinder asBinder() { throw new RuntimeException("Stub!"); }
    }

    /**
     * checkOp and setMode both take a uid and package name; setMode also takes a mode.
     */
    public abstract int checkOp(int op, int uid, String packageName) throws RemoteException;

    public abstract List<TranOpEntry> getOps(TranPackageOps ops) throws RemoteException;

    public abstract void setMode(int code, int uid, String packageName, int mode) throws RemoteException;

    public abstract int getOpsMode(TranOpEntry entry) throws RemoteException;

    public abstract List<TranPackageOps> getOpsForPackage(int uid, String packageName, int[] ops) throws RemoteException;

    public abstract void startWatchingActive(int[] ops, ITranAppOpsActiveCallback callback) throws RemoteException;
}
