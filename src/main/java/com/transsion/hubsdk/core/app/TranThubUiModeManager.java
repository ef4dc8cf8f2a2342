package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.aosp.app.TranAospUiModeManager;
import com.transsion.hubsdk.interfaces.app.ITranUiModeManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubUiModeManager implements ITranUiModeManagerAdapter {
    private final TranAospUiModeManager mAospService = new TranAospUiModeManager();

    @Override
    public boolean setNightModeActivated(boolean active) {
        // Returns the AOSP adapter's result unchanged. No exception is caught, so a failure there
        // reaches the caller.
        return mAospService.setNightModeActivated(active);
    }
}
