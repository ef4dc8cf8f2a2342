/*
 * Declares one call mapping a mobile country code to a Locale, with a fallback country string.
 */
package com.transsion.hubsdk.interfaces.internal.telephony.util;

import android.content.Context;

import java.util.Locale;

public interface ITranLocaleUtilsAdapter {

    public Locale getLocaleFromMcc(Context context, int mcc, String defaultCountry);
}
