package com.transsion.hubsdk.core.os;

import android.os.IBinder;

import com.transsion.hubsdk.aosp.os.TranAospServiceManager;
import com.transsion.hubsdk.interfaces.os.ITranServiceManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubServiceManager implements ITranServiceManagerAdapter {
    private final TranAospServiceManager mAospService = new TranAospServiceManager();

    @Override
    public String[] listServices() {
        return mAospService.listServices();
    }

    @Override
    public IBinder checkService(String name) {
        // Whatever binder the AOSP adapter gives, null included, is returned unchanged; nothing is
        // cached or retried here.
        return mAospService.checkService(name);
    }
}
