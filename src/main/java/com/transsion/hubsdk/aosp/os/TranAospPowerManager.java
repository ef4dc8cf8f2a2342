/*
 * Power calls for stock Android, made against a PowerManager taken from the SDK context when the
 * instance is built. Public methods are called directly. Hidden ones are looked up on PowerManager
 * by name and invoked by reflection, and a result that is not of the expected boxed type is
 * replaced by a default. Calls with no stock counterpart either log a warning and give an empty or
 * false answer or, for flip wake locks, throw TranThubIncompatibleException.
 */
package com.transsion.hubsdk.aosp.os;

import android.content.Context;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.os.ITranPowerManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Power calls on stock Android; the maker-only wake lock and screen-on calls answer their defaults.
 */
public class TranAospPowerManager implements ITranPowerManagerAdapter {
    private static final String TAG = TranAospPowerManager.class.getSimpleName();
    /**
     * Set once in the constructor; isPowerSaveMode and reboot call it directly, so they need it to
     * be non-null.
     */
    private final PowerManager mPowerManager;

    public TranAospPowerManager() {
        mPowerManager = (PowerManager) TranHubSdkManager.getContext().getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public float getBrightnessConstraint(int constraint) {
        // Hidden methods are looked up on PowerManager.class, not on the runtime class; a result
        // that is not a Float answers 0f.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PowerManager.class, "getBrightnessConstraint", int.class), mPowerManager, constraint);
        return res instanceof Float ? (Float) res : 0f;
    }

    @Override
    public int getMaximumScreenBrightnessSetting() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PowerManager.class, "getMaximumScreenBrightnessSetting"), mPowerManager);
        // A non-Integer result answers 0. When both lookups fail, the minimum and maximum are both
        // 0, so a range built from them is empty.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public int getMinimumScreenBrightnessSetting() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PowerManager.class, "getMinimumScreenBrightnessSetting"), mPowerManager);
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public boolean isPowerSaveMode() {
        return mPowerManager.isPowerSaveMode();
    }

    @Override
    public boolean setPowerSaveModeEnabled(boolean enabled) {
        // A result that is not a Boolean reads as false.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PowerManager.class, "setPowerSaveModeEnabled", boolean.class), mPowerManager, enabled);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public void goToSleep(long time) {
        // The time is passed as a primitive long to match the hidden signature.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(PowerManager.class, "goToSleep", long.class), mPowerManager, time);
    }

    @Override
    public void setWakeLockAppMap(String packageName, boolean unAcquireFlag) {
        // Logs a warning only; no wake lock state is changed.
        TranSdkLog.w(TAG, "setWakeLockAppMap is not supported on this platform");
    }

    @Override
    public List<String> getUnacquireableWakeLockApp() {
        TranSdkLog.w(TAG, "getUnacquireableWakeLockApp is not supported on this platform");
        // A new, empty, modifiable list on each call; the acquireable list below is built the same
        // way.
        return new ArrayList<>();
    }

    @Override
    public List<String> getAcquireableWakeLockApp() {
        TranSdkLog.w(TAG, "getAcquireableWakeLockApp is not supported on this platform");
        return new ArrayList<>();
    }

    /**
     * Always throws, so callers must catch TranThubIncompatibleException.
     */
    @Override
    public void acquireFlipWakeLock(IBinder lock, String tag, String packageName) throws TranThubIncompatibleException {
        // Flip wake locks belong to the maker's foldable phones.
        throw new TranThubIncompatibleException("acquireFlipWakeLock needs the integrated core");
    }

    /**
     * Always throws, as the three-argument overload does.
     */
    @Override
    public void acquireFlipWakeLock(IBinder lock, String tag, String packageName,long timeoutMillis) throws TranThubIncompatibleException {
        // Flip wake locks belong to the maker's foldable phones.
        throw new TranThubIncompatibleException("acquireFlipWakeLock needs the integrated core");
    }

    /**
     * Always throws; no flip wake lock can have been acquired through this class.
     */
    @Override
    public void releaseFlipWakeLock(IBinder lock) throws TranThubIncompatibleException {
        // Flip wake locks belong to the maker's foldable phones.
        throw new TranThubIncompatibleException("releaseFlipWakeLock needs the integrated core");
    }

    @Override
    public void setScreenOnManagerEnable(boolean disable) {
        // Logs a warning only, and the getter below always answers false.
        TranSdkLog.w(TAG, "setScreenOnManagerEnable is not supported on this platform");
    }

    @Override
    public boolean getScreenOnManagerEnable() {
        TranSdkLog.w(TAG, "getScreenOnManagerEnable is not supported on this platform");
        return false;
    }

    @Override
    public void notifyChangeConnectState(boolean state) {
        // Logs a warning only.
        TranSdkLog.w(TAG, "notifyChangeConnectState is not supported on this platform");
    }

    @Override
    public void shutdown(boolean confirm, String reason, boolean wait) {
        // The arguments must stay in the order confirm, reason, wait to match the three parameter
        // types in the lookup.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(PowerManager.class, "shutdown", boolean.class, String.class, boolean.class), mPowerManager, confirm, reason, wait);
    }

    @Override
    public void reboot(@Nullable String reason) {
        // Public API, called directly; a null reason is passed through as it is.
        mPowerManager.reboot(reason);
    }
}
