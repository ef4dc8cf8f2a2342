/*
 * Wraps power and brightness controls behind an ITranPowerManagerAdapter. Each method passes a
 * TranVersion.Core level to getService. getService picks the Thub adapter when
 * TranVersion.isIntegratedThubCore says that level is integrated, and the AOSP adapter otherwise,
 * building each lazily and caching it in this instance. Where arguments are checked, the checks
 * run first and throw IllegalArgumentException with the message constants at the end of the class,
 * before any adapter is touched.
 */
package com.transsion.hubsdk.api.os;

import android.os.IBinder;
import android.text.TextUtils;

import com.transsion.hubsdk.aosp.os.TranAospPowerManager;
import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubPowerManager;
import com.transsion.hubsdk.interfaces.os.ITranPowerManagerAdapter;

import java.util.List;

public class TranPowerManager {
    private static final String TAG = TranNvramManager.class.getSimpleName();

    private TranAospPowerManager mAospService;
    private TranThubPowerManager mThubService;

    /**
     * Accepted values for getBrightnessConstraint's constraintType; they are forwarded unchanged,
     * and nothing here checks that a value is one of these three.
     */
    public static final int BRIGHTNESS_CONSTRAINT_TYPE_MINIMUM = 0;
    public static final int BRIGHTNESS_CONSTRAINT_TYPE_MAXIMUM = 1;
    public static final int BRIGHTNESS_CONSTRAINT_TYPE_DEFAULT = 2;

