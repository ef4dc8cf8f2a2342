/*
 * Forwards closeAll to either a Thub or an AOSP window manager adapter, which getService chooses
 * from the core version string passed to it. Each adapter is built the first time it is selected
 * and then kept in its field for reuse.
 */
package com.transsion.hubsdk.api.view;

import android.os.IBinder;

import com.transsion.hubsdk.aosp.view.TranAospWindowManagerGlobal;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.view.TranThubWindowManagerGlobal;
import com.transsion.hubsdk.interfaces.view.ITranWindowManagerGlobalAdapter;

public class TranWindowManagerGlobal {
    private static final String TAG = TranWindowManagerGlobal.class.getSimpleName();
    private TranAospWindowManagerGlobal mAospService;
    private TranThubWindowManagerGlobal mThubService;

    protected ITranWindowManagerGlobalAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            TranSdkLog.i(TAG, "TranThubToastPresenter");
            if (mThubService == null) {
                mThubService = new TranThubWindowManagerGlobal();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospToastPresenter");
            if (mAospService == null) {
                mAospService = new TranAospWindowManagerGlobal();
            }
            return mAospService;
        }
    }

    public void closeAll(IBinder who, String what, String encode) {
        // The version is fixed at VERSION_33181, so which adapter runs depends only on how
        // TranVersion judges that constant.
        getService(TranVersion.Core.VERSION_33181).closeAll(who, what, encode);
    }
}
