/*
 * Forwards dozing calls to a dream manager that is looked up once, in the constructor, through the
 * binder registered as "dreams". If that lookup yields no service, each dozing method does
 * nothing. A RemoteException is logged and swallowed, so the caller gets no sign of failure.
 * setService lets tests replace the manager after construction.
 */
package com.transsion.hubsdk.core.service.dream;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.aosp.dream.TranAospDreamServiceWrapperExt;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.dreams.ITranDreamManager;
import com.transsion.hubsdk.interfaces.service.dream.ITranDreamServiceAdapter;

/**
 * Core adapter for dozing: forwards to the maker's dream service. Its dream service wrapper is
 * not part of this project, so getTranDreamServiceWrapper answers null.
 */
public class TranThubDreamService implements ITranDreamServiceAdapter {
    private static final String TAG = TranThubDreamService.class.getSimpleName();
    /**
     * This field is not final so setService can replace it. It is null when the lookup found no
     * binder, because the standard AIDL asInterface returns null for a null binder.
     */
    private ITranDreamManager mService;

    /**
     * The lookup runs only here, so a service that registers later is never seen by this instance.
     */
    public TranThubDreamService() {
        mService = ITranDreamManager.Stub.asInterface(
                TranServiceManager.getServiceIBinder("dreams"));
    }

    @Override
    public IBinder getTranDreamServiceWrapper(
            TranAospDreamServiceWrapperExt.ITranDreamService dreamService) {
        // Callers get null whatever dreamService they pass, so they must cope with having no
        // wrapper binder.
        return null;
    }

    @Override
    public void startDozing(IBinder token, int screenState, int screenBrightness) {
        // This null check, repeated in each dozing method, turns a missing service into a silent
        // no-op instead of a NullPointerException.
        if (mService != null) {
            try {
                mService.startDozing(token, screenState, screenBrightness);
            } catch (RemoteException e) {
                // The exception is logged and not rethrown, so startDozing returns normally even
                // when the remote call failed.
                TranSdkLog.e(TAG, "startDozing e:" + e);
            }
        }
    }

    @Override
    public void stopDozing(IBinder token) {
        if (mService != null) {
            try {
                mService.stopDozing(token);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "stopDozing e:" + e);
            }
        }
    }

    @Override
    public void finishSelf(IBinder token, boolean immediate) {
        if (mService != null) {
            try {
                mService.finishSelf(token, immediate);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "finishSelf e:" + e);
            }
        }
    }

    /**
     * Tests inject a fake manager here. Passing null makes every dozing method a no-op.
     */
    @VisibleForTesting
    protected void setService(ITranDreamManager service) {
        mService = service;
    }
}
