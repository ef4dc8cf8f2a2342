package com.transsion.hubsdk.core.app;

import android.app.Application;

import com.transsion.hubsdk.aosp.app.TranAospActivityThread;
import com.transsion.hubsdk.interfaces.app.ITranActivityThreadAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubActivityThread implements ITranActivityThreadAdapter {
    /**
     * Both methods forward to this adapter and return its Application unchanged, null included;
     * nothing is caught here.
     */
    private final TranAospActivityThread mAospService = new TranAospActivityThread();

    @Override
    public Application getApplication() {
        return mAospService.getApplication();
    }

    /**
     * Kept separate from getApplication, since each maps to its own adapter method.
     */
    @Override
    public Application currentApplication() {
        return mAospService.currentApplication();
    }
}
