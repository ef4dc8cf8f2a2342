/*
 * Sets the default dialer app by forwarding the request to a Thub or Aosp adapter, chosen through
 * TranVersion for the VERSION_33181 feature.
 */
package com.transsion.hubsdk.api.telecom;

import android.content.Context;

import com.transsion.hubsdk.aosp.telecom.TranAospDefaultDialerManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.telecom.TranThubDefaultDialerManager;
import com.transsion.hubsdk.interfaces.telecom.ITranDefaultDialerManagerAdapter;

public class TranDefaultDialerManager {
    private static final String TAG = TranDefaultDialerManager.class.getSimpleName();
    private TranAospDefaultDialerManager mAospService;
    private TranThubDefaultDialerManager mThubService;

    /**
     * Returns the Thub adapter when TranVersion reports the feature as integrated, otherwise the
     * Aosp one. Each is built on first use and cached in its field, so later calls reuse the same
     * instance.
     */
    protected ITranDefaultDialerManagerAdapter getService(String featureName) {
        if (TranVersion.isIntegratedThubCore(featureName)) {
            TranSdkLog.i(TAG, "TranThubDefaultDialerManager");
            if (mThubService == null) {
                mThubService = new TranThubDefaultDialerManager();
            }
            return mThubService;
        }
        TranSdkLog.i(TAG, "TranAospDefaultDialerManager");
        if (mAospService == null) {
            mAospService = new TranAospDefaultDialerManager();
        }
        return mAospService;
    }

    /**
     * Returns the adapter's result unchanged; context and packageName are passed on as given, with
     * no null checks here.
     */
    public boolean setDefaultDialerApplication(Context context, String packageName) {
        return getService(TranVersion.Core.VERSION_33181).setDefaultDialerApplication(context,packageName);
    }
}
