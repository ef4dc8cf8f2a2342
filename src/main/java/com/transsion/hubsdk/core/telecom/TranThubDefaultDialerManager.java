package com.transsion.hubsdk.core.telecom;

import android.content.Context;

import com.transsion.hubsdk.aosp.telecom.TranAospDefaultDialerManager;
import com.transsion.hubsdk.interfaces.telecom.ITranDefaultDialerManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubDefaultDialerManager implements ITranDefaultDialerManagerAdapter {
    private final TranAospDefaultDialerManager mAospService = new TranAospDefaultDialerManager();

    @Override
    public boolean setDefaultDialerApplication(Context context, String pkgName) {
        // The package name is not checked here; the result is the AOSP adapter's, and this class
        // keeps no record of the chosen dialer.
        return mAospService.setDefaultDialerApplication(context, pkgName);
    }
}
