/*
 * Forwards a request to cancel a package's power-off alarm to the alarm service, through a binder
 * interface looked up once at construction. A missing interface makes the call return silently; a
 * RemoteException is logged and the call returns.
 */
package com.transsion.hubsdk.core.app;

import android.content.Context;
import android.os.RemoteException;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.app.ITranAlarmManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranAlarmManagerAdapter;

public class TranThubAlarmManager implements ITranAlarmManagerAdapter {

    private static final String TAG = TranThubAlarmManager.class.getSimpleName();
    /**
     * Assigned only in the constructor, so a null here makes every call return immediately.
     */
    private ITranAlarmManager mService;

    public TranThubAlarmManager() {
        mService = ITranAlarmManager.Stub.asInterface(
                TranServiceManager.getServiceIBinder(Context.ALARM_SERVICE));
    }

    @Override
    public void cancelPoweroffAlarm(String packageName) {
        if (mService == null) {
            return;
        }
        try {
            mService.cancelPoweroffAlarm(packageName);
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, "cancelPoweroffAlarm fail " + e);
        }
    }
}
