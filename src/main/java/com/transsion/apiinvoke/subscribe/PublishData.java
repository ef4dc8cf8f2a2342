package com.transsion.apiinvoke.subscribe;

import java.io.Serializable;

/**
 * One published value together with the publisher it came from, as sent over the bus.
 */
public class PublishData implements Serializable {

    /**
     * A fixed id keeps earlier serialized forms readable. Changing it makes existing data fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    private Publisher publisher;
    private Serializable data;

    /**
     * Fields are set only here. The no-arg constructor leaves both null.
     */
    public static PublishData create(Publisher publisher, Serializable data) {
        PublishData publishData = new PublishData();
        publishData.publisher = publisher;
        publishData.data = data;
        return publishData;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public Serializable getData() {
        return data;
    }
}
