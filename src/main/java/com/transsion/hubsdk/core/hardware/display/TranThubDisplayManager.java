/*
 * Keeps one shared instance behind a synchronized getInstance. Every dual-display, brightness and
 * listener call goes to a TranAospDisplayManager that the instance owns. The class has no explicit
 * constructor, so the default public one still lets other instances be made. Each such instance
 * gets its own AOSP adapter.
 */
package com.transsion.hubsdk.core.hardware.display;

import android.os.Handler;

import com.transsion.hubsdk.aosp.hardware.display.TranAospDisplayManager;
import com.transsion.hubsdk.api.hardware.display.TranDisplayManager;
import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;
import com.transsion.hubsdk.interfaces.hardware.display.ITranDisplayManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubDisplayManager implements ITranDisplayManagerAdapter {
    /**
     * Created by the first getInstance call and reused for every later call.
     */
    private static TranThubDisplayManager sInstance;

    /**
     * Synchronized on the class, so threads racing on the first call still share a single
     * instance.
     */
    public static synchronized TranThubDisplayManager getInstance() {
        if (sInstance == null) {
            sInstance = new TranThubDisplayManager();
        }
        return sInstance;
    }

    /**
     * Built along with its owner, so each instance of this class has its own AOSP adapter.
     */
    private final TranAospDisplayManager mAospService = new TranAospDisplayManager();

    @Override
    public void openDualDisplay() {
        mAospService.openDualDisplay();
    }

    @Override
    public void closeDualDisplay() {
        mAospService.closeDualDisplay();
    }

    @Override
    public void setBrightness(int displayId, float brightness) {
        mAospService.setBrightness(displayId, brightness);
    }

    @Override
    public void setTemporaryBrightness(int displayId, float brightness) {
        mAospService.setTemporaryBrightness(displayId, brightness);
    }

    /**
     * Any TranThubIncompatibleException is left to the caller; this method adds no catch.
     */
    @Override
    public void addShowInDualDisplay(String packageName,
            String displayName) throws TranThubIncompatibleException {
        mAospService.addShowInDualDisplay(packageName, displayName);
    }

    /**
     * As with addShowInDualDisplay, the checked exception passes straight through.
     */
    @Override
    public int getSourceConnectFlag() throws TranThubIncompatibleException {
        return mAospService.getSourceConnectFlag();
    }

    @Override
    public int getForcedUsingDisplayMode() {
        return mAospService.getForcedUsingDisplayMode();
    }

    /**
     * The listener and handler are handed on unchanged. Unregistering should go through the same
     * instance, since each instance owns a separate AOSP adapter.
     */
    @Override
    public void registerDualDisplayListener(TranDisplayManager.DualDisplayListener listener,
            Handler handler) {
        mAospService.registerDualDisplayListener(listener, handler);
    }

    @Override
    public void unregisterDualDisplayListener(TranDisplayManager.DualDisplayListener listener) {
        mAospService.unregisterDualDisplayListener(listener);
    }

    @Override
    public int getSecondaryDisplayId() {
        return mAospService.getSecondaryDisplayId();
    }
}
