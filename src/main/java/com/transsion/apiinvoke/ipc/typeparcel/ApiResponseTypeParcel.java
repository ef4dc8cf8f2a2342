/*
 * Writes an ApiResponse as a raw result code, then the error message and the result pair through
 * TypeParcelFactor, and rebuilds it in the same order.
 */
package com.transsion.apiinvoke.ipc.typeparcel;

import android.os.Parcel;

import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.TypeValuePair;
import com.transsion.apiinvoke.ipc.ITypeParcel;
import com.transsion.apiinvoke.ipc.TypeParcelFactor;

public class ApiResponseTypeParcel implements ITypeParcel<ApiResponse> {

    @Override
    public ApiResponse readFormParcel(Parcel parcel, Class cls) {
        TypeParcelFactor factor = TypeParcelFactor.getFactor();
        // The code is read first as a plain int, before any factor-handled field; moving it on
        // either side misaligns every field after it.
        int code = parcel.readInt();
        String errorMsg = (String) factor.readFormParcel(parcel, String.class);
        TypeValuePair resultData = (TypeValuePair) factor.readFormParcel(parcel, TypeValuePair.class);
        return new ApiResponse(code, errorMsg, resultData);
    }

    @Override
    public void writeToParcel(Parcel parcel, Class cls, ApiResponse response, int flags) {
        TypeParcelFactor factor = TypeParcelFactor.getFactor();
        // The response passed in must not be null, since its fields are read directly.
        parcel.writeInt(response.resultCode);
        factor.writeToParcel(parcel, String.class, response.errorMsg, flags);
        factor.writeToParcel(parcel, TypeValuePair.class, response.getResultData(), flags);
    }
}
