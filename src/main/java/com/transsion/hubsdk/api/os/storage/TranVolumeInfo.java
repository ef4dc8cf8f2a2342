package com.transsion.hubsdk.api.os.storage;

/**
 * One storage volume.
 */
public class TranVolumeInfo {
}
