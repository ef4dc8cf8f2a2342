/*
 * Fetches usage events for one package and user from a remote usage-stats binder service. The
 * constructor looks the binder up once under the name "usagestats", and each query forwards its
 * arguments unchanged to that service. setService lets tests swap in another binder, and later
 * queries use it.
 */
package com.transsion.hubsdk.core.app.usage;

import android.app.usage.UsageEvents;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.app.usage.ITranUsageStatsManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.usage.ITranUsageStatsManagerAdapter;

public class TranThubUsageStatsManager implements ITranUsageStatsManagerAdapter {
    private static final String TAG = TranThubUsageStatsManager.class.getSimpleName();
    private ITranUsageStatsManager mService;

    public TranThubUsageStatsManager() {
        mService = ITranUsageStatsManager.Stub
                .asInterface(TranServiceManager.getServiceIBinder("usagestats"));
    }

    @Override
    public UsageEvents queryEventsForPackageForUser(long beginTime, long endTime,
            int userId, String pkg, String callingPackage) {
        UsageEvents events = null;
        // If the lookup found no binder, asInterface yields null, so the query returns null
        // without a remote call; a RemoteException also ends in null after a warning is logged.
        if (mService == null) {
            return events;
        }
        try {
            events = mService
                    .queryEventsForPackageForUser(beginTime, endTime, userId, pkg, callingPackage);
        } catch (RemoteException e) {
            TranSdkLog.w(TAG, "queryEventsForPackageForUser e = " + e);
        }
        return events;
    }

    @VisibleForTesting
    protected void setService(ITranUsageStatsManager service) {
        mService = service;
    }
}
