/*
 * Declares a binder interface for fingerprint-related calls. It records a package and user id
 * against an app id and reads each back, marks a client visible by package name, and lists
 * enrolled TranFingerprint entries for a user. It also signals activation and asks whether
 * authentication is running. Stub ties the interface into Binder through asInterface and
 * onTransact, and Default is a concrete class implementing every call.
 */
package com.transsion.hubsdk.hardware.fingerprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ITranFingerprintService extends IInterface {
    /**
     * Interface token string identifying this binder interface in lookups and transactions.
     */
    String DESCRIPTOR = "com.transsion.hubsdk.hardware.fingerprint.ITranFingerprintService";

    /**
     * Takes the same appID key that getAppPackagename and getAppUserId accept.
     */
    public void setAppAndUserIdForBiometrics(int appID, String callingPackage, int userId) throws RemoteException;
    public void setMyClientVisible(String mPackageName, boolean isMyClientVisible) throws RemoteException;
    public String getAppPackagename(int appID) throws RemoteException;
    public int getAppUserId(int appID) throws RemoteException;
    /**
     * Keyed by userId, unlike the app-id based getters above it.
     */
    public List<TranFingerprint> getEnrolledFingerprints(int userId) throws RemoteException;
    public void notifyActivateFingerprint(boolean activity) throws RemoteException;
    public boolean isAuthenticating() throws RemoteException;

    public static abstract class Stub extends Binder implements ITranFingerprintService {

        public Stub() {
            throw new RuntimeException("Stub!");
        }

        public IBinder asBinder() {
            throw new RuntimeException("Stub!");
        }

        /**
         * Static conversion from a raw IBinder to this interface type, used instead of casting the
         * binder directly.
         */
        public static ITranFingerprintService asInterface(IBinder binder) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Binder calls this for each incoming transaction code, with _data carrying the arguments
         * and _reply receiving results.
         */
        public boolean onTransact(int code, Parcel _data, Parcel _reply, int flags) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

    }

    public static class Default implements ITranFingerprintService {

        public Default() {
            throw new RuntimeException("Stub!");
        }

        public IBinder asBinder() {
            throw new RuntimeException("Stub!");
        }

        public void setAppAndUserIdForBiometrics(int appID, String callingPackage, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        public void setMyClientVisible(String mPackageName, boolean isMyClientVisible)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        public String getAppPackagename(int appID) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        public int getAppUserId(int appID) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        public List<TranFingerprint> getEnrolledFingerprints(int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        public void notifyActivateFingerprint(boolean activity) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        public boolean isAuthenticating() throws RemoteException {
            throw new RuntimeException("Stub!");
        }
    }

}
