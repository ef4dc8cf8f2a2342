/*
 * Reads integer core settings of the process through the static hidden
 * AppGlobals.getIntCoreSetting.
 */
package com.transsion.hubsdk.aosp.app;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.app.ITranAppGlobals;

/**
 * Core settings of the process, read through the hidden AppGlobals.
 */
public class TranAospAppGlobals implements ITranAppGlobals {
    private static final String TAG = TranAospAppGlobals.class.getSimpleName();

    @Override
    public int getIntCoreSetting(String key, int defValue) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.app.AppGlobals"), "getIntCoreSetting", String.class, int.class),
                null, key, defValue);
        // defValue doubles as the fallback: with defValue 3, a null or non-Integer result gives 3.
        return res instanceof Integer ? (Integer) res : defValue;
    }
}
