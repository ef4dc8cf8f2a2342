/*
 * Wraps audio manager operations behind an adapter chosen per call from a version constant.
 * getService hands back a cached TranThubAudioManager when TranVersion.isIntegratedThubCore
 * accepts the constant, and a cached TranAospAudioManager otherwise. It also holds intent action
 * and extra name strings and a stream number as public constants.
 */
package com.transsion.hubsdk.api.media;

import android.content.Context;

import com.transsion.hubsdk.aosp.media.TranAospAudioManager;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.media.TranThubAudioManager;
import com.transsion.hubsdk.interfaces.media.ITranAudioManagerAdapter;

public class TranAudioManager {
    private TranAospAudioManager mAospService;
    private TranThubAudioManager mThubService;

    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    public static final String EXTRA_VOLUME_STREAM_TYPE_ALIAS = "android.media.EXTRA_VOLUME_STREAM_TYPE_ALIAS";
    public static final String EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";
    public static final String EXTRA_PREV_VOLUME_STREAM_VALUE = "android.media.EXTRA_PREV_VOLUME_STREAM_VALUE";

    public static final int STREAM_BLUETOOTH_SCO = 6;

    /**
     * Callback handed to registerAudioModeChangeListeners; it receives a mode number and a package
     * name, and when it fires is up to the chosen adapter.
     */
    public interface ITranAudioModeChangeListener {
        void onAudioModeChange(int mode, String packName);
    }

    /**
     * Only the caller's package name is forwarded, so context must be non-null or getPackageName
     * throws a NullPointerException.
     */
    public void setRingerModeInternal(Context context, int ringerMode){
        getService(TranVersion.Core.VERSION_33151).setRingerModeInternal(context.getPackageName(), ringerMode);
    }

    /**
     * Registration and unregistration both pass VERSION_33141, so the unregister call for the same
     * permission string reaches the same delegate that received the listener.
     */
    public void registerAudioModeChangeListeners(String permission, ITranAudioModeChangeListener listener) {
        getService(TranVersion.Core.VERSION_33141).registerAudioModeChangeListeners(permission, listener);
    }
    public void unregisterAudioModeChangeListeners(String permission) {
        getService(TranVersion.Core.VERSION_33141).unregisterAudioModeChangeListeners(permission);
    }

    public String getCurrentAudioFocusPackageName() {
        return getService(TranVersion.Core.VERSION_33181).getCurrentAudioFocusPackageName();
    }

    protected ITranAudioManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            if (null == mThubService) {
                mThubService = new TranThubAudioManager();
            }
            return mThubService;
        } else {
            if (null == mAospService) {
                mAospService = new TranAospAudioManager();
            }
            return mAospService;
        }
    }
}
