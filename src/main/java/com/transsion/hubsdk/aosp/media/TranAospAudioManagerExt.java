/*
 * Registering a package first unregisters any listener already held for it, so each package has at
 * most one listener with AudioManager. The map is guarded by its own lock, while the AudioManager
 * add and remove calls run outside that lock. Mode callbacks arrive on the context's main
 * executor.
 */
package com.transsion.hubsdk.aosp.media;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Audio mode listeners kept per package name; each reports the new mode through
 * AudioManager.addOnModeChangedListener. Stock Android does not say which package changed the
 * mode, so that argument is null.
 */
public class TranAospAudioManagerExt {
    private final Context mContext;
    private final AudioManager mAudioManager;
    private final Map<String, AudioManager.OnModeChangedListener> mListeners = new HashMap<>();

    public interface ITranAospAudioModeChangeCallbackExt {
        void onAudioModeChange(int mode, String cmdPackage);
    }

    public TranAospAudioManagerExt(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void registerAudioModeChangeListeners(String packageName,
            ITranAospAudioModeChangeCallbackExt callback) {
        // Removing first stops a second register from leaving the old listener attached to
        // AudioManager with no map entry left to remove it by.
        unregisterAudioModeChangeListeners(packageName);
        // The mode is forwarded as given, and the package argument is always null.
        AudioManager.OnModeChangedListener listener = mode -> callback.onAudioModeChange(mode, null);
        synchronized (mListeners) {
            mListeners.put(packageName, listener);
        }
        mAudioManager.addOnModeChangedListener(mContext.getMainExecutor(), listener);
    }

    public void unregisterAudioModeChangeListeners(String packageName) {
        AudioManager.OnModeChangedListener listener;
        synchronized (mListeners) {
            listener = mListeners.remove(packageName);
        }
        if (listener != null) {
            // Nothing happens for a package that was never registered.
            mAudioManager.removeOnModeChangedListener(listener);
        }
    }
}
