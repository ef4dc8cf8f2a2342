/*
 * Routes view-related calls to one of two adapter implementations, chosen from a core version
 * string. getService creates each adapter the first time it is needed and keeps it in a field, so
 * later calls reuse the same instance. hasSetKeyListener and isRecreateDisplayList skip that
 * choice and always go to the AOSP adapter, while setSystemUiVisibility goes through getService.
 */
package com.transsion.hubsdk.api.view;

import android.view.View;
import android.view.Window;

import com.transsion.hubsdk.aosp.view.TranAospView;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.view.TranThubView;
import com.transsion.hubsdk.interfaces.view.ITranViewAdapter;

public class TranView {
    private static final String TAG = TranView.class.getSimpleName();
    /**
     * Each constant is a single distinct bit, so they can be combined with bitwise OR; for
     * example, HOME | BACK gives 0x00600000.
     */
    public static final int STATUS_BAR_DISABLE_HOME = 0x00200000;
    public static final int STATUS_BAR_DISABLE_BACK = 0x00400000;
    public static final int STATUS_BAR_DISABLE_RECENT = 0x01000000;

    private TranAospView mAospService;
    private TranThubView mThubService;

    protected ITranViewAdapter getService(String version) {
        // The Thub adapter is used only when this version check passes; any other result falls
        // through to the AOSP adapter below.
        if (TranVersion.isIntegratedThubCore(version)) {
            TranSdkLog.i(TAG, "TranThubView");
            if (mThubService == null) {
                mThubService = new TranThubView();
            }
            return mThubService;
        }
        TranSdkLog.i(TAG, "TranAospView");
        if (mAospService == null) {
            mAospService = new TranAospView();
        }
        return mAospService;
    }

    /**
     * Return whether listener is set
     */
    public boolean hasSetKeyListener(View view) {
        if (view == null)
            throw new IllegalArgumentException("view cannot be null");
        // The AOSP adapter is created here directly rather than through getService, so this query
        // never reaches the Thub adapter.
        if (mAospService == null)
            mAospService = new TranAospView();
        return mAospService.hasSetKeyListener(view);
    }

    /**
     * Return whether recreate display list in HardwareRenderer.
     *
     * @param view The view in which to determine whether need to rebuild HardwareRenderer' display list.
     * @return Returns true while rebuild HardwareRenderer' display list.
     */
    public boolean isRecreateDisplayList(View view) {
        if (view == null)
            throw new IllegalArgumentException("view cannot be null");
        if (mAospService == null)
            mAospService = new TranAospView();
        return mAospService.isRecreateDisplayList(view);
    }

    public void setSystemUiVisibility(Window window, int tran_systemUiVisibility) {
        getService(TranVersion.Core.VERSION_33181).setSystemUiVisibility(window, tran_systemUiVisibility);
    }

}
