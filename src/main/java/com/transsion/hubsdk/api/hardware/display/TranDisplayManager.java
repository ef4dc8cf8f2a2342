/*
 * Controls dual display, brightness and display-mode queries by forwarding each call to a display
 * adapter that getService picks. Every public method names the core version it needs, from
 * VERSION_33131 for temporary brightness to VERSION_33181 for the source connect flag, so one
 * instance may use both backends. The Thub backend comes from
 * TranThubDisplayManager.getInstance(), while the AOSP backend is constructed directly; both are
 * cached in their fields after first use.
 */
package com.transsion.hubsdk.api.hardware.display;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.hubsdk.aosp.hardware.display.TranAospDisplayManager;
import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.hardware.display.TranThubDisplayManager;
import com.transsion.hubsdk.interfaces.hardware.display.ITranDisplayManagerAdapter;

public class TranDisplayManager {
    private static final String TAG = TranDisplayManager.class.getSimpleName();
    private TranThubDisplayManager mThubService;
    private TranAospDisplayManager mAospService;

    /**
     * TranThubIncompatibleException is declared here and on getSourceConnectFlag, and it
     * propagates from the adapter call unchanged.
     */
    public void addShowInDualDisplay(String pkg, String cls) throws TranThubIncompatibleException {
        getService(TranVersion.Core.VERSION_33161).addShowInDualDisplay(pkg, cls);
    }

    public void closeDualDisplay() {
        getService(TranVersion.Core.VERSION_33161).closeDualDisplay();
    }

    public int getSecondaryDisplayId() {
        return getService(TranVersion.Core.VERSION_33151).getSecondaryDisplayId();
    }

    /**
     * Logging happens only on the AOSP branch, on every call that takes it.
     */
    protected ITranDisplayManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            if (mThubService == null) {
                mThubService = TranThubDisplayManager.getInstance();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospDisplayManager");
            if (mAospService == null) {
                mAospService = new TranAospDisplayManager();
            }
            return mAospService;
        }
    }

    public int getForcedUsingDisplayMode() {
        return getService(TranVersion.Core.VERSION_33171).getForcedUsingDisplayMode();
    }

    public int getSourceConnectFlag() throws TranThubIncompatibleException {
        return getService(TranVersion.Core.VERSION_33181).getSourceConnectFlag();
    }

    public void openDualDisplay() {
        getService(TranVersion.Core.VERSION_33161).openDualDisplay();
    }

    /**
     * The listener and the possibly null handler go to the adapter as given;
     * unregisterDualDisplayListener takes the listener object itself, so callers keep the
     * reference they registered.
     */
    public void registerDualDisplayListener(@NonNull DualDisplayListener listener, @Nullable Handler handler) {
        getService(TranVersion.Core.VERSION_33161).registerDualDisplayListener(listener, handler);
    }

    public void setBrightness(int displayId, float value) {
        getService(TranVersion.Core.VERSION_33151).setBrightness(displayId, value);
    }

    public void setTemporaryBrightness(int displayId, float value) {
        getService(TranVersion.Core.VERSION_33131).setTemporaryBrightness(displayId, value);
    }

    public void unregisterDualDisplayListener(@NonNull DualDisplayListener listener) {
        getService(TranVersion.Core.VERSION_33161).unregisterDualDisplayListener(listener);
    }

    /**
     * Callback for displays being added or removed, each identified by an int display id.
     */
    public interface DualDisplayListener {
        void onDisplayAdded(int id);

        void onDisplayRemoved(int id);
    }
}
