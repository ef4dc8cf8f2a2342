/*
 * Stand-in for the phone maker's OS locale store (its integrated core, absent on stock Android),
 * built on the locales the runtime offers. The top level holds one entry per language; the level
 * under a language holds that language's regional locales. An entry's id is its index among the
 * offered locales, the same in every call. Which locales have translations is not known here, so
 * translatedOnly changes nothing.
 */
package com.transsion.hubsdk.internal.app;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TranLocaleStore {
    private static final List<Locale> LOCALES = Arrays.asList(Locale.getAvailableLocales());

    public Set<TranLocaleInfo> getLevelLocales(Context context, Set<String> ignorables,
            TranLocaleInfo parent, boolean translatedOnly) {
        Set<TranLocaleInfo> result = new HashSet<>();
        for (int i = 0; i < LOCALES.size(); i++) {
            Locale locale = LOCALES.get(i);
            if (locale.getLanguage().isEmpty()
                    || ignorables != null && ignorables.contains(locale.toLanguageTag())) {
                continue;
            }
            boolean languageOnly = locale.getCountry().isEmpty() && locale.getScript().isEmpty()
                    && locale.getVariant().isEmpty();
            if (parent == null ? languageOnly : !languageOnly
                    && locale.getLanguage().equals(parent.getLocale().getLanguage())) {
                result.add(new TranLocaleInfo(locale, i));
            }
        }
        return result;
    }

    public static class TranLocaleInfo {
        private final Locale mLocale;
        private final int mId;

        TranLocaleInfo(Locale locale, int id) {
            mLocale = locale;
            mId = id;
        }

        public int getId() {
            return mId;
        }

        public Locale getLocale() {
            return mLocale;
        }

        public String getFullNameNative() {
            return mLocale.getDisplayName(mLocale);
        }
    }
}
