/*
 * Declares one callback that reports a publisher's subscriber count.
 */
package com.transsion.apiinvoke.subscribe;

public interface OnSubscribeCuntChangeListener {
    void onSubscribeCountChange(Publisher publisher, int subscribeCount);
}
