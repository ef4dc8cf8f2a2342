/*
 * Forwards trace-section begin and end calls to one of two adapter implementations, picked by a
 * version check on the integrated core. Both public methods pass the same version string to
 * getService, which creates the chosen adapter on first use and caches it in this instance.
 */
package com.transsion.hubsdk.api.os;

import com.transsion.hubsdk.aosp.os.TranAospTraceManager;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubTraceManager;
import com.transsion.hubsdk.interfaces.os.ITranTraceManagerAdapter;

public class TranTraceManager {
    private static final String TAG = TranTraceManager.class.getSimpleName();
    private TranAospTraceManager mAospService;
    private TranThubTraceManager mThubService;

    /**
     * Each branch builds its adapter at most once per manager and then reuses it, so later calls
     * reach the same object. The choice is logged on every call, not only when an adapter is
     * created.
     */
    protected ITranTraceManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            TranSdkLog.i(TAG, "TranThubTraceManager");
            if (mThubService == null) {
                mThubService = new TranThubTraceManager();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospTraceManager");
            if (mAospService == null) {
                mAospService = new TranAospTraceManager();
            }
            return mAospService;
        }
    }

    /**
     * Begins a trace section.
     *
     * @param traceTag  关键字
     * @param methodName 跟踪的方法名。
     */
    @TranLevel (level = 1)
    public void traceBegin(long traceTag, String methodName) {
        // Pair each call with traceEnd using the same traceTag. Both methods pass the same
        // version, so they reach the same adapter.
        getService(TranVersion.Core.VERSION_33101).traceBegin(traceTag, methodName);
    }

    /**
     * Ends a trace section.
     *
     * @param traceTag  关键字
     */
    @TranLevel (level = 1)
    public void traceEnd(long traceTag) {
        getService(TranVersion.Core.VERSION_33101).traceEnd(traceTag);
    }
}
