package com.transsion.hubsdk.core.os;

import com.transsion.hubsdk.aosp.os.TranAospUEventObserver;
import com.transsion.hubsdk.api.os.TranUEventObserverManager;
import com.transsion.hubsdk.interfaces.os.ITranUEventObserverAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubUEventObserver implements ITranUEventObserverAdapter {
    private final TranAospUEventObserver mAospService = new TranAospUEventObserver();

    /**
     * This class stores no observer; startObserving and stopObserving act on whatever this same
     * AOSP instance was given here.
     */
    @Override
    public void createObserver(TranUEventObserverManager.ITranUEventObserver tranUEventObserver) {
        mAospService.createObserver(tranUEventObserver);
    }

    @Override
    public void startObserving(String match) {
        mAospService.startObserving(match);
    }

    @Override
    public void stopObserving() {
        mAospService.stopObserving();
    }
}
