/*
 * Declares one callback that receives a message together with its topic.
 */
package com.transsion.apiinvoke.ipc.connect;

public interface ApiMessageReceiver {
    void onReceiveMessage(String topic, Object message);
}
