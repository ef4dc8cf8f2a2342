/*
 * Routes accessibility-service queries to one of two adapter implementations, chosen on each call
 * by whether the required core version is integrated. Each public method passes its own version
 * constant to getService, which creates the chosen adapter on first use and keeps it in a field
 * for reuse.
 */
package com.transsion.hubsdk.api.accessibilityservice;

import android.accessibilityservice.AccessibilityServiceInfo;

import com.transsion.hubsdk.aosp.accessibilityservice.TranAospAccessibilityServiceInfoManager;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.accessibilityservice.TranThubAccessibilityServiceInfoManager;
import com.transsion.hubsdk.interfaces.accessibilityservice.ITranAccessibilityServiceInfoManagerAdapter;

import java.util.List;

public class TranAccessibilityServiceInfoManager {

    private static final String TAG = "TranAccessibilityServiceInfoManager";

    private TranThubAccessibilityServiceInfoManager mThubService;

    private TranAospAccessibilityServiceInfoManager mAospService;

    @TranLevel(level = 1)
    public boolean getCrashed(AccessibilityServiceInfo info) {
        // Gated on VERSION_33121; the flag comes straight from whichever adapter getService
        // returns.
        return getService(TranVersion.Core.VERSION_33121).getCrashed(info);
    }

    public List<AccessibilityServiceInfo> getInstalledAccessibilityServiceList() {
        // Uses a different version gate than getCrashed, so the two methods may be served by
        // different adapters.
        return getService(TranVersion.Core.VERSION_33151).getInstalledAccessibilityServiceList();
    }

    protected ITranAccessibilityServiceInfoManagerAdapter getService(String targetVersion) {
        // This check runs on every call, so only the adapter objects are cached, not the choice
        // between them.
        if (TranVersion.isIntegratedThubCore(targetVersion)) {
            TranSdkLog.i(TAG, "TranThubAccessibilityServiceInfoManager");
            if (mThubService == null) {
                mThubService = new TranThubAccessibilityServiceInfoManager();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospAccessibilityServiceInfoManager");
            if (mAospService == null) {
                mAospService = new TranAospAccessibilityServiceInfoManager();
            }
            return mAospService;
        }
    }
}
