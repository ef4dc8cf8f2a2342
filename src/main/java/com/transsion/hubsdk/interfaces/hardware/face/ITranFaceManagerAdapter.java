package com.transsion.hubsdk.interfaces.hardware.face;

/**
 * Adapter for face manager calls.
 */
public interface ITranFaceManagerAdapter {
    /**
     * Reports hardware presence only, not whether any face is enrolled.
     */
    boolean isHardwareDetected();
}
