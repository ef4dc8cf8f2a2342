/*
 * Implements the power adapter by passing every method to a single TranAospPowerManager with its
 * arguments unchanged. It covers brightness limits, power save mode, sleep, shutdown and reboot,
 * wake lock app lists, flip wake locks and the screen-on manager switch. Nothing is caught, so
 * exceptions, including the declared TranThubIncompatibleException, reach the caller directly.
 */
package com.transsion.hubsdk.core.os;

import android.os.IBinder;

import com.transsion.hubsdk.aosp.os.TranAospPowerManager;
import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;
import com.transsion.hubsdk.interfaces.os.ITranPowerManagerAdapter;

import java.util.List;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubPowerManager implements ITranPowerManagerAdapter {
    /**
     * This delegate is created with each instance and never replaced, so paired calls such as
     * acquire and release, or set and get, reach the same AOSP adapter.
     */
    private final TranAospPowerManager mAospService = new TranAospPowerManager();

    @Override
    public float getBrightnessConstraint(int constraint) {
        return mAospService.getBrightnessConstraint(constraint);
    }

    @Override
    public int getMaximumScreenBrightnessSetting() {
        return mAospService.getMaximumScreenBrightnessSetting();
    }

    @Override
    public int getMinimumScreenBrightnessSetting() {
        return mAospService.getMinimumScreenBrightnessSetting();
    }

    @Override
    public boolean isPowerSaveMode() {
        return mAospService.isPowerSaveMode();
    }

    @Override
    public boolean setPowerSaveModeEnabled(boolean enabled) {
        return mAospService.setPowerSaveModeEnabled(enabled);
    }

    /**
     * The time value is forwarded as given; this layer does not check it against the current
     * clock.
     */
    @Override
    public void goToSleep(long time) {
        mAospService.goToSleep(time);
    }

    /**
     * setWakeLockAppMap feeds the same AOSP adapter that answers the two list getters below, so
     * reading a list reflects earlier calls only as far as that adapter keeps them.
     */
    @Override
    public void setWakeLockAppMap(String packageName, boolean unAcquireFlag) {
        mAospService.setWakeLockAppMap(packageName, unAcquireFlag);
    }

    /**
     * The list is returned as the AOSP adapter gives it; no copy is made here.
     */
    @Override
    public List<String> getUnacquireableWakeLockApp() {
        return mAospService.getUnacquireableWakeLockApp();
    }

    @Override
    public List<String> getAcquireableWakeLockApp() {
        return mAospService.getAcquireableWakeLockApp();
    }

    /**
     * There is no catch, so if the AOSP adapter throws TranThubIncompatibleException, it reaches
     * the caller unchanged; the same holds for the timed overload and for releaseFlipWakeLock.
     */
    @Override
    public void acquireFlipWakeLock(IBinder lock, String tag,
            String packageName) throws TranThubIncompatibleException {
        mAospService.acquireFlipWakeLock(lock, tag, packageName);
    }

    @Override
    public void acquireFlipWakeLock(IBinder lock, String tag, String packageName,
            long timeoutMillis) throws TranThubIncompatibleException {
        mAospService.acquireFlipWakeLock(lock, tag, packageName, timeoutMillis);
    }

    /**
     * The lock binder should be the one used in acquireFlipWakeLock, since both calls go to the
     * same delegate.
     */
    @Override
    public void releaseFlipWakeLock(IBinder lock) throws TranThubIncompatibleException {
        mAospService.releaseFlipWakeLock(lock);
    }

    /**
     * The flag reaches the AOSP adapter's setScreenOnManagerEnable unchanged, whatever its name
     * says; getScreenOnManagerEnable reads back through the same adapter.
     */
    @Override
    public void setScreenOnManagerEnable(boolean disable) {
        mAospService.setScreenOnManagerEnable(disable);
    }

    @Override
    public boolean getScreenOnManagerEnable() {
        return mAospService.getScreenOnManagerEnable();
    }

    @Override
    public void notifyChangeConnectState(boolean state) {
        mAospService.notifyChangeConnectState(state);
    }

    /**
     * The confirm, reason and wait flags are forwarded unchanged, so whether the call blocks or
     * asks the user is up to the AOSP adapter.
     */
    @Override
    public void shutdown(boolean confirm, String reason, boolean wait) {
        mAospService.shutdown(confirm, reason, wait);
    }

    @Override
    public void reboot(String reason) {
        mAospService.reboot(reason);
    }
}