    /**
     * Because levels differ by method, one instance can hold both adapters. Example: if
     * VERSION_33131 is integrated and VERSION_33181 is not, isPowerSaveMode() uses the Thub
     * adapter while getScreenOnManagerEnable() creates and uses the AOSP one.
     */
    protected ITranPowerManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(
                version)) { // thub core is available
            TranSdkLog.i(TAG, "TranThubPowerManager");
            if (mThubService == null) {
                mThubService = new TranThubPowerManager();
            }
            return mThubService;
        } else { // only use aosp
            TranSdkLog.i(TAG, "TranAospPowerManager");
            if (mAospService == null) {
                mAospService = new TranAospPowerManager();
            }
            return mAospService;
        }
    }

    /**
     * lock and packageName must be non-null, while tag is not checked. A bad argument fails before
     * getService, so no adapter is created or logged. TranThubIncompatibleException is not caught
     * and reaches the caller.
     */
    public void acquireFlipWakeLock(IBinder lock, String tag, String packageName) throws
            TranThubIncompatibleException {
        if (lock == null) {
            throw new IllegalArgumentException(BINDER_LOCK_ARGUMENT_EXCEPTION);
        }
        if (packageName == null) {
            throw new IllegalArgumentException(PACKAGE_NAME_ARGUMENT_EXCEPTION);
        }
        getService(TranVersion.Core.VERSION_33161)
                .acquireFlipWakeLock(lock, tag, packageName);
    }

    /**
     * Only lock is checked; the call then goes to the same core level as both acquireFlipWakeLock
     * overloads.
     */
    public void releaseFlipWakeLock(IBinder lock) throws TranThubIncompatibleException {
        if (lock == null) {
            throw new IllegalArgumentException(BINDER_LOCK_ARGUMENT_EXCEPTION);
        }
        getService(TranVersion.Core.VERSION_33161).releaseFlipWakeLock(lock);
    }

    /**
     * Example: passing BRIGHTNESS_CONSTRAINT_TYPE_MAXIMUM (1) asks the adapter for the maximum
     * constraint, and the float it returns is passed back unchanged.
     */
    public float getBrightnessConstraint(int constraintType) {
        return getService(TranVersion.Core.VERSION_33131).getBrightnessConstraint(constraintType);
    }

    public boolean isPowerSaveMode() {
        return getService(TranVersion.Core.VERSION_33131).isPowerSaveMode();
    }

    /**
     * The requested mode goes straight to the adapter, and its boolean result is returned as is.
     */
    public boolean setPowerSaveModeEnabled(boolean mode) {
        return getService(TranVersion.Core.VERSION_33131).setPowerSaveModeEnabled(mode);
    }


    public void reboot(String reason) {
        getService(TranVersion.Core.VERSION_33151).reboot(reason);
    }

    /**
     * confirm, reason and wait are passed through in this order, with no checks made here.
     */
    public void shutdown(boolean confirm, String reason, boolean wait) {
        getService(TranVersion.Core.VERSION_33151).shutdown(confirm, reason, wait);
    }


    /**
     * time is handed to the adapter with no conversion or check.
     */
    public void goToSleep(long time) {
        getService(TranVersion.Core.VERSION_33141).goToSleep(time);
    }

    /**
     * Overload that adds a duration ms. It has the same null checks and core level as the
     * three-argument form and differs only in the adapter method it reaches.
     */
    public void acquireFlipWakeLock(IBinder lock, String tag, String packageName, long ms) throws
            TranThubIncompatibleException {
        if (lock == null) {
            throw new IllegalArgumentException(BINDER_LOCK_ARGUMENT_EXCEPTION);
        }
        if (packageName == null) {
            throw new IllegalArgumentException(PACKAGE_NAME_ARGUMENT_EXCEPTION);
        }
        getService(TranVersion.Core.VERSION_33161)
                .acquireFlipWakeLock(lock, tag, packageName, ms);
    }


    /**
     * Getter and setter for the screen-on manager switch use the same core level, so both reach
     * the same adapter.
     */
    public boolean getScreenOnManagerEnable() {
        return getService(TranVersion.Core.VERSION_33181).getScreenOnManagerEnable();
    }

    public void setScreenOnManagerEnable(boolean enable) {
        getService(TranVersion.Core.VERSION_33181).setScreenOnManagerEnable(enable);
    }

    /**
     * These report integer brightness setting limits, whereas getBrightnessConstraint returns a
     * float for a chosen constraint type.
     */
    public int getMaximumScreenBrightnessSetting() {
        return getService(TranVersion.Core.VERSION_33181).getMaximumScreenBrightnessSetting();
    }

    public int getMinimumScreenBrightnessSetting() {
        return getService(TranVersion.Core.VERSION_33181).getMinimumScreenBrightnessSetting();
    }


    public void notifyChangeConnectState(boolean state) {
        getService(TranVersion.Core.VERSION_33181).notifyChangeConnectState(state);
    }

    /**
     * Uses TextUtils.isEmpty, so both null and "" are rejected. This is stricter than
     * acquireFlipWakeLock, which rejects only null. For example, setWakeLockAppMap("", true)
     * throws before any adapter is chosen.
     */
    public void setWakeLockAppMap(String pkg, boolean state) {
        if (TextUtils.isEmpty(pkg)) {
            throw new IllegalArgumentException(PACKAGE_NAME_ARGUMENT_EXCEPTION);
        }
        getService(TranVersion.Core.VERSION_33181).setWakeLockAppMap(pkg, state);
    }

    /**
     * Each call asks the adapter again; neither list is cached or copied here.
     */
    public List<String> getAcquireableWakeLockApp() {
        return getService(TranVersion.Core.VERSION_33181).getAcquireableWakeLockApp();
    }

    public List<String> getUnacquireableWakeLockApp() {
        return getService(TranVersion.Core.VERSION_33181).getUnacquireableWakeLockApp();
    }

    ////////////////////////////// Exceptions //////////////////////////////////
    public static final String BINDER_LOCK_ARGUMENT_EXCEPTION = "lock must not be null";
    /**
     * Messages for the argument checks above. The package-name text is also thrown by
     * setWakeLockAppMap for an empty name, not only for null.
     */
    public static final String PACKAGE_NAME_ARGUMENT_EXCEPTION = "package name should not be null";

}
