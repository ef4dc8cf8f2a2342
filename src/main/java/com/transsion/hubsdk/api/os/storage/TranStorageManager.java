/*
 * Groups the listener type for storage volume events.
 */
package com.transsion.hubsdk.api.os.storage;

/**
 * Storage volume events.
 */
public class TranStorageManager {
    public interface TranStorageEventListener {
    }
}
