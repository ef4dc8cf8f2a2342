/*
 * Contract for running an ApiRequest either blocking, returning its ApiResponse, or asynchronously
 * through an ApiCallback.
 */
package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;

public interface ApiInterface {
    ApiResponse apiInvoke(ApiRequest request);

    void apiInvokeAsync(ApiRequest request, ApiCallback callback);
}
