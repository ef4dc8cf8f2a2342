/*
 * Reads hidden fields of an AudioPlaybackConfiguration through reflection, one hidden getter per
 * method, plus the static toLogFriendlyPlayerType. Each result is checked with instanceof and
 * falls back to a fixed default when the type does not match. The defaults are -1 for the client
 * uid and player type, 0 for interface id and state, false for isActive, and null for the string.
 */
package com.transsion.hubsdk.aosp.media;

import android.media.AudioPlaybackConfiguration;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.media.ITranAudioPlaybackConfigurationAdapter;

/**
 * Hidden AudioPlaybackConfiguration members.
 */
public class TranAospAudioPlaybackConfiguration implements ITranAudioPlaybackConfigurationAdapter {
    private static final String TAG = TranAospAudioPlaybackConfiguration.class.getSimpleName();

    @Override
    public int getClientUid(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(AudioPlaybackConfiguration.class, "getClientUid"), audioPlaybackConfiguration);
        // Uses -1 rather than 0 as the fallback, because 0 is a real uid (root) and could not mark
        // a missing answer.
        return res instanceof Integer ? (Integer) res : -1;
    }

    @Override
    public int getPlayerInterfaceId(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(AudioPlaybackConfiguration.class, "getPlayerInterfaceId"), audioPlaybackConfiguration);
        // Returns 0 when no Integer comes back.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public int getPlayerState(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(AudioPlaybackConfiguration.class, "getPlayerState"), audioPlaybackConfiguration);
        // The 0 fallback means callers cannot tell a missing answer from a state whose value is 0.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public int getPlayerType(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(AudioPlaybackConfiguration.class, "getPlayerType"), audioPlaybackConfiguration);
        // This fallback differs from getPlayerState's 0, so each caller must test against the
        // default of the method it called.
        return res instanceof Integer ? (Integer) res : -1;
    }

    @Override
    public boolean isActive(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(AudioPlaybackConfiguration.class, "isActive"), audioPlaybackConfiguration);
        // A missing answer reads as inactive.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public String toLogFriendlyPlayerType(int playerType) {
        // The method is static, so null is the receiver and only the int type is passed.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(AudioPlaybackConfiguration.class, "toLogFriendlyPlayerType", int.class), null, playerType);
        return res instanceof String ? (String) res : null;
    }
}
