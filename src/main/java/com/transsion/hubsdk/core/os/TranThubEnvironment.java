package com.transsion.hubsdk.core.os;

import com.transsion.hubsdk.aosp.os.TranAospEnvironment;
import com.transsion.hubsdk.interfaces.os.ITranEnvironmentAdapter;

import java.io.File;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubEnvironment implements ITranEnvironmentAdapter {
    private final TranAospEnvironment mAospService = new TranAospEnvironment();

    @Override
    public File[] buildExternalStorageAppDataDirs(String packageName) {
        // No null check is made here; packageName goes in and the array comes back straight
        // through the AOSP adapter.
        return mAospService.buildExternalStorageAppDataDirs(packageName);
    }
}
