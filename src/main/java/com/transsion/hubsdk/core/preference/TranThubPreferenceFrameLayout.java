/*
 * Adapter that forwards border-removal requests for a view inside a view group to one lazily
 * created TranPreferenceFrameLayout.
 */
package com.transsion.hubsdk.core.preference;

import android.view.View;
import android.view.ViewGroup;

import com.transsion.hubsdk.interfaces.preference.ITranPreferenceFrameLayoutAdapter;
import com.transsion.hubsdk.preference.TranPreferenceFrameLayout;

public class TranThubPreferenceFrameLayout implements ITranPreferenceFrameLayoutAdapter {
    private TranPreferenceFrameLayout mTranPreferenceFrameLayout;

    /**
     * Builds the delegate on first use and returns the same instance on every later call from this
     * adapter.
     */
    private TranPreferenceFrameLayout getTranPreferenceFrameLayoutImpl(){
        if(mTranPreferenceFrameLayout == null){
            mTranPreferenceFrameLayout = new TranPreferenceFrameLayout();
        }
        return mTranPreferenceFrameLayout;
    }

    @Override
    public void setRemoveBorders(ViewGroup viewGroup, View paramView, boolean paramBoolean){
        getTranPreferenceFrameLayoutImpl().setRemoveBorders(viewGroup,paramView,paramBoolean);
    }

}
