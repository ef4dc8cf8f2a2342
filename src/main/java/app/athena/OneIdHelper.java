/*
 * Caches the OneID, fetching it only once initOneId has initialised OneIdManager and the manager
 * reports itself enabled. Otherwise an empty string is returned.
 */
package app.athena;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import oneid.OneIdManager;

public class OneIdHelper {
    private static String oneId = "";
    /**
     * Set only when OneIdManager.init returned without throwing.
     */
    private static boolean oneIdEnabled;

    public static String getOneId() {
        if (!TextUtils.isEmpty(oneId)) {
            return oneId;
        }
        if (OneIdManager.isEnabled()) {
            AthenaUtil.logger.info("OneID isEnable = true");
            if (oneIdEnabled) {
                oneId = OneIdManager.getInstance().getOneId();
            } else {
                oneId = "";
            }
        }
        return oneId;
    }

    public static void initOneId(Context ctx, int key) {
        try {
            OneIdManager.init(ctx, key);
            oneIdEnabled = true;
        } catch (Exception e) {
            AthenaUtil.logger.error(Log.getStackTraceString(e));
        }
    }
}
