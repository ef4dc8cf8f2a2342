/*
 * Answers accessibility service queries on stock Android: it reads a non-public field by name and
 * asks the system manager taken from the SDK context.
 */
package com.transsion.hubsdk.aosp.accessibilityservice;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.accessibilityservice.ITranAccessibilityServiceInfoManagerAdapter;

import java.util.List;

/**
 * Accessibility service info on stock Android.
 */
public class TranAospAccessibilityServiceInfoManager implements ITranAccessibilityServiceInfoManagerAdapter {
    private static final String TAG = TranAospAccessibilityServiceInfoManager.class.getSimpleName();

    @Override
    public boolean getCrashed(AccessibilityServiceInfo info) {
        // Reads the crashed field of the given info by name; any result other than a Boolean, null
        // included, gives false.
        Object res = TranDoorMan.getFieldValue(TranDoorMan.getField(AccessibilityServiceInfo.class,
                "crashed"), info);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public List<AccessibilityServiceInfo> getInstalledAccessibilityServiceList() {
        // Needs the SDK context to be available, either from init or from the current application.
        AccessibilityManager manager = (AccessibilityManager) TranHubSdkManager.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager.getInstalledAccessibilityServiceList();
    }
}
