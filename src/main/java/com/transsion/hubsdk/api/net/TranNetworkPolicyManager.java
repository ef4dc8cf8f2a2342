/*
 * Reads and sets the background-data restriction through one of two policy backends. getService
 * picks the Thub or the AOSP implementation based on the version each method passes to it. It
 * creates the chosen backend lazily and caches it. The two constants are single-bit policy flags.
 */
package com.transsion.hubsdk.api.net;

import com.transsion.hubsdk.aosp.net.TranAospNetworkPolicyManager;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.net.TranThubNetworkPolicyManager;
import com.transsion.hubsdk.interfaces.net.ITranNetworkPolicyManagerAdapter;

public class TranNetworkPolicyManager {
    @SuppressWarnings("unused")
    private static final String TAG = "TranNetworkPolicyManager";

    /**
     * Bit flags: 1 << 0 is 1 and 1 << 2 is 4, so both can be combined in one int without overlap.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int POLICY_REJECT_METERED_BACKGROUND = 1 << 0;

    @SuppressWarnings("WeakerAccess")
    public static final int POLICY_ALLOW_METERED_BACKGROUND = 1 << 2;

    private TranAospNetworkPolicyManager mAospService;
    private TranThubNetworkPolicyManager mThubService;

    public boolean getRestrictBackground() {
        return getService(TranVersion.Core.VERSION_33181).getRestrictBackground();
    }

    /**
     * Lazily creates and caches whichever backend the version check selects, so repeated calls
     * reuse the same object.
     */
    protected ITranNetworkPolicyManagerAdapter getService(String thubVersion) {
        if (TranVersion.isIntegratedThubCore(thubVersion)) {
            if (mThubService == null) {
                mThubService = new TranThubNetworkPolicyManager();
            }
            return mThubService;
        }
        if (mAospService == null) {
            mAospService = new TranAospNetworkPolicyManager();
        }
        return mAospService;
    }

    @TranLevel(level = 2)
    public void setRestrictBackground(boolean restrictBackground) {
        // Uses version 33121 while the getter uses 33181, so reading and writing can go through
        // different backends.
        getService(TranVersion.Core.VERSION_33121).setRestrictBackground(restrictBackground);
    }
}
