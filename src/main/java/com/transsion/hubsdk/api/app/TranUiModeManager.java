package com.transsion.hubsdk.api.app;

import com.transsion.hubsdk.aosp.app.TranAospUiModeManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.TranThubUiModeManager;
import com.transsion.hubsdk.interfaces.app.ITranUiModeManagerAdapter;

/**
 * Provides access to control global aspects of the UI.
 */
public class TranUiModeManager {
    /**
     * Log tag taken from the class name, so renaming the class changes the tag.
     */
    private static final String TAG = TranUiModeManager.class.getSimpleName();

    /**
     * Each adapter field stays null until its branch in getService is first taken, then is reused
     * for the life of this object.
     */
    private TranAospUiModeManager mAospService;
    private TranThubUiModeManager mThubService;

    /**
     * This method requests the night mode setting to be set to the provided state.
     *
     * @param active If {@code true} then night mode will be enabled. If {@code false} then it will be disabled.
     * @return the result reported by the underlying service.
     */
    public boolean setNightModeActivated(boolean active){
        return getService(TranVersion.Core.VERSION_33181).
                setNightModeActivated(active);
    }

    /**
     * Retrieves the UI mode adapter.
     *
     * @param coreVersion The core version the call requires
     * @return the Thub adapter if that core version is integrated, else the AOSP adapter.
     */
    protected ITranUiModeManagerAdapter getService(String coreVersion) {
        // The version check runs on every call, so the backend chosen can differ between calls if
        // the integrated core changes.
        if (TranVersion.isIntegratedThubCore(coreVersion)) {
            TranSdkLog.i(TAG,"TranThubUiModeManager");
            // Lazy creation with no locking; two threads calling at once may each build an
            // adapter, and the last write wins.
            if (null == mThubService) {
                mThubService = new TranThubUiModeManager();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG,"TranAospUiModeManager");
            if (null == mAospService) {
                mAospService = new TranAospUiModeManager();
            }
            return mAospService;
        }
    }
}
