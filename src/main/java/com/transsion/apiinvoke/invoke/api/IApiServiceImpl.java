package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.subscribe.Publisher;

/**
 * Implemented by an IApiService that supplies its own invoke interface and publisher instead of
 * the reflective defaults.
 */
public interface IApiServiceImpl {
    ApiInterface getApiInterface();

    /**
     * Given the host, returns the publisher this service uses.
     */
    ApiPublisher getApiPublisher(Publisher.Host host);
}
