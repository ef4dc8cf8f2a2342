/*
 * Declares an adapter contract around fingerprint authentication: listing a user's enrolled
 * fingerprints as TranFingerprintInfo, reading authentication state, and recording the app and
 * user tied to biometric use.
 */
package com.transsion.hubsdk.interfaces.hardware.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import com.transsion.hubsdk.api.hardware.fingerprint.TranFingerprintInfo;

import java.util.List;

public interface ITranFingerprintManagerAdapter {

    public List<TranFingerprintInfo> getEnrolledFingerprints(int userId);

    public boolean isAuthenticating();

    public void setMyClientVisible(String opPackageName, boolean isVisible);

    /**
     * Reads an int id out of a framework AuthenticationResult.
     */
    public int getBiometricId(FingerprintManager.AuthenticationResult result);

    public String getAppPackagename(int appId);

    public int getAppUserId(int appId);

    public void notifyActivateFingerprint(boolean isActive);

    public void setAppAndUserIdForBiometrics(int appId, String optPackageName, int userId);

}
