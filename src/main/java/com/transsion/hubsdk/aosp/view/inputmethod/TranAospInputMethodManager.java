/*
 * Accepts the input method calls that the SDK exposes but performs none of them on stock Android.
 * Each method only logs that it is not supported and returns, without reading its arguments.
 */
package com.transsion.hubsdk.aosp.view.inputmethod;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;

import androidx.annotation.NonNull;

import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.view.inputmethod.ITranInputMethodManagerAdapter;

import java.util.List;

/**
 * These input method calls are the maker's own; stock Android answers the defaults.
 */
public class TranAospInputMethodManager implements ITranInputMethodManagerAdapter {
    private static final String TAG = TranAospInputMethodManager.class.getSimpleName();

    @Override
    public void updateSecurityInputBlackList(final List<String> appBlacklist) {
        // The list is neither read nor stored, so passing null has the same effect as passing any
        // other list.
        TranSdkLog.w(TAG, "updateSecurityInputBlackList is not supported on this platform");
    }

    @Override
    public void freeSoftInputViewsLeaks(final Context context, @NonNull final Window window) {
        // Nothing is freed here, and neither the context nor the window is read.
        TranSdkLog.w(TAG, "freeSoftInputViewsLeaks is not supported on this platform");
    }

    @Override
    public void commitConnectKeyAndText(final KeyEvent key, final String text) {
        // Neither the key event nor the text reaches any input connection.
        TranSdkLog.w(TAG, "commitConnectKeyAndText is not supported on this platform");
    }
}
