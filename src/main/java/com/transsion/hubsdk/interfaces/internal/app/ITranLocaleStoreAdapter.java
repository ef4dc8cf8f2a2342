/*
 * Declares one call returning locale entries from a set of supported locale strings, a
 * best-matched entry and a translated-only flag.
 */
package com.transsion.hubsdk.interfaces.internal.app;

import android.content.Context;

import com.transsion.hubsdk.api.internal.app.TranLocaleStore;

import java.util.Set;

public interface ITranLocaleStoreAdapter {
    public Set<TranLocaleStore.TranLocaleInfo> getLevelLocales(Context context, Set<String> supportedLocales, TranLocaleStore.TranLocaleInfo bestMatched , boolean translatedOnly);
}
