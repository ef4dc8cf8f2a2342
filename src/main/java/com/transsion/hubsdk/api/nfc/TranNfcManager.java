/*
 * Turns NFC on or off through an ITranNfcManagerAdapter selected by getService. Both calls pass
 * the same TranVersion.Core level. Each selection logs the name of the chosen implementation, and
 * each instance is created once and then kept in a field of this object.
 */
package com.transsion.hubsdk.api.nfc;

import com.transsion.hubsdk.aosp.nfc.TranAospNfcManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.nfc.TranThubNfcManager;
import com.transsion.hubsdk.interfaces.nfc.ITranNfcManagerAdapter;

public class TranNfcManager {

    private static final String TAG = "TranNfcManager";
    private TranAospNfcManager mAospService;
    private TranThubNfcManager mThubService;

    protected ITranNfcManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) { // thub core is available
            TranSdkLog.i(TAG, "TranThubNfcManager");
            if (mThubService == null) {
                mThubService = new TranThubNfcManager();
            }
            return mThubService;
        } else { // only use aosp
            TranSdkLog.i(TAG, "TranAospNfcManager");
            if (mAospService == null) {
                mAospService = new TranAospNfcManager();
            }
            return mAospService;
        }
    }

    /**
     * Returns the adapter's boolean unchanged; if it is false, the other implementation is not
     * tried.
     */
    public boolean disable() {
        return getService(TranVersion.Core.VERSION_33181).disable();
    }

    public boolean enable() {
        return getService(TranVersion.Core.VERSION_33181).enable();
    }
}
