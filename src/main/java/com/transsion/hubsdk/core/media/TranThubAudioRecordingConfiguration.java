/*
 * Reads the client package name from a platform AudioRecordingConfiguration through one
 * TranAudioRecordingConfiguration helper made in the constructor, and builds a log string through
 * that class's static method.
 */
package com.transsion.hubsdk.core.media;

import android.media.AudioRecordingConfiguration;

import com.transsion.hubsdk.interfaces.media.ITranAudioRecordingConfigurationAdapter;
import com.transsion.hubsdk.media.TranAudioRecordingConfiguration;

public class TranThubAudioRecordingConfiguration implements ITranAudioRecordingConfigurationAdapter {
    private static final String TAG = "TranThubAudioRecordingConfiguration";
    private TranAudioRecordingConfiguration mService;

    public TranThubAudioRecordingConfiguration() {
        mService = new TranAudioRecordingConfiguration();
    }

    @Override
    public String getClientPackageName(AudioRecordingConfiguration audioRecordingConfiguration) {
        return mService.getClientPackageName(audioRecordingConfiguration);
    }

    @Override
    public String toLogFriendlyString(AudioRecordingConfiguration audioRecordingConfiguration) {
        return TranAudioRecordingConfiguration.toLogFriendlyString(audioRecordingConfiguration);
    }
}
