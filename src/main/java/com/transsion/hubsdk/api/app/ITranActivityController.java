package com.transsion.hubsdk.api.app;

/**
 * Watcher of activity starts handed to TranActivityTaskManager.setActivityController.
 */
public interface ITranActivityController {
}
