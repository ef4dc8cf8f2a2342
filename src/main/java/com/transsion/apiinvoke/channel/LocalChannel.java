/*
 * Runs API requests in-process for one channel entity. The channel hands out a single
 * LocalInvokeHandle as both its invoke interface and its publisher. For the request's API name,
 * the handle looks up the IApiService already bound in the channel's ChannelServiceManager. When
 * none is bound, it resolves the service class through the router and asks the manager to connect
 * it. Services that do not implement IApiServiceImpl are wrapped in a proxy, so calls and
 * publishing go through one interface, and ApiInvokeException failures during invocation come back
 * as ApiResponse values.
 */
package com.transsion.apiinvoke.channel;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.common.router.APIClassEntity;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.invoke.ApiInvokeException;
import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.SimpleApiInterface;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.invoke.api.ApiInterface;
import com.transsion.apiinvoke.invoke.api.ApiPublisher;
import com.transsion.apiinvoke.invoke.api.IApiServiceImpl;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;
import com.transsion.apiinvoke.invoke.connect.ChannelServiceManager;
import com.transsion.apiinvoke.subscribe.Publisher;
import com.transsion.apiinvoke.subscribe.SubscribeManager;

import java.io.Serializable;

public class LocalChannel implements InvokeChannel {

    private final LocalInvokeHandle mApiInterface;
    private final ChannelServiceManager serviceManager;
    private ChannelEntity mChannel;


    /**
     * Adapts a plain IApiService: calls go through a SimpleApiInterface built around it, and
     * publishing always goes to the SubscribeManager for the requested host.
     */
    private static class APIServiceImplProxy implements IApiServiceImpl {

        private SimpleApiInterface mInterface;
        private IApiService mApiService;

        @Override
        public ApiInterface getApiInterface() {
            return mInterface;
        }

        @Override
        public ApiPublisher getApiPublisher(Publisher.Host host) {
            return SubscribeManager.getInstance(host);
        }

        private APIServiceImplProxy(IApiService service) {
            mApiService = service;
            mInterface = new SimpleApiInterface(service);
        }
    }

    private static class LocalInvokeHandle implements ApiInterface, ApiPublisher {

        /**
         * The channel's service bindings, the same manager getServiceManager exposes.
         */
        private final ChannelServiceManager serviceManager;
        private String channel;


        /**
         * A service that already implements IApiServiceImpl is used as is; otherwise a new proxy
         * is built on each call, so nothing is cached per service here.
         */
        private IApiServiceImpl getApiServiceImpl(IApiService service) {
            if (service instanceof IApiServiceImpl) {
                return (IApiServiceImpl) service;
            } else {
                return new APIServiceImplProxy(service);
            }
        }

        @Override
        public ApiResponse apiInvoke(ApiRequest request) {
            ApiResponse response;
            try {
                String apiName = request.getApiName();
                // The manager is asked first, so an already connected service is reused instead of
                // being connected again.
                IApiService service = serviceManager.getConnectApi(apiName);
                if (service == null) { //无绑定Service 进行绑定
                    service = connectToApiService(apiName);
                }
                if (service == null) {
                    // 408 covers a connect that returned null; registration and class problems are
                    // thrown earlier by connectToApiService with 404, 405 or 406.
                    throw new ApiInvokeException(408, "service is NULL" + apiName);
                }
                ApiInterface apiInterface = getApiServiceImpl(service).getApiInterface();
                if (apiInterface == null) {
                    throw new ApiInvokeException(404, "service is NULL" + apiName);
                }
                response = apiInterface.apiInvoke(request);
            } catch (ApiInvokeException e) {
                // Only ApiInvokeException is turned into a response; any other runtime exception
                // from the service reaches the caller.
                response = ApiResponse.onException(e);
            }
            return response;
        }

        @Override
        public void apiInvokeAsync(final ApiRequest request, ApiCallback callback) {
            // The wrapper lets every path, including failures before dispatch, report through one
            // callback and tolerates a null callback; such failures are reported synchronously on
            // the calling thread.
            ApiCallbackWrapper wrapper = new ApiCallbackWrapper(request, callback);
            try {
                String apiName = request.getApiName();
                IApiService service = serviceManager.getConnectApi(apiName);
                if (service == null) { //无绑定Service 进行绑定
                    service = connectToApiService(apiName);
                }
                if (service == null) {
                    throw new ApiInvokeException(408, "service is NULL" + apiName);
                }
                ApiInterface apiInterface = getApiServiceImpl(service).getApiInterface();
                if (apiInterface == null) {
                    throw new ApiInvokeException(404, "service is NULL" + apiName);
                }
                apiInterface.apiInvokeAsync(request, wrapper);
            } catch (ApiInvokeException e) {
                wrapper.response(ApiResponse.onException(e));
            }

        }

