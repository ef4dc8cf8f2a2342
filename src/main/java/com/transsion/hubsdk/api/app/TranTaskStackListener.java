package com.transsion.hubsdk.api.app;

/**
 * Listener of task stack changes, registered through TranActivityManager.
 */
public class TranTaskStackListener {
}
