package com.transsion.hubsdk.aosp.internal.telephony.util;

import android.content.Context;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.internal.telephony.util.ITranLocaleUtilsAdapter;

import java.util.Locale;

/**
 * The locale of a mobile country code, through the hidden MccTable (null where it has no such lookup).
 */
public class TranAospLocaleUtils implements ITranLocaleUtilsAdapter {
    private static final String TAG = TranAospLocaleUtils.class.getSimpleName();

    @Override
    public Locale getLocaleFromMcc(Context context, int mcc, String defaultCountry) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("com.android.internal.telephony.MccTable"), "getLocaleFromMcc", Context.class, int.class, String.class), null, context, mcc, defaultCountry);
        return res instanceof Locale ? (Locale) res : null;
    }
}
