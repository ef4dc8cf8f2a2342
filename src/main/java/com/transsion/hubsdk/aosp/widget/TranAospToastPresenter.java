/*
 * Builds the platform's standard text toast view by calling the hidden static
 * ToastPresenter.getTextToastView through reflection.
 */
package com.transsion.hubsdk.aosp.widget;

import android.content.Context;
import android.view.View;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.widget.ITranToastPresenterAdapter;

/**
 * The system text toast view through the hidden ToastPresenter.
 */
public class TranAospToastPresenter implements ITranToastPresenterAdapter {
    private static final String TAG = TranAospToastPresenter.class.getSimpleName();

    @Override
    public View getTextToastView(Context context, CharSequence text) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("android.widget.ToastPresenter"), "getTextToastView", Context.class, CharSequence.class), null, context, text);
        // The result is null when the class or method is missing, the call fails, or the answer is
        // not a View, so callers must check it before use.
        return res instanceof View ? (View) res : null;
    }
}
