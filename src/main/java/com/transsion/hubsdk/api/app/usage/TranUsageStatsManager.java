/*
 * Routes a usage-events query to one of two adapters and shares one manager through a singleton
 * holder. The static getService() hands out the manager that the holder's create() builds.
 * queryEventsForPackageForUser asks the version-based getService(String) for an adapter and passes
 * every argument on unchanged. That method builds each adapter the first time it is chosen and
 * keeps it in a field for later calls.
 */
package com.transsion.hubsdk.api.app.usage;

import android.app.usage.UsageEvents;

import com.transsion.hubsdk.aosp.app.usage.TranAospUsageStatsManager;
import com.transsion.hubsdk.util.TranSingletonUtils;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.usage.TranThubUsageStatsManager;
import com.transsion.hubsdk.interfaces.app.usage.ITranUsageStatsManagerAdapter;

public class TranUsageStatsManager {
    private static final String TAG = TranUsageStatsManager.class.getSimpleName();


    /**
     * Holder whose create() builds the manager that the static getService() returns.
     */
    private static final TranSingletonUtils.Singleton<TranUsageStatsManager> SINGLETON = new TranSingletonUtils.Singleton<TranUsageStatsManager>() {
        @Override
        protected TranUsageStatsManager create() {
            return new TranUsageStatsManager();
        }
    };

    public static TranUsageStatsManager getService() {
        return SINGLETON.get();
    }

    private TranAospUsageStatsManager mAospService;
    private TranThubUsageStatsManager mThubService;

    public UsageEvents queryEventsForPackageForUser(long beginTime, long endTime, int userId,
            String pkg, String callingPackage) {
        return getService(TranVersion.Core.VERSION_33181)
                .queryEventsForPackageForUser(beginTime, endTime, userId, pkg, callingPackage);
    }

    /**
     * Picks the Thub adapter when TranVersion.isIntegratedThubCore accepts the version and the
     * AOSP adapter otherwise. Either adapter is built only once per manager and then reused, and
     * the choice is logged on every call.
     */
    protected ITranUsageStatsManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            TranSdkLog.i(TAG, "TranThubUsageStatsManager");
            if (null == mThubService) {
                mThubService = new TranThubUsageStatsManager();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospUsageStatsManager");
            if (null == mAospService) {
                mAospService = new TranAospUsageStatsManager();
            }
            return mAospService;
        }
    }

}
