/*
 * Exposes the platform AudioManager through the hub SDK's audio adapter interface. Focus-package
 * queries and ringer-mode changes are sent directly to hidden AudioManager methods by reflection.
 * Mode-change listener registration goes to a TranAospAudioManagerExt that is created on first use
 * and shared for the lifetime of this adapter. Each SDK listener is wrapped in an inner callback
 * that forwards mode changes to it.
 */
package com.transsion.hubsdk.aosp.media;

import android.content.Context;
import android.media.AudioManager;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.api.media.TranAudioManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.media.ITranAudioManagerAdapter;

public class TranAospAudioManager implements ITranAudioManagerAdapter {
    private AudioManager mAudioManager;
    private Context mContext;
    private TranAospAudioManagerExt mAospAudioManagerExt;

    public TranAospAudioManager() {
        if (mAudioManager == null) {
            // The SDK context must be available at construction, since the service lookup
            // dereferences it and the same context is later handed to the extension.
            mContext = TranHubSdkManager.getContext();
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    @Override
    public String getCurrentAudioFocusPackageName() {
        // Hidden API, reached through reflection
        Object obj = TranDoorMan.invokeMethod(TranDoorMan.getMethod(mAudioManager.getClass(),
                "getCurrentAudioFocusPackageName"), mAudioManager);
        // Any non-String result, including a null return from the invocation, reaches the caller
        // as null.
        return obj instanceof String ? (String) obj : null;
    }

    /**
     * Register and unregister both go through this single instance, so an unregistration by
     * package name reaches the registration made earlier.
     */
    private TranAospAudioManagerExt getTranAospAudioManagerExt() {
        if (mAospAudioManagerExt == null) {
            mAospAudioManagerExt = new TranAospAudioManagerExt(mContext);
        }
        return mAospAudioManagerExt;
    }

    @Override
    public void registerAudioModeChangeListeners(String packageName,
            TranAudioManager.ITranAudioModeChangeListener listener) {
        // A fresh wrapper is built on each registration, and removal is keyed by package name
        // alone, so callers never need to keep the wrapper.
        TranAospAudioModeChangeCallback callback = new TranAospAudioModeChangeCallback(listener);
        getTranAospAudioManagerExt().registerAudioModeChangeListeners(packageName, callback);
    }

    @Override
    public void setRingerModeInternal(String packageName, int ringerMode) {
        // The lookup uses the primitive Integer.TYPE to match an int parameter.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(mAudioManager.getClass(),
                "setRingerModeInternal", Integer.TYPE), mAudioManager, ringerMode);
    }

    @Override
    public void unregisterAudioModeChangeListeners(String packageName) {
        getTranAospAudioManagerExt().unregisterAudioModeChangeListeners(packageName);
    }

    /**
     * As a non-static inner class, each callback also holds a reference to its enclosing adapter.
     */
    public class TranAospAudioModeChangeCallback
            implements TranAospAudioManagerExt.ITranAospAudioModeChangeCallbackExt {
        TranAudioManager.ITranAudioModeChangeListener mListener;
        public TranAospAudioModeChangeCallback(
                TranAudioManager.ITranAudioModeChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void onAudioModeChange(int mode, String cmdPackage) {
            mListener.onAudioModeChange(mode, cmdPackage);
        }
    }
}
