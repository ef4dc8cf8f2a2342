/*
 * A ContextWrapper that hands calls to its base context and logs when it is built and when
 * getApplicationContext is called, but reports its own defining class loader.
 */
package com.transsion.secondaryhome.classloader;

import android.content.Context;
import android.content.ContextWrapper;

import com.transsion.secondaryhome.common.KolunRemoteLog;

public class SdkPreviewContext extends ContextWrapper {

    private static final String TAG = "SdkPreviewContext";

    public SdkPreviewContext(Context base) {
        super(base);
        KolunRemoteLog.e(TAG, "=======> new SdkPreviewContext!!!!!2 " + base);
        KolunRemoteLog.e(TAG, "new SdkPreviewContext!!!!!");
    }

    @Override
    public ClassLoader getClassLoader() {
        // Returns the loader that loaded SdkPreviewContext, not the base context's, so class
        // lookups made through this context use that loader.
        return SdkPreviewContext.class.getClassLoader();
    }

    @Override
    public Context getApplicationContext() {
        KolunRemoteLog.e(TAG, "SdkPreviewContext ===> getApplicationContext  " + this);
        return super.getApplicationContext();
    }
}
