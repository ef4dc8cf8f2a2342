/*
 * Keeps one IApiService per API name for a channel. connect takes the name from the class's
 * RouterApi annotation, or else from the class name, and builds and caches an instance through the
 * no-argument constructor when none is stored. registerService and unRegisterService put or drop
 * entries directly, and getConnectApi only reads.
 */
package com.transsion.apiinvoke.invoke.connect;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.common.annotation.RouterApi;
import com.transsion.apiinvoke.invoke.ApiInvokeException;
import com.transsion.apiinvoke.invoke.RspCode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The API service instances of one channel, keyed by API name. A class is instantiated once on
 * its first connect and reused after that.
 */
public class ChannelServiceManager {

    private final Map<String, IApiService> mServices = new ConcurrentHashMap<>();

    public IApiService getConnectApi(String apiName) {
        // A null name returns null instead of reaching ConcurrentHashMap, which rejects null keys.
        return apiName == null ? null : mServices.get(apiName);
    }

    public IApiService connect(Class<?> clazz) {
        RouterApi[] annotations = clazz.getAnnotationsByType(RouterApi.class);
        // With no RouterApi annotation the class's binary name is the key, e.g. "a.b.Foo".
        String apiName = annotations.length > 0 ? annotations[0].apiName() : clazz.getName();
        // The lock makes check-then-create one step among connect calls, so two threads cannot
        // both build the same service; register and unregister do not take it.
        synchronized (mServices) {
            IApiService service = mServices.get(apiName);
            if (service == null) {
                try {
                    // This needs a reachable no-argument constructor. Any reflective or
                    // constructor failure, including a failed cast when the class is not an
                    // IApiService, becomes ApiInvokeException with ERROR_SERVICE_CREATE, and
                    // nothing is cached.
                    service = (IApiService) clazz.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new ApiInvokeException(RspCode.ERROR_SERVICE_CREATE,
                            "create service failed " + clazz.getName() + " " + e);
                }
                mServices.put(apiName, service);
            }
            return service;
        }
    }

    /**
     * This overwrites any instance already stored under the name, including one built by connect.
     */
    public void registerService(String apiName, IApiService service) {
        mServices.put(apiName, service);
    }

    public void unRegisterService(String apiName) {
        mServices.remove(apiName);
    }
}
