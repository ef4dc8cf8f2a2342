/*
 * Implements the locale adapter with a lookup that returns null for every context, country code
 * and name.
 */
package com.transsion.hubsdk.core.internal.telephony.util;

import android.content.Context;

import com.transsion.hubsdk.interfaces.internal.telephony.util.ITranLocaleUtilsAdapter;

import java.util.Locale;

public class TranThubLocaleUtils implements ITranLocaleUtilsAdapter {

    @Override
    public Locale getLocaleFromMcc(Context context, int i, String name) {
        return null;
    }
}
