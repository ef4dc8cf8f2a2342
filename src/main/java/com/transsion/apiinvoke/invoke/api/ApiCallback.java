/*
 * A caller's hook that is handed the ApiResponse of a routed call.
 */
package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.invoke.ApiResponse;

public interface ApiCallback {
    void response(ApiResponse response);
}
