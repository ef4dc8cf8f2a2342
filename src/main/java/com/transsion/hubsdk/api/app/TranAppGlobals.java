/*
 * Reads an integer core setting through an ITranAppGlobals adapter. getIntCoreSetting passes its
 * core version to getService, which builds the integrated-core or AOSP adapter on first use and
 * reuses it afterwards.
 */
package com.transsion.hubsdk.api.app;

import com.transsion.hubsdk.aosp.app.TranAospAppGlobals;
import com.transsion.hubsdk.api.widget.TranToastPresenter;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.TranThubAppGlobals;
import com.transsion.hubsdk.interfaces.app.ITranAppGlobals;

public class TranAppGlobals {
    private static final String TAG = TranToastPresenter.class.getSimpleName();
    private TranAospAppGlobals mAospService;
    private TranThubAppGlobals mThubService;

    public int getIntCoreSetting(String key, int defaultValue) {
        ITranAppGlobals mService = getService(TranVersion.Core.VERSION_33181);
        // key and defaultValue are forwarded unchecked, so the result for a missing or null key
        // depends on the adapter.
        return mService.getIntCoreSetting(key, defaultValue);
    }

    /**
     * TranVersion.isIntegratedThubCore(core) chooses the branch, and every call logs the name of
     * the chosen backend before returning it.
     */
    protected ITranAppGlobals getService(String core) {
        if (TranVersion.isIntegratedThubCore(core)) {
            TranSdkLog.i(TAG, "TranThubAppGlobals");
            if (mThubService == null) {
                mThubService = new TranThubAppGlobals();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospAppGlobals");
            if (mAospService == null) {
                mAospService = new TranAospAppGlobals();
            }
            return mAospService;
        }
    }
}
