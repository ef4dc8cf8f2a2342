/*
 * Declares an adapter contract over lock-screen settings for a given user: reading and writing
 * secure-setting strings by key, and reading password quality, lockout deadline and security
 * state.
 */
package com.transsion.hubsdk.interfaces.internal.widget;

import android.app.admin.DevicePolicyManager;

public interface ITranTranLockPatternUtilsAdapter {

    public String getString(String secureSettingKey, int userId);

    public void setString(String secureSettingKey, String value, int userId);

    public int getActivePasswordQuality(int userId);

    DevicePolicyManager getDevicePolicyManager();

    public long getLockoutAttemptDeadline(int userId);

    public boolean getPowerButtonInstantlyLocks(int userId);

    public boolean isSecure(int userId);


}
