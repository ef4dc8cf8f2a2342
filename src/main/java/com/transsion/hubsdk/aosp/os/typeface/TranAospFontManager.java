/*
 * Forwards each font-manager adapter call to one TranAospFontManagerExt, which is built on first
 * use from the context read from TranHubSdkManager at construction and a user handle made from
 * USER_CURRENT; each method returns or performs whatever that helper does, so bind, set and unbind
 * all go through the same instance.
 */
package com.transsion.hubsdk.aosp.os.typeface;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.aosp.os.TranAospUserHandle;
import com.transsion.hubsdk.interfaces.os.typeface.ITranFontManagerAdapter;

public class TranAospFontManager implements ITranFontManagerAdapter {
    private static final String TAG = "TranAospFontManager";

    private TranAospFontManagerExt mTranAospFontManagerExt;

    public static final int USER_CURRENT = -2;

    private Context mContext = null;

    public TranAospFontManager() {
        mContext = TranHubSdkManager.getContext();
    }

    private TranAospFontManagerExt getTranAospFontManagerExt() {
        if (mTranAospFontManagerExt == null) {
            // Built lazily, so the constructor only reads the context; later calls reuse this
            // instance, keeping bind and unbind on the same object.
            mTranAospFontManagerExt = new TranAospFontManagerExt(mContext, TranAospUserHandle.of(USER_CURRENT));
        }
        return mTranAospFontManagerExt;
    }

    @Override
    public boolean bindFontManagerService() {
        return getTranAospFontManagerExt().bindFontManagerService();
    }

    @Override
    public int setDefaultTypeface(String path, String fontFamilyPath) {
        return getTranAospFontManagerExt().setDefaultTypeface(path, fontFamilyPath);
    }

    @Override
    public int setDefaultTypefaceFromParcelFileDescriptor(ParcelFileDescriptor pfd, String key) {
        return getTranAospFontManagerExt().setDefaultTypefaceFromParcelFileDescriptor(pfd, key);
    }

    @Override
    public void unbindFontManagerService() {
        getTranAospFontManagerExt().unbindFontManagerService();
    }
}
