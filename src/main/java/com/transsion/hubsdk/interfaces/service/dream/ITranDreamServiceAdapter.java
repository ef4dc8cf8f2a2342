/*
 * Dream service calls: wrapping an SDK dream service as a binder, and starting dozing, stopping
 * dozing or finishing, each against a token.
 */
package com.transsion.hubsdk.interfaces.service.dream;

import android.os.IBinder;

import com.transsion.hubsdk.aosp.dream.TranAospDreamServiceWrapperExt;

/**
 * Adapter for dream (screen saver and doze) calls.
 */
public interface ITranDreamServiceAdapter {
    IBinder getTranDreamServiceWrapper(TranAospDreamServiceWrapperExt.ITranDreamService dreamService);

    /**
     * Screen state and brightness are passed as ints for the doze.
     */
    void startDozing(IBinder token, int screenState, int screenBrightness);

    void stopDozing(IBinder token);

    void finishSelf(IBinder token, boolean immediate);
}
