package com.transsion.hubsdk.core.net;

import com.transsion.hubsdk.aosp.net.TranAospNetworkPolicyManager;
import com.transsion.hubsdk.interfaces.net.ITranNetworkPolicyManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubNetworkPolicyManager implements ITranNetworkPolicyManagerAdapter {
    /**
     * Built together with this adapter, and all calls share it.
     */
    private final TranAospNetworkPolicyManager mAospService = new TranAospNetworkPolicyManager();

    @Override
    public boolean getRestrictBackground() {
        return mAospService.getRestrictBackground();
    }

    @Override
    public void setRestrictBackground(boolean restrictBackground) {
        // The flag goes on unchanged. No state is kept here, so getRestrictBackground asks the
        // AOSP adapter each time.
        mAospService.setRestrictBackground(restrictBackground);
    }
}
