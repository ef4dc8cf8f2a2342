/*
 * Exposes audio-system constants and forwards output device naming, source activity checks,
 * forced-use settings and session id allocation to a delegate. getService returns a
 * TranThubAudioSystem when TranVersion.isIntegratedThubCore accepts the passed constant, and a
 * TranAospAudioSystem otherwise. Each delegate is created once per instance and kept in an
 * instance field.
 */
package com.transsion.hubsdk.api.media;

import com.transsion.hubsdk.aosp.media.TranAospAudioSystem;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.media.TranThubAudioSystem;
import com.transsion.hubsdk.interfaces.media.ITranAudioSystemAdapter;

public class TranAudioSystem {

    /**
     * Force use of a device for media.
     */
    public static final int FORCE_NONE = 0;
    public static final int FORCE_SPEAKER = 1;

    // these values must be kept in sync with public class AudioSystem
    public static final int DEVICE_STATE_UNAVAILABLE = 0;
    public static final int DEVICE_STATE_AVAILABLE = 1;

    /**
     * DEVICE_BIT_DEFAULT is 1 << 30, and DEVICE_BIT_IN below is 1 << 31, which as a Java int is
     * the negative value shown.
     */
    public static final int DEVICE_BIT_DEFAULT = 1073741824;
    public static final int DEVICE_BIT_IN = -2147483648;
    /**
     * Equals DEVICE_BIT_IN plus 8192: -2147483648 + 8192 = -2147475456, so it carries the input
     * bit.
     */
    public static final int DEVICE_IN_FM_TUNER = -2147475456;
    /**
     * Each output value is a single bit (1, 2, 4 ... up to 1 << 26 for the USB headset), so one
     * value can be tested in a combined mask with a bitwise AND.
     */
    public static final int DEVICE_OUT_EARPIECE = 1;
    public static final int DEVICE_OUT_SPEAKER = 2;
    public static final int DEVICE_OUT_WIRED_HEADSET = 4;
    public static final int DEVICE_OUT_WIRED_HEADPHONE = 8;
    public static final int DEVICE_OUT_BLUETOOTH_SCO = 16;
    public static final int DEVICE_OUT_BLUETOOTH_SCO_HEADSET = 32;
    public static final int DEVICE_OUT_BLUETOOTH_SCO_CARKIT = 64;
    public static final int DEVICE_OUT_BLUETOOTH_A2DP = 128;
    public static final int DEVICE_OUT_BLUETOOTH_A2DP_HEADPHONES = 256;
    public static final int DEVICE_OUT_BLUETOOTH_A2DP_SPEAKER = 512;
    /**
     * HDMI and AUX_DIGITAL share 1024, so a device number alone cannot tell them apart.
     */
    public static final int DEVICE_OUT_HDMI = 1024;
    public static final int DEVICE_OUT_AUX_DIGITAL = 1024;
    public static final int DEVICE_OUT_USB_ACCESSORY = 8192;
    public static final int DEVICE_OUT_USB_DEVICE = 16384;
    public static final int DEVICE_OUT_USB_HEADSET = 67108864;
    public static final int DEVICE_OUT_REMOTE_SUBMIX = 32768;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_IN_COMMUNICATION = 3;

    private TranAospAudioSystem mAospService;
    private TranThubAudioSystem mThubService;

    public String getOutputDeviceName(int device) {
        return getService(TranVersion.Core.VERSION_33161).getOutputDeviceName(device);
    }

    public boolean isSourceActive(int source) {
        return getService(TranVersion.Core.VERSION_33161).isSourceActive(source);
    }

    /**
     * setForceUse, getForceUse and newAudioSessionId all pass VERSION_33181, while the two queries
     * above pass VERSION_33161, so the groups may reach different delegates.
     */
    public int setForceUse(int usage, int config) {
        return getService(TranVersion.Core.VERSION_33181).setForceUse(usage, config);
    }

    public int getForceUse(int usage) {
        return getService(TranVersion.Core.VERSION_33181).getForceUse(usage);
    }

    public int newAudioSessionId() {
        return getService(TranVersion.Core.VERSION_33181).newAudioSessionId();
    }

    protected ITranAudioSystemAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            if (null == mThubService) {
                mThubService = new TranThubAudioSystem();
            }
            return mThubService;
        } else {
            if (null == mAospService) {
                mAospService = new TranAospAudioSystem();
            }
            return mAospService;
        }
    }
}
