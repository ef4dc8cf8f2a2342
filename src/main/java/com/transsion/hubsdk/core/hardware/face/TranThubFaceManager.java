/*
 * Answers face-hardware detection queries by forwarding them to the system service registered
 * under "face_manager". The constructor looks up that service once and caches it.
 * isHardwareDetected goes through the cached service, and setService lets tests swap in a
 * different one.
 */
package com.transsion.hubsdk.core.hardware.face;

import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.hardware.face.ITranFaceManager;
import com.transsion.hubsdk.interfaces.hardware.face.ITranFaceManagerAdapter;

public class TranThubFaceManager implements ITranFaceManagerAdapter {

    private static final String TAG = "TranThubFaceManager";

    private ITranFaceManager mService;

    public TranThubFaceManager() {
        // A standard AIDL asInterface returns null for a null binder, so mService stays null when
        // the service lookup finds nothing.
        mService = ITranFaceManager.Stub.asInterface(
                        TranServiceManager.getServiceIBinder("face_manager"));
    }
    @Override
    public boolean isHardwareDetected(){
        // Both a missing service and a failed remote call end in false, so callers cannot tell
        // them apart from "no face hardware".
        if (mService != null) {
            try {
                return mService.isHardwareDetected();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @VisibleForTesting
    protected void setService(ITranFaceManager faceManager) {
        this.mService = faceManager;
    }
}
