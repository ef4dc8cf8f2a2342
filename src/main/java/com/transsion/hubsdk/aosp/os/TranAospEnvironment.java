/*
 * Lists a package's app-data directories on external storage by invoking the hidden static
 * Environment.buildExternalStorageAppDataDirs.
 */
package com.transsion.hubsdk.aosp.os;

import android.os.Environment;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.os.ITranEnvironmentAdapter;

import java.io.File;

/**
 * Storage paths through hidden Environment statics.
 */
public class TranAospEnvironment implements ITranEnvironmentAdapter {
    private static final String TAG = TranAospEnvironment.class.getSimpleName();

    @Override
    public File[] buildExternalStorageAppDataDirs(String packageName) {
        // The receiver is null because the method is static; a result that is not a File[] becomes
        // an empty array, never null.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(Environment.class, "buildExternalStorageAppDataDirs", String.class), null, packageName);
        return res instanceof File[] ? (File[]) res : new File[0];
    }
}
