/*
 * Reads the client package name of a recording configuration, or renders the whole configuration
 * as a log string.
 */
package com.transsion.hubsdk.interfaces.media;

import android.media.AudioRecordingConfiguration;

/**
 * Adapter for hidden AudioRecordingConfiguration calls.
 */
public interface ITranAudioRecordingConfigurationAdapter {
    String getClientPackageName(AudioRecordingConfiguration audioRecordingConfiguration);

    String toLogFriendlyString(AudioRecordingConfiguration audioRecordingConfiguration);
}
