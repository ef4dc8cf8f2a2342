/*
 * Serves an ApiRequest on one service object by reflection. It finds the public method whose
 * RouterMethod annotation names the request's apiMethod and runs it through APIInvokeImpl with the
 * request's parameters, passing no receiver for static methods. The synchronous path reports every
 * failure by throwing ApiMethodException and wraps the return value with ApiResponse.success. The
 * asynchronous path reports failures to the callback instead of throwing.
 */
package com.transsion.apiinvoke.invoke;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.common.annotation.RouterMethod;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.invoke.api.ApiInterface;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * {@link ApiInterface} 实现类
 */
public class SimpleApiInterface implements ApiInterface {

    /**
     * Class searched for methods. It stays null when the name-based constructor can't load its
     * class, and then every call fails as class not found.
     */
    private Class mApiClazz;
    private Object mApiObject;

    public SimpleApiInterface(IApiService apiService) {
        mApiClazz = apiService.getClass();
        mApiObject = apiService;
    }

    /**
     * Methods are looked up on the named class but invoked on apiService; a load failure is
     * printed, not thrown.
     */
    public SimpleApiInterface(Object apiService, String apiClassName) {
        mApiObject = apiService;
        try {
            mApiClazz = Class.forName(apiClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ApiResponse apiInvoke(ApiRequest apiRequest) {
        String serviceName = apiRequest.getApiName();
        String apiMethod = apiRequest.getApiMethod();
        TypeValuePair[] args = apiRequest.getRequestParameter();

        if (mApiClazz == null) {
            throw ApiMethodException.onApiClassNotFound(serviceName);
        }

        Method targetMethod = getApiMethod(mApiClazz, apiMethod);
        if (targetMethod == null) {
            throw ApiMethodException.onMethodNotFound(apiMethod);
        }
        APIInvokeImpl apiInvoke;
        // Static targets get a null receiver, so they run even when no service object is held.
        if (Modifier.isStatic(targetMethod.getModifiers())) {
            apiInvoke = new APIInvokeImpl(null, targetMethod, args);
        } else {
            apiInvoke = new APIInvokeImpl(mApiObject, targetMethod, args);
        }

        try {
            Object obj = apiInvoke.invoke();
            return ApiResponse.success(obj);
        } catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {
            e.printStackTrace();
            throw ApiMethodException.invokeMethodError(serviceName, mApiClazz.getName());
        }
    }

    @Override
    public void apiInvokeAsync(ApiRequest apiRequest, ApiCallback callback)
            throws ApiMethodException {
        String apiMethod = apiRequest.getApiMethod();
        TypeValuePair[] args = apiRequest.getRequestParameter();

        // Asynchronous failures go to the callback, if any, instead of being thrown; with a null
        // callback they pass silently.
        if (mApiClazz == null) {
            if (callback != null) {
                callback.response(ApiResponse.onClassNotFound(apiRequest.getApiName()));
            }
            return;
        }

        Method targetMethod = getApiMethod(mApiClazz, apiMethod);
        if (targetMethod == null) {
            if (callback != null) {
                callback.response(ApiResponse.onServiceMethodNotFound(mApiClazz.getName(), apiMethod));
            }
            return;
        }
        APIInvokeImpl apiInvoke;
        if (Modifier.isStatic(targetMethod.getModifiers())) {
            apiInvoke = new APIInvokeImpl(null, targetMethod, args);
        } else {
            apiInvoke = new APIInvokeImpl(mApiObject, targetMethod, args);
        }

        // Catches only what invokeAsync throws while dispatching; the error response lists the
        // parameter pairs.
        try {
            apiInvoke.invokeAsync(callback);
        } catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {
            e.printStackTrace();

            if (callback != null) {
                callback.response(ApiResponse.invokeError(apiMethod, args));
            }
        }
    }

    /**
     * getMethods() covers public methods, inherited ones included, in no particular order, so the
     * first annotated match wins and two methods sharing one RouterMethod name leave the choice to
     * that order. A null methodName never matches.
     */
    protected static final Method getApiMethod(Class clazz, String methodName) {
        if (clazz == null) {
            return null;
        }
        Method[] tm = clazz.getMethods();
        if (tm == null || tm.length == 0) {
            return null;
        }
        for (Method m : tm) {
            Annotation annotation = m.getAnnotation(RouterMethod.class);
            if (annotation != null && ((RouterMethod) annotation).methodName().equals(methodName)) {
                return m;
            }
        }
        return null;
    }


}
