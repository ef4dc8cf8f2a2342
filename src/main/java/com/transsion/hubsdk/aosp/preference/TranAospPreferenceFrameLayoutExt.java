/*
 * Sets a removeBorders field on a child's layout params by reflection, then asks the child to lay
 * out again.
 */
package com.transsion.hubsdk.aosp.preference;

import android.view.View;
import android.view.ViewGroup;

import com.transsion.hubsdk.common.util.TranSdkLog;

import java.lang.reflect.Field;

/**
 * Sets the hidden removeBorders flag of a PreferenceFrameLayout child's layout params.
 */
public class TranAospPreferenceFrameLayoutExt {
    private static final String TAG = TranAospPreferenceFrameLayoutExt.class.getSimpleName();

    public void setRemoveBorders(ViewGroup viewGroup, View child, boolean removeBorders) {
        try {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // getDeclaredField searches only the params' own runtime class, not its superclasses.
            // Params without the field throw, and the catch below handles it.
            Field field = params.getClass().getDeclaredField("removeBorders");
            field.setAccessible(true);
            field.setBoolean(params, removeBorders);
            // Requested so that the changed flag is used in the next layout pass.
            child.requestLayout();
        } catch (Throwable t) {
            // Throwable is caught, so null params, a missing field or refused access all end in a
            // log entry with the view left unchanged.
            TranSdkLog.e(TAG, "setRemoveBorders fail" + t);
        }
    }
}
