/*
 * Reads and writes NVRAM files by name for a given logical modem, through an
 * ITranNvramServiceAdapter. Both methods ask getService for the same core level. getService picks
 * the Thub or AOSP implementation via TranVersion.isIntegratedThubCore, logs the choice and caches
 * the instance in a field of this wrapper.
 */
package com.transsion.hubsdk.api.os;

import com.transsion.hubsdk.aosp.os.TranAospNvramManager;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubNvramManager;
import com.transsion.hubsdk.interfaces.os.ITranNvramServiceAdapter;

import java.util.List;

public class TranNvramManager {

    private static final String TAG = "TranNvramManager";

    protected ITranNvramServiceAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            // thub core is available
            TranSdkLog.i(TAG, "TranThubNvramManager");
            if (mThubService == null) {
                mThubService = new TranThubNvramManager();
            }
            return mThubService;
        } else {
            // only use aosp
            TranSdkLog.i(TAG, "TranAospNvramManager");
            if (mAospService == null) {
                mAospService = new TranAospNvramManager();
            }
            return mAospService;
        }
    }

    private TranAospNvramManager mAospService;
    private TranThubNvramManager mThubService;

    @TranLevel(level = 2)
    public byte writeFileByNamevec(String name, int logicalModemId, List value) {
        return getService(TranVersion.Core.VERSION_33111).writeFileByNamevec(name, logicalModemId, value);
    }

    /**
     * name and logicalModemId are forwarded unchecked; the String from the adapter is returned
     * without any parsing here.
     */
    @TranLevel(level = 2)
    public String readFileByName(String name, int logicalModemId) {
        return getService(TranVersion.Core.VERSION_33111).readFileByName(name, logicalModemId);
    }
}
