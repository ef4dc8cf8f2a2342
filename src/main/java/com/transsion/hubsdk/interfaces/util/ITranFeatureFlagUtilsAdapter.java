package com.transsion.hubsdk.interfaces.util;

import android.content.Context;

/**
 * Adapter that reports whether a named feature flag is on for a context.
 */
public interface ITranFeatureFlagUtilsAdapter {

    /**
     * return flag status
     * param Feature flag
     * 
     */    
    boolean isEnabled(Context context, String feature);
}
