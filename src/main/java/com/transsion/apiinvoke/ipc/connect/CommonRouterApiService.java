/*
 * Android service that exposes ICommonServiceInterface to bound clients and runs each incoming
 * request in this process. serviceCall unwraps the ParcelRequest into an ApiRequest and invokes it
 * asynchronously. RemoteCallbackWrapper then parcels the resulting ApiResponse and sends it back
 * through the client's IRemoteCallback. Every bind receives the same binder instance.
 */
package com.transsion.apiinvoke.ipc.connect;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.invoke.ApiMethodException;
import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.ipc.ICommonServiceInterface;
import com.transsion.apiinvoke.ipc.IRemoteCallback;
import com.transsion.apiinvoke.ipc.ParcelRequest;
import com.transsion.apiinvoke.ipc.ParcelResponse;

/**
 * 内置一个 ApiRouterApiService 在服务端接收调用端的API 调用
 * 里面会将 API消息 执行
 */
public class CommonRouterApiService extends Service {

    protected ICommonServiceInterface.Stub binder = new ICommonServiceInterface.Stub() {

        @Override
        public boolean serviceCall(ParcelRequest request, IRemoteCallback callback) {
            // The parcel payload must be an ApiRequest; any other type fails this cast inside the
            // binder call.
            ApiRequest apiRequest = (ApiRequest) request.getRequest();
            onInvokeApiASync(apiRequest, new RemoteCallbackWrapper(callback));
            // Returns true whenever dispatch is attempted; invocation failures reach the client
            // only through the callback.
            return true;
        }
    };


    /**
     * 调用端绑定时 列出已注册的服务
     */
    @Override
    public IBinder onBind(Intent intent) {
        ApiRouterManager.getInstance();
        ApiRouterManager.listRegisterServer();
        return binder;
    }

    /**
     * invoke Api,
     * 对于调用的目标方，进行处理
     */
    protected void onInvokeApiASync(ApiRequest request, ApiCallback callback) {
        try {
            Log.i("CommonRouterApiService", "onInvokeApiASync " + request.getRouterUri());
            request.invokeAsync(callback);
        } catch (ApiMethodException ignore) {
            if (callback != null) {
                callback.response(ApiResponse.onError(401, "error invoke target " + request));
            }
        }
    }


    private static class RemoteCallbackWrapper implements ApiCallback {

        private IRemoteCallback mCallback;

        private RemoteCallbackWrapper(IRemoteCallback mCallback) {
            this.mCallback = mCallback;
        }

        @Override
        public void response(ApiResponse response) {
            try {

                if (mCallback != null) {
                    mCallback.response(new ParcelResponse(response));

                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
