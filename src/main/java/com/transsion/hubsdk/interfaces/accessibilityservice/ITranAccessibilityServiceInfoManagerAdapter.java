/*
 * Accessibility service queries: one reads a crashed flag from a given service info, the other
 * lists the installed services.
 */
package com.transsion.hubsdk.interfaces.accessibilityservice;

import android.accessibilityservice.AccessibilityServiceInfo;

import java.util.List;

/**
 * Adapter for accessibility service info queries.
 */
public interface ITranAccessibilityServiceInfoManagerAdapter {
    boolean getCrashed(AccessibilityServiceInfo info);

    List<AccessibilityServiceInfo> getInstalledAccessibilityServiceList();
}
