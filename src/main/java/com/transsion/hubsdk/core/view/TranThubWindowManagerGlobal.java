/*
 * Passes closeAll requests for an app token, package and class name to a TranWindowManagerGlobal
 * built in the constructor, which tests can replace through setService.
 */
package com.transsion.hubsdk.core.view;

import android.os.IBinder;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.interfaces.view.ITranWindowManagerGlobalAdapter;
import com.transsion.hubsdk.view.TranWindowManagerGlobal;

public class TranThubWindowManagerGlobal implements ITranWindowManagerGlobalAdapter {

    private TranWindowManagerGlobal mService;
    private static final String TAG = "TranThubWindowManagerGlobal";

    public TranThubWindowManagerGlobal() {
        mService = new TranWindowManagerGlobal();
    }


    @Override
    public void closeAll(IBinder appToken, String packageName, String className) {
        // mService is null only after setService(null); in that case closeAll does nothing.
        if (mService != null) {
            try {
                mService.closeAll(appToken, packageName, className);
            } catch (RuntimeException e) {
                Log.e(TAG, "captureDisplayAsBitmap: e = " + e);
            }
        }
    }

    @VisibleForTesting
    protected void setService(TranWindowManagerGlobal service) {
        mService = service;
    }
}
