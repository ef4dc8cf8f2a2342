/*
 * Forwards security queries and per-user string get/set calls to an adapter picked in getService.
 * Each public method passes its own TranVersion.Core constant. getService returns a lazily created
 * TranThubLockPatternUtils when TranVersion.isIntegratedThubCore accepts that constant, and a
 * lazily created TranAospLockPatternUtils otherwise. Because methods pass different constants, one
 * object may end up holding and using both delegates.
 */
package com.transsion.hubsdk.api.internal.widget;

import android.app.admin.DevicePolicyManager;

import com.transsion.hubsdk.aosp.internal.widget.TranAospLockPatternUtils;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.internal.widget.TranThubLockPatternUtils;
import com.transsion.hubsdk.interfaces.internal.widget.ITranTranLockPatternUtilsAdapter;

public class TranLockPatternUtils {
    private static final String TAG = "TranLockPatternUtils";

    private TranAospLockPatternUtils mAospService;
    private TranThubLockPatternUtils mThubService;

    public static final int USER_FRP = -9999;

    public DevicePolicyManager getDevicePolicyManager() {
        return getService(TranVersion.Core.VERSION_33181).getDevicePolicyManager();
    }

    @TranLevel(level = 1)
    public boolean isSecure(int userId) {
        return getService(TranVersion.Core.VERSION_33111).isSecure(userId);
    }

    @TranLevel(level = 1)
    public int getActivePasswordQuality(int userHandle) {
        return getService(TranVersion.Core.VERSION_33111).getActivePasswordQuality(userHandle);
    }

    public long getLockoutAttemptDeadline(int userId) {
        return getService(TranVersion.Core.VERSION_33171).getLockoutAttemptDeadline(userId);
    }

    public boolean getPowerButtonInstantlyLocks(int userId) {
        return getService(TranVersion.Core.VERSION_33171).getPowerButtonInstantlyLocks(userId);
    }

    /**
     * setString and getString both pass VERSION_33171, so a value written here is read back
     * through the same delegate whenever the version check gives the same answer.
     */
    public void setString(String key, String value, int userId) {
        getService(TranVersion.Core.VERSION_33171).setString(key, value, userId);
    }

    public String getString(String key, int userId) {
        return getService(TranVersion.Core.VERSION_33171).getString(key, userId);
    }

    /**
     * Delegates are created on first need and then reused for the life of this object; nothing
     * here resets them.
     */
    protected ITranTranLockPatternUtilsAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            if (null == mThubService) {
                mThubService = new TranThubLockPatternUtils();
            }
            return mThubService;
        }

        if (null == mAospService) {
            mAospService = new TranAospLockPatternUtils();
        }
        return mAospService;
    }
}
