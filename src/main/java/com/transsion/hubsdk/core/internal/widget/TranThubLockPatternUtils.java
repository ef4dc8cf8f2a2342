package com.transsion.hubsdk.core.internal.widget;

import android.app.admin.DevicePolicyManager;

import com.transsion.hubsdk.aosp.internal.widget.TranAospLockPatternUtils;
import com.transsion.hubsdk.interfaces.internal.widget.ITranTranLockPatternUtilsAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubLockPatternUtils implements ITranTranLockPatternUtilsAdapter {
    /**
     * Built together with this adapter, and every call goes to this one instance.
     */
    private final TranAospLockPatternUtils mAospService = new TranAospLockPatternUtils();

    @Override
    public String getString(String secureSettingKey, int userId) {
        // Key and user id go on unchanged. This class caches no value, so each read asks the AOSP
        // adapter.
        return mAospService.getString(secureSettingKey, userId);
    }

    @Override
    public void setString(String secureSettingKey, String value, int userId) {
        mAospService.setString(secureSettingKey, value, userId);
    }

    @Override
    public int getActivePasswordQuality(int userId) {
        return mAospService.getActivePasswordQuality(userId);
    }

    @Override
    public DevicePolicyManager getDevicePolicyManager() {
        // Returns the AOSP adapter's answer as it comes.
        return mAospService.getDevicePolicyManager();
    }

    @Override
    public long getLockoutAttemptDeadline(int userId) {
        // The long deadline is passed through without conversion.
        return mAospService.getLockoutAttemptDeadline(userId);
    }

    @Override
    public boolean getPowerButtonInstantlyLocks(int userId) {
        return mAospService.getPowerButtonInstantlyLocks(userId);
    }

    @Override
    public boolean isSecure(int userId) {
        return mAospService.isSecure(userId);
    }
}
