package com.transsion.hubsdk.aosp.internal.telephony.util;

import android.content.Context;
import android.icu.util.ULocale;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.internal.telephony.util.ITranLocaleUtilsAdapter;

import java.util.Locale;

/**
 * The locale of a mobile country code: the hidden MccTable gives the country, and the platform's
 * likely-subtags data its language (null for a code the table does not know).
 */
public class TranAospLocaleUtils implements ITranLocaleUtilsAdapter {
    private static final String TAG = TranAospLocaleUtils.class.getSimpleName();

    @Override
    public Locale getLocaleFromMcc(Context context, int mcc, String defaultCountry) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("com.android.internal.telephony.MccTable"), "countryCodeForMcc", int.class), null, mcc);
        // An empty or non-String answer gives null. Otherwise "und" plus the country goes through
        // likely subtags, so country "FR" becomes fr_Latn_FR.
        ULocale likely = res instanceof String && !((String) res).isEmpty() ? ULocale.addLikelySubtags(new ULocale("und", (String) res)) : null;
        // The script is dropped, giving fr_FR in that example. context and defaultCountry are
        // never used.
        return likely != null ? new Locale(likely.getLanguage(), likely.getCountry()) : null;
    }
}
