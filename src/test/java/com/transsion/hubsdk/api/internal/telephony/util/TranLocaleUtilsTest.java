/*
 * Checks that the locale utility maps a mobile country code to a locale, with null as its third
 * argument.
 */
package com.transsion.hubsdk.api.internal.telephony.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TranLocaleUtilsTest {

    @Test
    public void mobileCountryCodesGiveTheirCountriesLocales() {
        TranLocaleUtils utils = new TranLocaleUtils();
        // MCC 262 gives German in Germany, and MCC 404 gives Hindi in India.
        assertEquals(new Locale("de", "DE"), utils.getLocaleFromMcc(RuntimeEnvironment.getApplication(), 262, null));
        assertEquals(new Locale("hi", "IN"), utils.getLocaleFromMcc(RuntimeEnvironment.getApplication(), 404, null));
        // An MCC of 1 maps to no locale, so null comes back rather than a fallback locale.
        assertNull(utils.getLocaleFromMcc(RuntimeEnvironment.getApplication(), 1, null));
    }
}
