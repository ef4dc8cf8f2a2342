/*
 * Turns an mcc value plus a SIM language string into a Locale by checking the arguments and
 * handing them to a TranAospLocaleUtils instance. getService chooses between that instance and a
 * TranThubLocaleUtils one from a version string, creating each at most once per object.
 */
package com.transsion.hubsdk.api.internal.telephony.util;

import android.content.Context;

import com.transsion.hubsdk.aosp.internal.telephony.util.TranAospLocaleUtils;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.internal.telephony.util.TranThubLocaleUtils;
import com.transsion.hubsdk.interfaces.internal.telephony.util.ITranLocaleUtilsAdapter;

import java.util.Locale;

public class TranLocaleUtils {
    /**
     * Exclusive upper bound, so accepted mcc values run from 0 to 999.
     */
    private static final int MAX_MCC = 1000;

    private TranAospLocaleUtils mAospService;
    private TranThubLocaleUtils mThubService;

    public Locale getLocaleFromMcc(Context context, int mcc, String simLanguage) {
        // For example, mcc 999 passes, while 1000 or -1 throws before any delegate is built.
        if (context == null || mcc < 0 || mcc >= MAX_MCC) {
            throw new IllegalArgumentException("arguement is illegal");
        }
        if (null == mAospService) {
            mAospService = new TranAospLocaleUtils();
        }
        // Goes to the Aosp delegate directly, without consulting getService.
        return mAospService.getLocaleFromMcc(context, mcc, simLanguage);
    }

    protected ITranLocaleUtilsAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            if (null == mThubService) {
                mThubService = new TranThubLocaleUtils();
            }
            return mThubService;
        }

        if (null == mAospService) {
            mAospService = new TranAospLocaleUtils();
        }
        return mAospService;
    }
}
