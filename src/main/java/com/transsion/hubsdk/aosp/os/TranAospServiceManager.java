/*
 * Lists and looks up system services by invoking static methods of the hidden ServiceManager by
 * reflection.
 */
package com.transsion.hubsdk.aosp.os;

import android.os.IBinder;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.os.ITranServiceManagerAdapter;

/**
 * The system service registry through the hidden android.os.ServiceManager.
 */
public class TranAospServiceManager implements ITranServiceManagerAdapter {
    private static final String TAG = TranAospServiceManager.class.getSimpleName();

    @Override
    public String[] listServices() {
        // A result that is not a String[] becomes an empty array, so callers can loop over it
        // without a null check.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("android.os.ServiceManager"), "listServices"), null);
        return res instanceof String[] ? (String[]) res : new String[0];
    }

    @Override
    public IBinder checkService(String name) {
        // A result that is not an IBinder answers null, so null covers both an unregistered name
        // and a failed lookup.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("android.os.ServiceManager"), "checkService", String.class), null, name);
        return res instanceof IBinder ? (IBinder) res : null;
    }
}
