/*
 * Stand-in for the phone maker's OS bridge to hidden AudioRecordingConfiguration members (its
 * integrated core, absent on stock Android). Hands on to the framework's own hidden members.
 */
package com.transsion.hubsdk.media;

import android.media.AudioRecordingConfiguration;

public class TranAudioRecordingConfiguration {
    public String getClientPackageName(AudioRecordingConfiguration configuration) {
        return configuration.getClientPackageName();
    }

    public static String toLogFriendlyString(AudioRecordingConfiguration configuration) {
        return AudioRecordingConfiguration.toLogFriendlyString(configuration);
    }
}
