/*
 * Reads an Android platform feature flag by reflectively calling the static
 * FeatureFlagUtils.isEnabled(Context, String). The class is resolved once when this class loads,
 * and the method is looked up again on every call.
 */
package com.transsion.hubsdk.aosp.util;

import android.content.Context;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.util.ITranFeatureFlagUtilsAdapter;

import java.lang.reflect.Method;

public class TranAospFeatureFlagUtils implements ITranFeatureFlagUtilsAdapter {
    private static final String TAG = "TranAospFeatureFlagUtils";
    private static Class<?> sClassName = TranDoorMan.getClass("android.util.FeatureFlagUtils");
    @Override
    public boolean isEnabled(Context ctx, String feature) {
        Method isEnabledMethod = TranDoorMan.getMethod(sClassName, "isEnabled", Context.class, String.class);
        Object obj = TranDoorMan.invokeMethod(isEnabledMethod, sClassName, ctx, feature);
        // Any result that is not a Boolean, including null, is reported as disabled.
        if(obj instanceof Boolean){
            return (Boolean)obj;
        }
        return false;
    }
}
