/*
 * Declares input method hooks: replacing the security input blacklist with a list of strings,
 * freeing soft input view leaks tied to a context and window, and committing a key event together
 * with text.
 */
package com.transsion.hubsdk.interfaces.view.inputmethod;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;

import androidx.annotation.NonNull;

import java.util.List;

public interface ITranInputMethodManagerAdapter {
    void updateSecurityInputBlackList(final List<String> appBlacklist);

    /**
     * The window parameter is marked NonNull, so callers must pass a real Window; the context
     * parameter carries no such mark.
     */
    void freeSoftInputViewsLeaks(final Context context, @NonNull final Window window);

    void commitConnectKeyAndText(final KeyEvent key, final String text);
}
