/*
 * Gives log text and the client package name for an AudioRecordingConfiguration by forwarding to a
 * delegate that getService picks from a version constant.
 */
package com.transsion.hubsdk.api.media;

import android.media.AudioRecordingConfiguration;

import com.transsion.hubsdk.aosp.media.TranAospAudioRecordingConfiguration;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.media.TranThubAudioRecordingConfiguration;
import com.transsion.hubsdk.interfaces.media.ITranAudioRecordingConfigurationAdapter;

public class TranAudioRecordingConfiguration {
    private static final String TAG = "TranAudioRecordingConfiguration";

    private static TranAospAudioRecordingConfiguration sAospService;
    private static TranThubAudioRecordingConfiguration sThubService;

    /**
     * Uses VERSION_33151, while getClientPackageName uses VERSION_33131, so the two calls may
     * reach different delegates.
     */
    public static String toLogFriendlyString(AudioRecordingConfiguration arc) {
        return getService(TranVersion.Core.VERSION_33151).toLogFriendlyString(arc);
    }

    public String getClientPackageName(AudioRecordingConfiguration arc) {
        return getService(TranVersion.Core.VERSION_33131).getClientPackageName(arc);
    }

    /**
     * Static cache shared by all instances: each delegate is built on first request and then
     * reused for the life of the class.
     */
    protected static ITranAudioRecordingConfigurationAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            if (null == sThubService) {
                sThubService = new TranThubAudioRecordingConfiguration();
            }
            return sThubService;
        } else {
            if (null == sAospService) {
                sAospService = new TranAospAudioRecordingConfiguration();
            }
            return sAospService;
        }
    }
}
