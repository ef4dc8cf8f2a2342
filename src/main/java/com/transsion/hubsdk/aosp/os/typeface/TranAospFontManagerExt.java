package com.transsion.hubsdk.aosp.os.typeface;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;

import com.transsion.hubsdk.common.util.TranSdkLog;

/**
 * The system font manager service of the phone maker; stock Android has none, so binding fails
 * and the setters report failure.
 */
public class TranAospFontManagerExt {
    private static final String TAG = TranAospFontManagerExt.class.getSimpleName();
    private final Context mContext;
    private final UserHandle mUser;

    public TranAospFontManagerExt(Context context, UserHandle user) {
        mContext = context;
        mUser = user;
    }

    public boolean bindFontManagerService() {
        TranSdkLog.w(TAG, "bindFontManagerService: no font manager service");
        // Always false, so callers should not expect the setters below to work.
        return false;
    }

    public int setDefaultTypeface(String path, String fontFamilyPath) {
        TranSdkLog.w(TAG, "setDefaultTypeface: no font manager service");
        // -1 marks failure for both setters.
        return -1;
    }

    public int setDefaultTypefaceFromParcelFileDescriptor(ParcelFileDescriptor pfd, String key) {
        TranSdkLog.w(TAG, "setDefaultTypefaceFromParcelFileDescriptor: no font manager service");
        return -1;
    }

    /**
     * Nothing was bound, so there is nothing to release.
     */
    public void unbindFontManagerService() {
    }
}
