package com.transsion.hubsdk.core.media;

import com.transsion.hubsdk.aosp.media.TranAospAudioSystem;
import com.transsion.hubsdk.interfaces.media.ITranAudioSystemAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubAudioSystem implements ITranAudioSystemAdapter {
    /**
     * Built together with this adapter, and every call goes to this one instance.
     */
    private final TranAospAudioSystem mAospService = new TranAospAudioSystem();

    @Override
    public int setForceUse(int usage, int config) {
        // The int result comes back from the AOSP adapter unchanged. No status mapping is done
        // here.
        return mAospService.setForceUse(usage, config);
    }

    @Override
    public int getForceUse(int usage) {
        return mAospService.getForceUse(usage);
    }

    @Override
    public int newAudioSessionId() {
        // Each call goes on to the AOSP adapter, and no id is cached here.
        return mAospService.newAudioSessionId();
    }

    @Override
    public boolean isSourceActive(int source) {
        return mAospService.isSourceActive(source);
    }

    @Override
    public String getOutputDeviceName(int deviceType) {
        return mAospService.getOutputDeviceName(deviceType);
    }
}
