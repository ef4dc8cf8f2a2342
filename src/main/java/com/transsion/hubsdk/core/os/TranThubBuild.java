package com.transsion.hubsdk.core.os;

import com.transsion.hubsdk.aosp.os.TranAospBuild;
import com.transsion.hubsdk.interfaces.os.ITranBuildAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubBuild implements ITranBuildAdapter {
    private final TranAospBuild mAospService = new TranAospBuild();

    @Override
    public String getSerial() {
        // The serial comes back exactly as the AOSP adapter returns it; no value is cached here.
        return mAospService.getSerial();
    }
}
