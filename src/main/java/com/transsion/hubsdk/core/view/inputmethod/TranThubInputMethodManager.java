package com.transsion.hubsdk.core.view.inputmethod;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;

import com.transsion.hubsdk.aosp.view.inputmethod.TranAospInputMethodManager;
import com.transsion.hubsdk.interfaces.view.inputmethod.ITranInputMethodManagerAdapter;

import java.util.List;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubInputMethodManager implements ITranInputMethodManagerAdapter {
    private final TranAospInputMethodManager mAospService = new TranAospInputMethodManager();

    /**
     * The list is handed on as given; no filtering or null check is done here.
     */
    @Override
    public void updateSecurityInputBlackList(List<String> appBlacklist) {
        mAospService.updateSecurityInputBlackList(appBlacklist);
    }

    /**
     * Context and window are passed straight on; this class keeps no reference to either after the
     * call.
     */
    @Override
    public void freeSoftInputViewsLeaks(Context context, Window window) {
        mAospService.freeSoftInputViewsLeaks(context, window);
    }

    @Override
    public void commitConnectKeyAndText(KeyEvent key, String text) {
        mAospService.commitConnectKeyAndText(key, text);
    }
}
