package com.transsion.hubsdk.api.hardware.fingerprint;

/**
 * One enrolled fingerprint.
 */
public class TranFingerprintInfo {
}
