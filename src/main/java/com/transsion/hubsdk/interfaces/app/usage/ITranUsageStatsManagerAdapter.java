/*
 * Declares one adapter call returning usage events for one package and user between a begin and an
 * end time.
 */
package com.transsion.hubsdk.interfaces.app.usage;

import android.app.usage.UsageEvents;

public interface ITranUsageStatsManagerAdapter {

    public UsageEvents queryEventsForPackageForUser(long beginTime, long endTime, int userId,
                                                    String packageName, String callingPackage);
}
