/*
 * Stand-in for the phone maker's OS bridge to hidden AudioPlaybackConfiguration members (its
 * integrated core, absent on stock Android). Hands on to the framework's own hidden members.
 */
package com.transsion.hubsdk.media;

import android.media.AudioPlaybackConfiguration;

public class TranAudioPlaybackConfiguration {
    public int getClientUid(AudioPlaybackConfiguration configuration) {
        return configuration.getClientUid();
    }

    public int getPlayerInterfaceId(AudioPlaybackConfiguration configuration) {
        return configuration.getPlayerInterfaceId();
    }

    public int getPlayerState(AudioPlaybackConfiguration configuration) {
        return configuration.getPlayerState();
    }

    public int getPlayerType(AudioPlaybackConfiguration configuration) {
        return configuration.getPlayerType();
    }

    public boolean isActive(AudioPlaybackConfiguration configuration) {
        return configuration.isActive();
    }

    public static String toLogFriendlyPlayerType(int playerType) {
        return AudioPlaybackConfiguration.toLogFriendlyPlayerType(playerType);
    }
}
