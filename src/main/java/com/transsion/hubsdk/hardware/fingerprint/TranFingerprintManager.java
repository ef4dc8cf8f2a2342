/*
 * Client-side class built from a Context that exposes four of the fingerprint calls: storing a
 * package and user id for an app id, reading each back, and listing enrolled fingerprints for a
 * user. Unlike the service interface, none of its methods declare RemoteException.
 */
package com.transsion.hubsdk.hardware.fingerprint;

import android.content.Context;

import java.util.List;

public class TranFingerprintManager {

    public TranFingerprintManager(Context context) {
        throw new RuntimeException("Stub!");
    }

    public void setAppAndUserIdForBiometrics(int appID, String callingPackage, int userId) {
        throw new RuntimeException("Stub!");
    }

    public String getAppPackagename(int appID) {
        throw new RuntimeException("Stub!");
    }

    public int getAppUserId(int appID) {
        throw new RuntimeException("Stub!");
    }

    public List<TranFingerprint> getEnrolledFingerprints(int userId) {
        throw new RuntimeException("Stub!");
    }
}
