/*
 * Channel contract: connect and disconnect, test whether a process belongs to the channel, invoke
 * APIs blocking or asynchronously, and obtain a publisher for a given host.
 */
package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.subscribe.Publisher;

public interface InvokeChannel {
    void connectChannel();

    boolean isInChannel(String process);

    void disconnectChannel();

    ApiResponse invokeApi(ApiRequest request);

    void invokeApiAsync(ApiRequest request, ApiCallback callback);

    ApiPublisher getApiPublisher(Publisher.Host host);

    /**
     * Deprecated; it offers the same two call shapes as invokeApi and invokeApiAsync.
     */
    @Deprecated
    ApiInterface getApiInterface();
}
