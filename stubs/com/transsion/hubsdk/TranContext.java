/*
 * Stand-in for the phone maker's framework Context helper (reached only on the core path). It
 * answers as stock Android does, through the AOSP context adapter.
 */
package com.transsion.hubsdk;

import android.content.Context;

import com.transsion.hubsdk.aosp.content.TranAospContext;

public class TranContext extends TranAospContext {
    private static final TranContext INSTANCE = new TranContext();

    public static TranContext get(Context context) {
        return INSTANCE;
    }
}
