/*
 * Reads hidden fields of the AudioPlaybackConfiguration passed to each getter: client uid, player
 * interface id, state, type and whether it is active.
 */
package com.transsion.hubsdk.interfaces.media;

import android.media.AudioPlaybackConfiguration;

/**
 * Adapter for hidden AudioPlaybackConfiguration calls.
 */
public interface ITranAudioPlaybackConfigurationAdapter {
    int getClientUid(AudioPlaybackConfiguration audioPlaybackConfiguration);

    int getPlayerInterfaceId(AudioPlaybackConfiguration audioPlaybackConfiguration);

    int getPlayerState(AudioPlaybackConfiguration audioPlaybackConfiguration);

    int getPlayerType(AudioPlaybackConfiguration audioPlaybackConfiguration);

    boolean isActive(AudioPlaybackConfiguration audioPlaybackConfiguration);

    /**
     * Takes a player type such as getPlayerType returns and formats it for logs.
     */
    String toLogFriendlyPlayerType(int playerType);
}
