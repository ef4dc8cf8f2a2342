/*
 * Forces audio routing for a usage, reads it back, and queries sources and device names through
 * static methods of the hidden AudioSystem class. Each method looks up the class and its method on
 * every call, invokes it with a null receiver, and maps a result of the wrong type to a default.
 */
package com.transsion.hubsdk.aosp.media;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.media.ITranAudioSystemAdapter;

/**
 * Audio routing through the hidden AudioSystem.
 */
public class TranAospAudioSystem implements ITranAudioSystemAdapter {
    private static final String TAG = TranAospAudioSystem.class.getSimpleName();

    @Override
    public int setForceUse(int usage,int config) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("android.media.AudioSystem"), "setForceUse", int.class, int.class), null, usage, config);
        // Marks a missing status with -1, while getForceUse falls back to 0.
        return res instanceof Integer ? (Integer) res : -1;
    }

    @Override
    public int getForceUse( int usage) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("android.media.AudioSystem"), "getForceUse", int.class), null, usage);
        // Returns 0 when no Integer comes back, which cannot be told apart from a returned config
        // of 0.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public int newAudioSessionId() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("android.media.AudioSystem"), "newAudioSessionId"), null);
        // Returns 0 when no Integer comes back.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public boolean isSourceActive(int source) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("android.media.AudioSystem"), "isSourceActive", int.class), null, source);
        // A missing answer reads as the source not being active.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public String getOutputDeviceName(int deviceType) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("android.media.AudioSystem"), "getOutputDeviceName", int.class), null, deviceType);
        return res instanceof String ? (String) res : null;
    }
}
