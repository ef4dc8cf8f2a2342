/*
 * Declares an adapter contract for audio focus, ringer mode and audio-mode listeners. Registration
 * and removal are keyed by the voiceControlEngine string, and unregister takes only that string.
 */
package com.transsion.hubsdk.interfaces.media;

import com.transsion.hubsdk.api.media.TranAudioManager;

public interface ITranAudioManagerAdapter {

    public String getCurrentAudioFocusPackageName();

    public void setRingerModeInternal(String voiceControlEngine, int ringerMode);

    public void registerAudioModeChangeListeners(String voiceControlEngine, TranAudioManager.ITranAudioModeChangeListener tranAudioModeChangeListener);

    public void unregisterAudioModeChangeListeners(String voiceControlEngine);
}
