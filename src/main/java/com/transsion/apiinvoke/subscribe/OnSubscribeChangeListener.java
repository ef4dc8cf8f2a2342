/*
 * Declares callbacks for a publisher gaining or losing a subscriber, each carrying a subscriber
 * count.
 */
package com.transsion.apiinvoke.subscribe;

public interface OnSubscribeChangeListener {
    void onSubscribe(Publisher publisher, int subscribeCount);

    void onUnSubscribe(Publisher publisher, int subscribeCount);
}