        /**
         * 根据ApiName 连接目标Service
         */
        protected IApiService connectToApiService(String apiName) {

            // Error codes: 404 when the router has no entity for the name, 406 when the entity has
            // no service class, and 405 when that class is not an IApiService.
            APIClassEntity entity = ApiRouterManager.getApiEntity(apiName);
            if (entity == null) {
                throw new ApiInvokeException(404, "api not registered " + apiName);
            }
            Class<?> clazz = entity.serviceClass;
            if (clazz == null) {
                throw new ApiInvokeException(406, "not found entity.apiHandle");
            }
            if (!IApiService.class.isAssignableFrom(clazz)) {
                throw new ApiInvokeException(405, "not a valid IApiService");
            }
            return serviceManager.connect(clazz);
        }

        @Override
        public void publishData(Publisher publisher, Serializable data) {
            // A publisher without a host is dropped silently.
            if (publisher.host == null) {
                return;
            }
            // The default host has no API service: its subscribers are reached directly.
            if ("CommonChannel".equals(publisher.host.channel)
                    && "SubscribeService".equals(publisher.host.apiName)) {
                SubscribeManager.getInstance(publisher.host).publishData(publisher, data);
                return;
            }
            // Unlike apiInvoke, connection errors from connectToApiService are not caught here and
            // reach the caller; a null service just drops the data.
            String apiName = publisher.host.apiName;
            IApiService service = serviceManager.getConnectApi(apiName);
            if (service == null) { //无绑定Service 进行绑定
                service = connectToApiService(apiName);
            }
            if (service == null) {
                return;
            }

            // For a proxied service the host's SubscribeManager receives the data; an
            // IApiServiceImpl may return its own publisher, or null, in which case the data is
            // dropped.
            ApiPublisher apiPublisher = getApiServiceImpl(service).getApiPublisher(publisher.host);
            if (apiPublisher != null) {
                apiPublisher.publishData(publisher, data);
            }
        }

        private LocalInvokeHandle(String channel, ChannelServiceManager serviceManager) {
            this.channel = channel;
            this.serviceManager = serviceManager;
        }

    }

    public LocalChannel(ChannelEntity channel) {
        mChannel = channel;
        serviceManager = new ChannelServiceManager();
        // Each instance creates its own manager and passes it to its handle.
        mApiInterface = new LocalInvokeHandle(channel.channelName, serviceManager);
    }

    /**
     * No-op: services are connected on demand when a request or publish needs them.
     */
    @Override
    public void connectChannel() {

    }

    @Override
    public void disconnectChannel() {

    }

    @Override
    public ApiInterface getApiInterface() {
        return mApiInterface;
    }

    /**
     * The host argument is ignored; the handle reads the host from each Publisher passed to
     * publishData.
     */
    @Override
    public ApiPublisher getApiPublisher(Publisher.Host host) {
        return mApiInterface;
    }

    @Override
    public boolean isInChannel(String service) {
        return mChannel != null && mChannel.isInChannel(service);
    }

    @Override
    public ApiResponse invokeApi(ApiRequest request) {
        ApiInterface api = getApiInterface();
        if (api == null) {
            return ApiResponse.channelNotConnect(mChannel.channelName);
        }
        return api.apiInvoke(request);
    }

    @Override
    public void invokeApiAsync(ApiRequest request, ApiCallback callback) {
        ApiInterface api = getApiInterface();
        if (api == null) {
            if (callback != null) {
                ApiResponse response = ApiResponse.channelNotConnect(mChannel.channelName);
                callback.response(response);
            }
            return;
        }
        // The lambda only guards against a null callback; the handle adds its own wrapper around
        // it as well.
        api.apiInvokeAsync(request, response -> {
            if (callback != null) {
                callback.response(response);
            }
        });

    }

    public ChannelServiceManager getServiceManager() {
        return serviceManager;
    }

    /**
     * Forwards responses to the wrapped callback and drops them when that callback is null.
     */
    private static class ApiCallbackWrapper implements ApiCallback {

        private ApiRequest mRequest;
        private ApiCallback mCallback;

        ApiCallbackWrapper(ApiRequest request, ApiCallback callback) {
            mRequest = request;
            mCallback = callback;
        }

        @Override
        public void response(ApiResponse response) {
            if (mCallback != null) {
                mCallback.response(response);
            }
        }


    }
}
