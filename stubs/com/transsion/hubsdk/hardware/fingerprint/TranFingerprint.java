/*
 * Stand-in for the phone maker's OS fingerprint record (its integrated core, absent on stock
 * Android). hardware/fingerprint names it only as a list element type; no member is used.
 */
package com.transsion.hubsdk.hardware.fingerprint;

public class TranFingerprint {
}
