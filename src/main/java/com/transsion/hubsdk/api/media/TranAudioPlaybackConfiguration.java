/*
 * Reads fields of an AudioPlaybackConfiguration through an adapter chosen from a version constant.
 * The two delegates live in static fields, so every instance and the static
 * toLogFriendlyPlayerType share them. getService builds the Thub delegate when
 * TranVersion.isIntegratedThubCore accepts the constant, and the Aosp delegate otherwise.
 */
package com.transsion.hubsdk.api.media;

import android.media.AudioPlaybackConfiguration;

import com.transsion.hubsdk.aosp.media.TranAospAudioPlaybackConfiguration;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.media.TranThubAudioPlaybackConfiguration;
import com.transsion.hubsdk.interfaces.media.ITranAudioPlaybackConfigurationAdapter;

public class TranAudioPlaybackConfiguration {
    private static TranAospAudioPlaybackConfiguration sAospService;
    private static TranThubAudioPlaybackConfiguration sThubService;

    public static final int PLAYER_STATE_STARTED = 2;

    protected static ITranAudioPlaybackConfigurationAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            if (null == sThubService) {
                sThubService = new TranThubAudioPlaybackConfiguration();
            }
            return sThubService;
        } else {
            if (null == sAospService) {
                sAospService = new TranAospAudioPlaybackConfiguration();
            }
            return sAospService;
        }
    }

    /**
     * getClientUid and isActive pass VERSION_33131 while the other readers pass VERSION_33151, so
     * the two groups may be served by different delegates.
     */
    public int getClientUid(AudioPlaybackConfiguration apc) {
        return getService(TranVersion.Core.VERSION_33131).getClientUid(apc);
    }

    public int getPlayerInterfaceId(AudioPlaybackConfiguration apc) {
        return getService(TranVersion.Core.VERSION_33151).getPlayerInterfaceId(apc);
    }

    public int getPlayerState(AudioPlaybackConfiguration apc) {
        return getService(TranVersion.Core.VERSION_33151).getPlayerState(apc);
    }

    public int getPlayerType(AudioPlaybackConfiguration apc) {
        return getService(TranVersion.Core.VERSION_33151).getPlayerType(apc);
    }

    /**
     * Static, so it can be called without an instance; this works because getService and its
     * cached delegates are static too.
     */
    public static String toLogFriendlyPlayerType(int type) {
        return getService(TranVersion.Core.VERSION_33151).toLogFriendlyPlayerType(type);
    }

    public boolean isActive(AudioPlaybackConfiguration apc) {
        return getService(TranVersion.Core.VERSION_33131).isActive(apc);
    }
}
