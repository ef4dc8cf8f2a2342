package com.transsion.hubsdk.core.os;

import com.transsion.hubsdk.aosp.os.TranAospSELinux;
import com.transsion.hubsdk.interfaces.os.ITranSELinuxAdapter;

import java.io.File;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubSELinux implements ITranSELinuxAdapter {
    private final TranAospSELinux mAospService = new TranAospSELinux();

    @Override
    public boolean restorecon(File file) {
        // The boolean comes straight from the AOSP adapter; no null check on file is made here.
        return mAospService.restorecon(file);
    }
}
