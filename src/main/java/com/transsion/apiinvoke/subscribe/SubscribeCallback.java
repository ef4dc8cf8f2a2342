/*
 * Declares the callback that hands a subscriber a publisher and the data it published.
 */
package com.transsion.apiinvoke.subscribe;

import java.io.Serializable;

public interface SubscribeCallback {
    void onPublishData(Publisher publisher, Serializable data);
}
