/*
 * Reads fields from a platform AudioPlaybackConfiguration by delegating each query to one
 * TranAudioPlaybackConfiguration instance made at construction. The player-type label goes through
 * that class's static method instead, so it does not touch the instance.
 */
package com.transsion.hubsdk.core.media;

import android.media.AudioPlaybackConfiguration;

import com.transsion.hubsdk.interfaces.media.ITranAudioPlaybackConfigurationAdapter;
import com.transsion.hubsdk.media.TranAudioPlaybackConfiguration;

public class TranThubAudioPlaybackConfiguration implements ITranAudioPlaybackConfigurationAdapter {
    private static final String TAG = "TranThubAudioPlaybackConfiguration";
    /**
     * Shared by every instance query; it is a helper object created with new, not a service looked
     * up by name.
     */
    private TranAudioPlaybackConfiguration mService;

    public TranThubAudioPlaybackConfiguration() {
        mService = new TranAudioPlaybackConfiguration();
    }

    @Override
    public int getClientUid(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        return mService.getClientUid(audioPlaybackConfiguration);
    }

    @Override
    public int getPlayerInterfaceId(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        return mService.getPlayerInterfaceId(audioPlaybackConfiguration);
    }

    @Override
    public int getPlayerState(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        return mService.getPlayerState(audioPlaybackConfiguration);
    }

    @Override
    public int getPlayerType(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        return mService.getPlayerType(audioPlaybackConfiguration);
    }

    @Override
    public boolean isActive(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        return mService.isActive(audioPlaybackConfiguration);
    }

    @Override
    public String toLogFriendlyPlayerType(int playerType) {
        return TranAudioPlaybackConfiguration.toLogFriendlyPlayerType(playerType);
    }
}
