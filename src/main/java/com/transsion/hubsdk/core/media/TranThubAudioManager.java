/*
 * Bridges the audio adapter interface to a remote audio service found by name through the service
 * manager. Each call checks the service reference and returns quietly when it is absent, and the
 * focus query also runs under a timeout-and-exception guard. Listener registration wraps the app's
 * callback in a binder stub so the service can call back into the process, and unregistering is
 * keyed by package name only.
 */
package com.transsion.hubsdk.core.media;

import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.api.media.TranAudioManager;
import com.transsion.hubsdk.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.media.ITranAudioManagerAdapter;
import com.transsion.hubsdk.media.ITranAudioManager;
import com.transsion.hubsdk.media.ITranAudioModeChangeListener;

public class TranThubAudioManager implements ITranAudioManagerAdapter {

    private static final String TAG = TranThubAudioManager.class.getSimpleName();
    /**
     * Null when no binder was found under that name, since the AIDL asInterface helper returns
     * null for a null binder; tests can swap it through setService.
     */
    private ITranAudioManager mService;
    /**
     * Holds only the most recent wrapper; each registration replaces the previous one.
     */
    private TranAudioModeChangeListener mTranAudioModeChangeListener;

    public TranThubAudioManager() {
        mService = ITranAudioManager.Stub.asInterface(TranServiceManager.getServiceIBinder(
                "audio_manager"));
    }

    @Override
    public String getCurrentAudioFocusPackageName() {
        String packageName = new TranTimeOutOrExceptionExecute<String>().timeOutAndExceptionRun(
                () -> {
                    // Read into a local once so the null check and the call use the same reference
                    // even if setService swaps the field meanwhile.
                    ITranAudioManager service = mService;
                    return service != null ? service.getCurrentAudioFocusPackageName() : null;
                },
                "audio_manager");
        TranSdkLog.d(TAG, "getCurrentAudioFocusPackageName packageName:" + packageName);
        return packageName;
    }

    @Override
    public void registerAudioModeChangeListeners(String packageName, TranAudioManager.ITranAudioModeChangeListener lis) {
        try {
            // The wrapper is built and stored before the service check, so this field changes even
            // when no service is present.
            mTranAudioModeChangeListener = new TranAudioModeChangeListener(lis);
            // Only RemoteException is caught and printed.
            if (mService == null) {
                return;
            }
            mService.registerAudioModeChangeListeners(packageName, mTranAudioModeChangeListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRingerModeInternal(String packageName, int ringerMode) {
        try {
            if (mService == null) {
                return;
            }
            mService.setRingerModeInternal(packageName, ringerMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @VisibleForTesting
    protected void setService(ITranAudioManager iTranAudioManager) {
        mService = iTranAudioManager;
    }

    @Override
    public void unregisterAudioModeChangeListeners(String packageName) {
        try {
            if (mService == null) {
                return;
            }
            mService.unregisterAudioModeChangeListeners(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public class TranAudioModeChangeListener extends ITranAudioModeChangeListener.Stub {
        TranAudioManager.ITranAudioModeChangeListener mListener;

        public TranAudioModeChangeListener(TranAudioManager.ITranAudioModeChangeListener lis) {
            mListener = lis;
        }

        @Override
        public void onAudioModeChange(int mode, String packageName) throws RemoteException {
            mListener.onAudioModeChange(mode, packageName);
        }
    }

}
