/*
 * Queries usage events for one package and user through the hidden IUsageStatsManager service,
 * obtained once per instance when the field initializer runs.
 */
package com.transsion.hubsdk.aosp.app.usage;

import android.app.usage.UsageEvents;
import android.os.IBinder;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.app.usage.ITranUsageStatsManagerAdapter;

/**
 * Usage stats queries through the hidden usage stats service.
 */
public class TranAospUsageStatsManager implements ITranUsageStatsManagerAdapter {
    private static final String TAG = TranAospUsageStatsManager.class.getSimpleName();
    private final Object mService = getService();

    /**
     * The usagestats system service, through the hidden ServiceManager and its AIDL stub; null when
     * it is not there.
     */
    private static Object getService() {
        // ServiceManager.getService is static and hidden; a null binder skips the asInterface step
        // and leaves mService null.
        Object binder = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.os.ServiceManager"), "getService", String.class),
                null, "usagestats");
        // IUsageStatsManager.Stub.asInterface turns the raw binder into the AIDL proxy, whose
        // methods queryEventsForPackageForUser looks up by runtime class.
        return binder == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.app.usage.IUsageStatsManager$Stub"), "asInterface", IBinder.class), null, binder);
    }

    @Override
    public UsageEvents queryEventsForPackageForUser(long beginTime, long endTime, int userId, String packageName, String callingPackage) {
        // With no service, or a result that is not a UsageEvents, null is returned; arguments go
        // in the order beginTime, endTime, userId, packageName, callingPackage.
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "queryEventsForPackageForUser", long.class, long.class, int.class, String.class, String.class), mService, beginTime, endTime, userId, packageName, callingPackage);
        return res instanceof UsageEvents ? (UsageEvents) res : null;
    }
}
