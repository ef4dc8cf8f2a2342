/*
 * Relabels a file with its default SELinux context through the hidden static SELinux.restorecon.
 */
package com.transsion.hubsdk.aosp.os;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.os.ITranSELinuxAdapter;

import java.io.File;

/**
 * SELinux file labels through the hidden android.os.SELinux.
 */
public class TranAospSELinux implements ITranSELinuxAdapter {
    private static final String TAG = TranAospSELinux.class.getSimpleName();

    @Override
    public boolean restorecon(File file) {
        // The class is looked up by name and the method invoked with no receiver; a result that is
        // not a Boolean, null included, answers false.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("android.os.SELinux"), "restorecon", File.class), null, file);
        return res instanceof Boolean ? (Boolean) res : false;
    }
}
