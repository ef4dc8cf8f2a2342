package com.transsion.hubsdk.aosp.os;

import android.os.IBinder;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.os.ITranBatteryStatsAdapter;

/**
 * Battery time remaining through the hidden battery stats service.
 */
public class TranAospBatteryStats implements ITranBatteryStatsAdapter {
    private static final String TAG = TranAospBatteryStats.class.getSimpleName();
    /**
     * Resolved once when the object is built; null when the service or its stub cannot be reached.
     */
    private final Object mService = getService();

    /**
     * The batterystats system service, through the hidden ServiceManager and its AIDL stub; null when
     * it is not there.
     */
    private static Object getService() {
        Object binder = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.os.ServiceManager"), "getService", String.class),
                null, "batterystats");
        return binder == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("com.android.internal.app.IBatteryStats$Stub"), "asInterface", IBinder.class), null, binder);
    }

    @Override
    public long computeBatteryTimeRemaining() {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "computeBatteryTimeRemaining"), mService);
        // -1 when the service is missing or the result is not a Long, so callers must treat -1 as
        // unknown.
        return res instanceof Long ? (Long) res : -1L;
    }
}
