/*
 * Wraps an ApiRequest for a binder call; both directions go through TypeParcelFactor under the
 * ApiRequest.class key, and that key's registered handler decides the wire layout.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.invoke.ApiRequest;

/**
 * An ApiRequest as it crosses a binder call; written through TypeParcelFactor.
 */
public class ParcelRequest implements Parcelable {

    private final ApiRequest request;

    public ParcelRequest(ApiRequest request) {
        this.request = request;
    }

    protected ParcelRequest(Parcel in) {
        // Reached through CREATOR when ICommonServiceInterface.Stub unpacks a serviceCall whose
        // presence flag is 1.
        request = (ApiRequest) TypeParcelFactor.getFactor().readFormParcel(in, ApiRequest.class);
    }

    public ApiRequest getRequest() {
        return request;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same class key as the reading constructor, so writer and reader use one
        // handler.
        TypeParcelFactor.getFactor().writeToParcel(dest, ApiRequest.class, request, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelRequest> CREATOR = new Creator<ParcelRequest>() {
        @Override
        public ParcelRequest createFromParcel(Parcel in) {
            return new ParcelRequest(in);
        }

        @Override
        public ParcelRequest[] newArray(int size) {
            return new ParcelRequest[size];
        }
    };
}
