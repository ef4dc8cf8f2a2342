/*
 * Builds one level of the locale hierarchy as API-facing locale objects. getLevelLocales first
 * fetches the top level from a lazily created internal store. If a parent is given, it matches
 * that parent by id and fetches the parent's children instead. Each internal entry is then copied
 * into a new API TranLocaleInfo.
 */
package com.transsion.hubsdk.core.internal.app;

import android.content.Context;

import com.transsion.hubsdk.interfaces.internal.app.ITranLocaleStoreAdapter;
import com.transsion.hubsdk.internal.app.TranLocaleStore;

import java.util.HashSet;
import java.util.Set;

public class TranThubLocaleStore implements ITranLocaleStoreAdapter {
    private TranLocaleStore mTranLocaleStore;

    /**
     * The store is created on first use and reused on every later call.
     */
    private TranLocaleStore getTranLocaleStoreImpl() {
        if (mTranLocaleStore == null) {
            mTranLocaleStore = new TranLocaleStore();
        }
        return mTranLocaleStore;
    }

    @Override
    public Set<com.transsion.hubsdk.api.internal.app.TranLocaleStore.TranLocaleInfo> getLevelLocales(Context context,
            Set<String> ignorables, com.transsion.hubsdk.api.internal.app.TranLocaleStore.TranLocaleInfo parent,
            boolean translate) {
        // The top level is always fetched with a null parent. The caller's API-typed parent cannot
        // be passed to the internal store directly, so it has to be matched against these entries
        // first.
        Set<TranLocaleStore.TranLocaleInfo> allLocales = getTranLocaleStoreImpl().getLevelLocales(context, ignorables, null, translate);

        Set<com.transsion.hubsdk.api.internal.app.TranLocaleStore.TranLocaleInfo> tranLocaleInfoApis = new HashSet<>();

        Set<TranLocaleStore.TranLocaleInfo> localeInfos = allLocales;

        if (parent != null) {
            // Find the internal locale matching the given parent; without a match the top level is kept
            TranLocaleStore.TranLocaleInfo target = null;
            for (TranLocaleStore.TranLocaleInfo locale : allLocales) {
                // Only top-level entries are searched. If the parent's id is absent (for example,
                // a parent taken from a deeper level), target stays null and the top-level set is
                // returned.
                if (parent.getId() == locale.getId()) {
                    target = locale;
                    break;
                }
            }
            if (target != null) {
                localeInfos = getTranLocaleStoreImpl().getLevelLocales(context, ignorables, target, translate);
            }
        }
        for (TranLocaleStore.TranLocaleInfo locale : localeInfos) {
            // Only the locale, the id and the native full name are carried over. The result is a
            // HashSet, so no ordering from the internal store is kept.
            com.transsion.hubsdk.api.internal.app.TranLocaleStore.TranLocaleInfo tranLocaleInfoApi =
                    new com.transsion.hubsdk.api.internal.app.TranLocaleStore.TranLocaleInfo(locale.getLocale(),
                            locale.getId(), locale.getFullNameNative());
            tranLocaleInfoApis.add(tranLocaleInfoApi);
        }

        return tranLocaleInfoApis;
    }
}
