package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.subscribe.Publisher;

import java.io.Serializable;

/**
 * provide the ability to publish data to all the subscribers of host
 *
 * @param <T> the data type will publish
 */
public interface ApiPublisher<T extends Serializable> {
    /**
     * Sends one value to every subscriber of the host behind the given publisher; the value must
     * be Serializable.
     */
    void publishData(Publisher publisher, T t);
}
