package com.transsion.hubsdk.core.accessibilityservice;

import android.accessibilityservice.AccessibilityServiceInfo;

import com.transsion.hubsdk.aosp.accessibilityservice.TranAospAccessibilityServiceInfoManager;
import com.transsion.hubsdk.interfaces.accessibilityservice.ITranAccessibilityServiceInfoManagerAdapter;

import java.util.List;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubAccessibilityServiceInfoManager implements ITranAccessibilityServiceInfoManagerAdapter {
    /**
     * Made once with this adapter and shared by both calls.
     */
    private final TranAospAccessibilityServiceInfoManager mAospService = new TranAospAccessibilityServiceInfoManager();

    @Override
    public boolean getCrashed(AccessibilityServiceInfo info) {
        // Every answer, including null or empty, is exactly the AOSP adapter's.
        return mAospService.getCrashed(info);
    }

    @Override
    public List<AccessibilityServiceInfo> getInstalledAccessibilityServiceList() {
        return mAospService.getInstalledAccessibilityServiceList();
    }
}
