/*
 * Reads an integer core setting through TranAppGlobals, shielding callers from runtime failures by
 * falling back to the supplied default.
 */
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.app.TranAppGlobals;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranAppGlobals;

public class TranThubAppGlobals implements ITranAppGlobals {
    private static final String TAG = TranThubAppGlobals.class.getSimpleName();

    @Override
    public int getIntCoreSetting(String key, int defValue) {
        try {
            // Only a RuntimeException is caught; on one, defValue is returned.
            return TranAppGlobals.getIntCoreSetting(key, defValue);
        } catch (RuntimeException e) {
            TranSdkLog.e(TAG, "getIntCoreSetting fail " + e);
        }
        // The default is reached only on the failure path; a successful delegate call returns its
        // own value unchanged.
        return defValue;
    }

}
