/*
 * Declares an adapter contract over power management: brightness limits, power-save mode, sleep,
 * shutdown and reboot, per-package wake-lock allow lists, and flip wake locks. Both
 * acquireFlipWakeLock overloads and releaseFlipWakeLock take an IBinder lock. These three are the
 * only calls that declare TranThubIncompatibleException.
 */
package com.transsion.hubsdk.interfaces.os;

import android.os.IBinder;

import androidx.annotation.Nullable;

import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;

import java.util.List;

public interface ITranPowerManagerAdapter {

    float getBrightnessConstraint(int constraint);

    public int getMaximumScreenBrightnessSetting();

    public int getMinimumScreenBrightnessSetting();

    public boolean isPowerSaveMode();

    public boolean setPowerSaveModeEnabled(boolean enabled);

    public void goToSleep(long time);

    public void setWakeLockAppMap(String packageName, boolean unAcquireFlag);

    public List<String> getUnacquireableWakeLockApp();

    public List<String> getAcquireableWakeLockApp();

    public void acquireFlipWakeLock(IBinder lock, String tag, String packageName) throws TranThubIncompatibleException;

    /**
     * Same as the overload above plus a timeout in milliseconds.
     */
    public void acquireFlipWakeLock(IBinder lock, String tag, String packageName,long timeoutMillis) throws TranThubIncompatibleException;

    public void releaseFlipWakeLock(IBinder lock) throws TranThubIncompatibleException;

    public void setScreenOnManagerEnable(boolean disable);

    public boolean getScreenOnManagerEnable();

    public void notifyChangeConnectState(boolean state);

    public void shutdown(boolean confirm, String reason, boolean wait) ;

    public void reboot(@Nullable String reason);
}
