package com.transsion.hubsdk.core.widget;

import android.content.Context;
import android.view.View;

import com.transsion.hubsdk.aosp.widget.TranAospToastPresenter;
import com.transsion.hubsdk.interfaces.widget.ITranToastPresenterAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubToastPresenter implements ITranToastPresenterAdapter {
    private final TranAospToastPresenter mAospService = new TranAospToastPresenter();

    @Override
    public View getTextToastView(Context context, CharSequence text) {
        // The view comes from the AOSP adapter as is; this class neither caches it nor attaches it
        // to a window.
        return mAospService.getTextToastView(context, text);
    }
}
