package com.transsion.hubsdk.core.nfc;

import com.transsion.hubsdk.aosp.nfc.TranAospNfcManager;
import com.transsion.hubsdk.interfaces.nfc.ITranNfcManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubNfcManager implements ITranNfcManagerAdapter {
    /**
     * Built together with this adapter, and all calls share it.
     */
    private final TranAospNfcManager mAospService = new TranAospNfcManager();

    @Override
    public boolean disable() {
        // The boolean result comes back from the AOSP adapter unchanged.
        return mAospService.disable();
    }

    @Override
    public boolean enable() {
        return mAospService.enable();
    }
}
