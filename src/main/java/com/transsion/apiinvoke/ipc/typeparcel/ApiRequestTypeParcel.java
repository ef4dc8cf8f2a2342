/*
 * Lays out an ApiRequest field by field in a Parcel. The strings and the parameter array go
 * through TypeParcelFactor, and the retry flag goes as a raw int.
 */
package com.transsion.apiinvoke.ipc.typeparcel;

import android.os.Parcel;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.TypeValuePair;
import com.transsion.apiinvoke.ipc.ITypeParcel;
import com.transsion.apiinvoke.ipc.TypeParcelFactor;

public class ApiRequestTypeParcel implements ITypeParcel<ApiRequest> {

    @Override
    public ApiRequest readFormParcel(Parcel parcel, Class cls) {
        TypeParcelFactor factor = TypeParcelFactor.getFactor();
        // Read order must match writeToParcel: channel, API name, method, package name, retry
        // flag, then parameters; the chained builder calls run in exactly that order.
        ApiRequest.Builder builder = new ApiRequest.Builder()
                .channel((String) factor.readFormParcel(parcel, String.class))
                .apiName((String) factor.readFormParcel(parcel, String.class))
                .apiMethod((String) factor.readFormParcel(parcel, String.class))
                .packageName((String) factor.readFormParcel(parcel, String.class))
                .retryOnReConnect(parcel.readInt() != 0);
        // Parameters come last, read through whatever handler the factor holds for
        // TypeValuePair[].
        builder.setParameters((TypeValuePair[]) factor.readFormParcel(parcel, TypeValuePair[].class));
        return builder.build();
    }

    @Override
    public void writeToParcel(Parcel parcel, Class cls, ApiRequest request, int flags) {
        TypeParcelFactor factor = TypeParcelFactor.getFactor();
        factor.writeToParcel(parcel, String.class, request.getChannelName(), flags);
        factor.writeToParcel(parcel, String.class, request.getApiName(), flags);
        factor.writeToParcel(parcel, String.class, request.getApiMethod(), flags);
        factor.writeToParcel(parcel, String.class, request.packageName(), flags);
        // The boolean is written as 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(request.retryOnReConnect() ? 1 : 0);
        factor.writeToParcel(parcel, TypeValuePair[].class, request.getRequestParameter(), flags);
    }
}
