/*
 * Sets display brightness on stock Android by calling DisplayManager's hidden setBrightness and
 * setTemporaryBrightness through reflection, on the manager fetched once from the SDK context. The
 * dual-display calls belong to the maker's own support. Some of them log a warning and return a
 * neutral value, while addShowInDualDisplay and getSourceConnectFlag throw
 * TranThubIncompatibleException, so callers of those two must catch it.
 */
package com.transsion.hubsdk.aosp.hardware.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.api.hardware.display.TranDisplayManager;
import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.hardware.display.ITranDisplayManagerAdapter;

/**
 * Display brightness on stock Android; dual display is the maker's own.
 */
public class TranAospDisplayManager implements ITranDisplayManagerAdapter {
    private static final String TAG = TranAospDisplayManager.class.getSimpleName();
    /**
     * Cast from the DISPLAY_SERVICE system service and reused as the receiver of both brightness
     * calls.
     */
    private final DisplayManager mDisplayManager;

    public TranAospDisplayManager() {
        mDisplayManager = (DisplayManager) TranHubSdkManager.getContext()
                .getSystemService(Context.DISPLAY_SERVICE);
    }

    @Override
    public void openDualDisplay() {
        TranSdkLog.w(TAG, "openDualDisplay is not supported on this platform");
    }

    @Override
    public void closeDualDisplay() {
        TranSdkLog.w(TAG, "closeDualDisplay is not supported on this platform");
    }

    @Override
    public void setBrightness(int displayId, float brightness) {
        // Ignores whatever the hidden call returns, and passes displayId and brightness on without
        // any range check.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(DisplayManager.class, "setBrightness", int.class, float.class), mDisplayManager, displayId, brightness);
    }

    @Override
    public void setTemporaryBrightness(int displayId, float brightness) {
        // Follows the same pattern as setBrightness for the temporary level. Nothing here restores
        // the previous level afterwards.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(DisplayManager.class, "setTemporaryBrightness", int.class, float.class), mDisplayManager, displayId, brightness);
    }

    @Override
    public void addShowInDualDisplay(String packageName, String displayName) throws TranThubIncompatibleException {
        // Needs the maker's dual display support.
        throw new TranThubIncompatibleException("addShowInDualDisplay needs the integrated core");
    }

    /**
     * Callers get an exception instead of a flag value, unlike getForcedUsingDisplayMode below,
     * which returns 0.
     */
    @Override
    public int getSourceConnectFlag() throws TranThubIncompatibleException {
        // Needs the maker's dual display support.
        throw new TranThubIncompatibleException("getSourceConnectFlag needs the integrated core");
    }

    @Override
    public int getForcedUsingDisplayMode() {
        TranSdkLog.w(TAG, "getForcedUsingDisplayMode is not supported on this platform");
        // Returns 0 after the warning.
        return 0;
    }

    @Override
    public void registerDualDisplayListener(@NonNull final TranDisplayManager.DualDisplayListener listener, @Nullable Handler handler) {
        // The listener is not kept, so it is never called, and unregistering it later has nothing
        // to remove.
        TranSdkLog.w(TAG, "registerDualDisplayListener is not supported on this platform");
    }

    @Override
    public void unregisterDualDisplayListener(TranDisplayManager.DualDisplayListener listener) {
        TranSdkLog.w(TAG, "unregisterDualDisplayListener is not supported on this platform");
    }

    @Override
    public int getSecondaryDisplayId() {
        // Always returns Display.INVALID_DISPLAY (-1), so callers can test for that value instead
        // of expecting a real secondary display id.
        return Display.INVALID_DISPLAY;
    }
}
