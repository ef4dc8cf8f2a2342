/*
 * App management service calls: two string message senders, a policy version lookup by type, and
 * callback registration.
 */
package com.transsion.hubsdk.interfaces.appm;

import com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper;

/**
 * Adapter for the app management service.
 */
public interface ITranAppmServiceManagerAdapter {
    void notifyClient(String event, String msg);

    void sendEvent(String type, String msg);

    String getPolicyVersion(String type);

    /**
     * unregisterAppmCallback takes the wrapper that was registered here.
     */
    void registerAppmCallback(ITranAppmCallbackWrapper callbackWrapper);

    void unregisterAppmCallback(ITranAppmCallbackWrapper callbackWrapper);
}
