/*
 * Forwards system UI visibility changes to a lazily created TranView, while both query methods
 * return false whatever view they are given.
 */
package com.transsion.hubsdk.core.view;

import android.view.View;
import android.view.Window;

import com.transsion.hubsdk.interfaces.view.ITranViewAdapter;
import com.transsion.hubsdk.view.TranView;

public class TranThubView implements ITranViewAdapter {

    private TranView mTranView;

    private TranView getTranViewImpl() {
        if (mTranView == null) {
            mTranView = new TranView();
        }
        return mTranView;
    }
    @Override
    public void setSystemUiVisibility(Window window, int systemUiVisibility){
        getTranViewImpl().setSystemUiVisibility(window, systemUiVisibility);
    }

    /**
     * Returns false for every view, including null, without reading it.
     */
    @Override
    public boolean hasSetKeyListener(View view) {
        return false;
    }

    @Override
    public boolean isRecreateDisplayList(View view) {
        return false;
    }
}
