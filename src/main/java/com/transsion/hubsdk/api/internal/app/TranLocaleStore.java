/*
 * Holds locale entries for the system language choice as immutable TranLocaleInfo values that
 * callers build.
 */
package com.transsion.hubsdk.api.internal.app;

import java.util.Locale;

/**
 * Locales offered for the system language choice.
 */
public class TranLocaleStore {
    /**
     * Pairs a locale with an id and its full name in its own language. All three are fixed at
     * construction, and nothing is checked, so null values are kept as given.
     */
    public static class TranLocaleInfo {
        private final Locale mLocale;
        private final int mId;
        private final String mFullNameNative;

        public TranLocaleInfo(Locale locale, int id, String fullNameNative) {
            mLocale = locale;
            mId = id;
            mFullNameNative = fullNameNative;
        }

        public Locale getLocale() {
            return mLocale;
        }

        public int getId() {
            return mId;
        }

        public String getFullNameNative() {
            return mFullNameNative;
        }
    }
}
