/*
 * Client-side ApiInterface that forwards requests to a remote ICommonServiceInterface held through
 * ApiIInterfaceProxy. Both entry points first check the proxy's connection state and answer with
 * serviceConnectFault when the binder is gone. The synchronous path collects the reply in a local
 * callback stub and reads it once serviceCall returns. The asynchronous path passes a stub that
 * relays the reply to the caller's ApiCallback.
 */
package com.transsion.apiinvoke.ipc.connect;

import android.os.RemoteException;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.invoke.api.ApiInterface;
import com.transsion.apiinvoke.ipc.ICommonServiceInterface;
import com.transsion.apiinvoke.ipc.IRemoteCallback;
import com.transsion.apiinvoke.ipc.ParcelRequest;
import com.transsion.apiinvoke.ipc.ParcelResponse;

/**
 * 真实的 调用端 Api 接口
 * 封装入参的处理 以及 远程call的回调
 */
public class RealApiInterface implements ApiInterface {

    private ApiIInterfaceProxy<ICommonServiceInterface> mServiceInterface;


    /**
     * The proxy runs the callback after the service binder dies, once it has dropped its own
     * reference.
     */
    public RealApiInterface(ICommonServiceInterface serviceInterface, ApiIInterfaceProxy.Callback callback) {
        this.mServiceInterface = new ApiIInterfaceProxy<ICommonServiceInterface>(serviceInterface, callback);
    }


    @Override
    public ApiResponse apiInvoke(ApiRequest request) {
        if (!mServiceInterface.isConnected()) {
            return ApiResponse.serviceConnectFault(request.getApiName());
        }
        try {

            RemoteCallbackWrapper callbackWrapper = new RemoteCallbackWrapper();
            boolean reqResult = mServiceInterface.getInterface().serviceCall(new ParcelRequest(request), callbackWrapper);

            if (reqResult) {
                // The field is read right after serviceCall returns; if no response has been
                // stored by then, the caller gets success(null).
                ParcelResponse result = callbackWrapper.mResult;
                return result == null ? ApiResponse.success(null) : result.getResponse();
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
            return ApiResponse.knowError(request.getApiName(), request.getApiMethod(), ignored);
        }

        // Reached only when serviceCall returned false.
        return ApiResponse.serviceConnectFault(request.getApiName());
    }

    @Override
    public void apiInvokeAsync(ApiRequest request, ApiCallback callBack) {
        if (!mServiceInterface.isConnected()) {
            if (callBack != null) {
                callBack.response(ApiResponse.serviceConnectFault(request.getApiName()));
            }
            return;
        }
        try {
            mServiceInterface.getInterface().serviceCall(new ParcelRequest(request), new ApiInvokeRemoteCallbackStub(callBack));
        } catch (Exception ignored) {
            // Failures of the call itself map to invokeRemoteError; with a null callBack, nothing
            // is reported.
            if (callBack != null) {
                callBack.response(ApiResponse.invokeRemoteError(request.getApiName(), request.getApiMethod()));
            }
        }
    }

    public boolean isBinderAlive() {
        return mServiceInterface != null && mServiceInterface.isConnected();
    }

    private static class ApiInvokeRemoteCallbackStub extends IRemoteCallback.Stub {

        private ApiCallback mCallback;

        private ApiInvokeRemoteCallbackStub(ApiCallback mCallback) {
            this.mCallback = mCallback;
        }

        @Override
        public void response(ParcelResponse response) throws RemoteException {
            if (mCallback != null) {
                mCallback.response(response.getResponse());
            }
        }
    }

    /**
     * Keeps only the latest response, and a new instance is made for each synchronous call, so
     * replies are never shared between calls.
     */
    private static class RemoteCallbackWrapper extends IRemoteCallback.Stub {

        ParcelResponse mResult;

        @Override
        public void response(ParcelResponse response) throws RemoteException {
            mResult = response;
        }
    }

}
