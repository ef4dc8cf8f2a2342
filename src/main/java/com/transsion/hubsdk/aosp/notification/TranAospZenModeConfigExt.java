/*
 * Builds do-not-disturb time conditions by invoking the hidden static
 * ZenModeConfig.toTimeCondition by reflection.
 */
package com.transsion.hubsdk.aosp.notification;

import android.content.Context;
import android.service.notification.Condition;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;

/**
 * Zen mode (do not disturb) helpers of the hidden ZenModeConfig.
 */
public class TranAospZenModeConfigExt {
    private static final String TAG = TranAospZenModeConfigExt.class.getSimpleName();

    /**
     * A do-not-disturb condition that ends minutesFromNow minutes from now.
     */
    public static Condition toTimeCondition(Context context, int minutesFromNow, int userId) {
        // A static method, so the receiver is null; the int arguments are boxed and matched
        // against int.class parameters.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.service.notification.ZenModeConfig"),
                "toTimeCondition", Context.class, int.class, int.class),
                null, context, minutesFromNow, userId);
        if (res instanceof Condition) {
            return (Condition) res;
        }
        // Anything that is not a Condition, null included, is logged and answers null, so callers
        // must check for null.
        TranSdkLog.e(TAG, "toTimeCondition fail");
        return null;
    }
}
