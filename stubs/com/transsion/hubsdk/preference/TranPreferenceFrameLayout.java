/*
 * Stand-in for the phone maker's OS bridge to PreferenceFrameLayout (its integrated core, absent
 * on stock Android). Sets the framework's hidden removeBorders flag of the child's layout params.
 */
package com.transsion.hubsdk.preference;

import android.preference.PreferenceFrameLayout;
import android.view.View;
import android.view.ViewGroup;

public class TranPreferenceFrameLayout {
    public void setRemoveBorders(ViewGroup viewGroup, View child, boolean removeBorders) {
        if (child.getLayoutParams() instanceof PreferenceFrameLayout.LayoutParams) {
            ((PreferenceFrameLayout.LayoutParams) child.getLayoutParams()).removeBorders =
                    removeBorders;
            child.requestLayout();
        }
    }
}
