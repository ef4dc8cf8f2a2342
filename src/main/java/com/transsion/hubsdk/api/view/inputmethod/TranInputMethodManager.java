/*
 * Exposes input-method operations that each hand off to an adapter returned by getService.
 * getService picks the Thub or AOSP implementation from a core version string and keeps it after
 * first creation. Each public method passes its own version constant, so different methods can be
 * routed to different adapters on the same device.
 */
package com.transsion.hubsdk.api.view.inputmethod;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;

import androidx.annotation.NonNull;

import com.transsion.hubsdk.aosp.view.inputmethod.TranAospInputMethodManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.view.inputmethod.TranThubInputMethodManager;
import com.transsion.hubsdk.interfaces.view.inputmethod.ITranInputMethodManagerAdapter;

import java.util.List;

public class TranInputMethodManager {
    private static final String TAG = TranInputMethodManager.class.getSimpleName();

    private TranAospInputMethodManager mAospService;
    private TranThubInputMethodManager mThubService;

    /**
     * Both adapters can end up created and kept side by side when calls pass versions that resolve
     * differently.
     */
    protected ITranInputMethodManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            TranSdkLog.i(TAG, "TranThubInputMethodManager");
            if (mThubService == null) {
                mThubService = new TranThubInputMethodManager();
            }
            return mThubService;
        }
        TranSdkLog.i(TAG, "TranAospInputMethodManager");
        if (mAospService == null) {
            mAospService = new TranAospInputMethodManager();
        }
        return mAospService;
    }

    public void freeSoftInputViewsLeaks(Context context, @NonNull Window window) {
        // The window is declared non-null, and both it and the context are handed to the adapter
        // unchanged.
        getService(TranVersion.Core.VERSION_33161).freeSoftInputViewsLeaks(context, window);
    }

    /**
     * update black list of input
     *
     * @param list list of entries to update
     */
    public void updateSecurityInputBlackList(List<String> list) {
        // The list goes to the adapter as given, with no null or empty check here.
        getService(TranVersion.Core.VERSION_33171).updateSecurityInputBlackList(list);
    }

    /**
     * Launch a connect key event and commit text to the app.
     *
     * @param keyEvent The {@link KeyEvent} to launch.
     * @param text     The {@link String} to commit.
     */
    public void commitConnectKeyAndText(KeyEvent keyEvent, String text) {
        getService(TranVersion.Core.VERSION_33181).commitConnectKeyAndText(keyEvent, text);
    }
}
