/*
 * Returns a toast text view from one of two adapters, chosen on each call by
 * TranVersion.isIntegratedThubCore on a core constant. Each adapter is built on first use and then
 * kept in its field for reuse.
 */
package com.transsion.hubsdk.api.widget;

import android.content.Context;
import android.view.View;

import com.transsion.hubsdk.aosp.widget.TranAospToastPresenter;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.widget.TranThubToastPresenter;
import com.transsion.hubsdk.interfaces.widget.ITranToastPresenterAdapter;

public class TranToastPresenter {
    private static final String TAG = "TranToastPresenter";

    private TranThubToastPresenter mThubService;
    private TranAospToastPresenter mAospService;

    /**
     * Both fields start null, and an adapter is created only when its branch is first taken. A log
     * line is written on every call, even when the cached adapter is returned.
     */
    protected ITranToastPresenterAdapter getService(String core) {
        if (TranVersion.isIntegratedThubCore(core)) {
            TranSdkLog.i(TAG, "TranThubToastPresenter");
            if (mThubService == null) {
                mThubService = new TranThubToastPresenter();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospToastPresenter");
            if (mAospService == null) {
                mAospService = new TranAospToastPresenter();
            }
            return mAospService;
        }
    }

    /**
     * Always passes the same core constant, so which adapter answers depends only on what
     * TranVersion reports for it.
     */
    public View getTextToastView(Context context, CharSequence charSequence) {
        return getService(TranVersion.Core.VERSION_33171).getTextToastView(context, charSequence);
    }
}
