/*
 * Keeps static, process-wide state: a duplicate-free list of registered app ids and one host app
 * id, where 0 means not yet set.
 */
package app.tracing;

import app.athena.AthenaUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class HostAppRegistry {
    private static CopyOnWriteArrayList<Integer> appIds = new CopyOnWriteArrayList<>();
    private static int hostAppId = 0;

    public static CopyOnWriteArrayList<Integer> getAppIds() {
        return appIds;
    }

    /**
     * Gives false when the id is already present.
     */
    public static boolean addAppId(int appId) {
        if (!appIds.contains(appId)) {
            return appIds.add(appId);
        }
        return false;
    }

    /**
     * Reduces the long id with AthenaUtil.leadingDigits before looking up the result among the
     * registered ids.
     */
    public static boolean containsId(long id) {
        int appId = AthenaUtil.leadingDigits(id);
        return appIds.contains(appId);
    }

    public static int getHostAppId() {
        return hostAppId;
    }

    public static void setHostAppId(int hostAppId) {
        // A second set is only logged, not refused, and the new value still replaces the old one.
        if (HostAppRegistry.hostAppId != 0) {
            AthenaUtil.logger.log("The host appId has been set 2 times");
        }
        HostAppRegistry.hostAppId = hostAppId;
    }
}
