/*
 * Hidden device policy calls: building a provisioning intent from an NFC intent, and setting a
 * dual-profile value for an admin component.
 */
package com.transsion.hubsdk.interfaces.devicepolicy;

import android.content.ComponentName;
import android.content.Intent;

/**
 * Adapter for hidden DevicePolicyManager calls.
 */
public interface ITranDevicePolicyManagerAdapter {
    Intent createProvisioningIntentFromNfcIntent(Intent nfcIntent);

    void setDualProfileEnabled(ComponentName who, int value);
}
