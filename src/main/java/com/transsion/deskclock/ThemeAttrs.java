/*
 * getAttrColor returns 0 when attr does not resolve. A resolved colour resource is loaded, and
 * otherwise the raw data is used as the colour.
 */
package com.transsion.deskclock;

import android.content.Context;
import android.util.TypedValue;

/**
 * Colours read from the current theme.
 */
public final class ThemeAttrs {

    private ThemeAttrs() {
    }

    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
