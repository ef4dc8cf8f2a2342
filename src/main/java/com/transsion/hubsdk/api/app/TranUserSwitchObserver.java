package com.transsion.hubsdk.api.app;

/**
 * Observer of user switches, registered through TranActivityManager.
 */
public class TranUserSwitchObserver {
}
