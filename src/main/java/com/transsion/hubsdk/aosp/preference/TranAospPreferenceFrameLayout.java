/*
 * Passes setRemoveBorders on to a TranAospPreferenceFrameLayoutExt that is built on first use and
 * reused for later calls.
 */
package com.transsion.hubsdk.aosp.preference;

import android.view.View;
import android.view.ViewGroup;

import com.transsion.hubsdk.interfaces.preference.ITranPreferenceFrameLayoutAdapter;

public class TranAospPreferenceFrameLayout implements ITranPreferenceFrameLayoutAdapter{
    private TranAospPreferenceFrameLayoutExt mExt;

    private TranAospPreferenceFrameLayoutExt getTranAospPreferenceFrameLayout() {
        // Built on demand with no arguments; every later call reuses the instance held in mExt.
        if (mExt == null){
            mExt = new TranAospPreferenceFrameLayoutExt();
        }
        return mExt;
    }

    @Override
    public void setRemoveBorders(ViewGroup viewGroup, View child, boolean remove) {
        getTranAospPreferenceFrameLayout().setRemoveBorders(viewGroup, child, remove);

    }
}
