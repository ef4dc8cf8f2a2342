/*
 * Routes status bar calls to a Thub or Aosp adapter, chosen on each call from the feature constant
 * that the method passes. The methods use different constants: setIcon passes VERSION_33161 while
 * disable passes VERSION_33111. On a device where only one of these is integrated, the two calls
 * reach different adapters and both adapters get created.
 */
package com.transsion.hubsdk.api.statusbar;

import com.transsion.hubsdk.aosp.statusbar.TranAospStatusBarManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.statusbar.TranThubStatusBarManager;
import com.transsion.hubsdk.interfaces.statusbar.ITranStatusBarManagerAdapter;

public class TranStatusBarManager {
    private static final String TAG = TranStatusBarManager.class.getSimpleName();
    private TranAospStatusBarManager mAospService;
    private TranThubStatusBarManager mThubService;

    /**
     * Picks the backend and creates it lazily, then caches it in its field. Unlike the other
     * managers here, only the Aosp branch logs its choice.
     */
    protected ITranStatusBarManagerAdapter getService(String featureName) {
        if (TranVersion.isIntegratedThubCore(featureName)) {
            if (mThubService == null) {
                mThubService = new TranThubStatusBarManager();
            }
            return mThubService;
        }
        TranSdkLog.i(TAG, "TranAospStatusBarManager");
        if (mAospService == null) {
            mAospService = new TranAospStatusBarManager();
        }
        return mAospService;
    }

    public void setIcon(String slot, int iconId, int iconLevel, String contentDescription) {
        getService(TranVersion.Core.VERSION_33161).setIcon(slot, iconId, iconLevel, contentDescription);
    }

    public void setIconVisibility(String slot, boolean visible) {
        getService(TranVersion.Core.VERSION_33161).setIconVisibility(slot, visible);
    }


    public void disable(int what) {
        getService(TranVersion.Core.VERSION_33111).disable(what);
    }

    public void collapsePanels(){
        getService(TranVersion.Core.VERSION_33151).collapsePanels();
    }

    public void showPinningEscapeToast() {
        getService(TranVersion.Core.VERSION_33171).showPinningEscapeToast();
    }
}
