/*
 * Returns the current Application through an ITranActivityThreadAdapter. Both public methods ask
 * getService for the same core version, and TranVersion.isIntegratedThubCore decides whether the
 * integrated-core or the AOSP adapter answers. Each adapter is created once on first use and
 * cached in its field.
 */
package com.transsion.hubsdk.api.app;

import android.app.Application;

import com.transsion.hubsdk.aosp.app.TranAospActivityThread;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.TranThubActivityThread;
import com.transsion.hubsdk.interfaces.app.ITranActivityThreadAdapter;

public class TranActivityThread {
    private static final String TAG;
    private TranAospActivityThread mAospService;
    private TranThubActivityThread mThubService;

    public Application currentApplication() {
        return this.getService(TranVersion.Core.VERSION_33181).currentApplication();
    }

    public Application getApplication() {
        return this.getService(TranVersion.Core.VERSION_33181).getApplication();
    }

    /**
     * Each call writes a log line naming the backend, then returns the cached adapter or builds it
     * on the first call.
     */
    protected ITranActivityThreadAdapter getService(String core) {
        if (TranVersion.isIntegratedThubCore(core)) {
            TranSdkLog.i(TAG, "TranThubActivityThread");
            if (this.mThubService == null) {
                this.mThubService = new TranThubActivityThread();
            }

            return this.mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospActivityThread");
            if (this.mAospService == null) {
                this.mAospService = new TranAospActivityThread();
            }

            return this.mAospService;
        }
    }

    static {
        // The log tag used by getService is assigned when the class is initialized.
        TAG = TranActivityThread.class.getSimpleName();
    }
}
