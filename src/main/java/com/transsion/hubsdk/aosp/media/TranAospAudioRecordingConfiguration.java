/*
 * Reads the client package name of an AudioRecordingConfiguration and builds its log string by
 * reflecting into hidden members. Both methods return null whenever no String comes back, so
 * callers must check either result before use.
 */
package com.transsion.hubsdk.aosp.media;

import android.media.AudioRecordingConfiguration;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.media.ITranAudioRecordingConfigurationAdapter;

/**
 * Hidden AudioRecordingConfiguration members.
 */
public class TranAospAudioRecordingConfiguration implements ITranAudioRecordingConfigurationAdapter {
    private static final String TAG = TranAospAudioRecordingConfiguration.class.getSimpleName();

    @Override
    public String getClientPackageName(AudioRecordingConfiguration audioRecordingConfiguration) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(AudioRecordingConfiguration.class, "getClientPackageName"), audioRecordingConfiguration);
        // The configuration is the receiver of this hidden instance getter.
        return res instanceof String ? (String) res : null;
    }

    @Override
    public String toLogFriendlyString(AudioRecordingConfiguration audioRecordingConfiguration) {
        // toLogFriendlyString is static and takes the configuration as its argument, so null is
        // the receiver here.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(AudioRecordingConfiguration.class, "toLogFriendlyString", AudioRecordingConfiguration.class), null, audioRecordingConfiguration);
        return res instanceof String ? (String) res : null;
    }
}
