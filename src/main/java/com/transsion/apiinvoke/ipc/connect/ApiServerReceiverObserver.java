/*
 * Fans each incoming topic and message pair out to every registered receiver. Delivery runs on the
 * supplied executor, or on the calling thread when the executor is null. The observer is itself an
 * ApiMessageReceiver, so it can be registered wherever a single receiver is expected.
 */
package com.transsion.apiinvoke.ipc.connect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 消息观察者对象
 */
public class ApiServerReceiverObserver implements ApiMessageReceiver {
    private List<ApiMessageReceiver> mReceivers = Collections.synchronizedList(new ArrayList<ApiMessageReceiver>());
    private ExecutorService mExecute;

    public ApiServerReceiverObserver(ExecutorService executor) {
        this.mExecute = executor;
    }

    public void notifyMessageReceive(String topic, Object message) {
        synchronized (mReceivers) {
            // Iterating a copy lets a receiver unregister itself during dispatch without a
            // ConcurrentModificationException; the lock is reentrant for that same thread.
            for (ApiMessageReceiver mReceiver : new ArrayList<ApiMessageReceiver>(mReceivers)) {
                mReceiver.onReceiveMessage(topic, message);
            }
        }
    }

    @Override
    public void onReceiveMessage(String topic, Object message) {
        if (mExecute != null) {
            mExecute.execute(() -> {
                notifyMessageReceive(topic, message);
            });
        } else {
            notifyMessageReceive(topic, message);
        }

    }


    public void registerReceiver(ApiMessageReceiver receiver) {
        if (mReceivers != null) {
            mReceivers.add(receiver);
        }
    }

    public void unRegisterReceiver(ApiMessageReceiver receiver) {
        mReceivers.remove(receiver);
    }
}
