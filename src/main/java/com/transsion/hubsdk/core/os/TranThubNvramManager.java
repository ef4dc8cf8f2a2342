package com.transsion.hubsdk.core.os;

import com.transsion.hubsdk.aosp.os.TranAospNvramManager;
import com.transsion.hubsdk.interfaces.os.ITranNvramServiceAdapter;

import java.util.List;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubNvramManager implements ITranNvramServiceAdapter {
    private final TranAospNvramManager mAospService = new TranAospNvramManager();

    @Override
    public String readFileByName(String name, int logicalModemId) {
        return mAospService.readFileByName(name, logicalModemId);
    }

    /**
     * The raw List is passed on unchecked and unconverted; its element type and the returned byte
     * are whatever the AOSP adapter takes and gives.
     */
    @Override
    public byte writeFileByNamevec(String name, int logicalModemId, List value) {
        return mAospService.writeFileByNamevec(name, logicalModemId, value);
    }
}
