/*
 * Wraps an ApiResponse so IRemoteCallback can carry it; both directions are delegated to
 * TypeParcelFactor under the ApiResponse.class key.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.invoke.ApiResponse;

/**
 * An ApiResponse as it crosses a binder call; written through TypeParcelFactor.
 */
public class ParcelResponse implements Parcelable {

    private final ApiResponse response;

    public ParcelResponse(ApiResponse response) {
        this.response = response;
    }

    protected ParcelResponse(Parcel in) {
        // Reached through CREATOR when IRemoteCallback.Stub.onTransact sees a presence flag of 1;
        // a 0 flag never builds this object.
        response = (ApiResponse) TypeParcelFactor.getFactor().readFormParcel(in, ApiResponse.class);
    }

    public ApiResponse getResponse() {
        return response;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same key as the reading constructor, so the layout written is the one read
        // back.
        TypeParcelFactor.getFactor().writeToParcel(dest, ApiResponse.class, response, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelResponse> CREATOR = new Creator<ParcelResponse>() {
        @Override
        public ParcelResponse createFromParcel(Parcel in) {
            return new ParcelResponse(in);
        }

        @Override
        public ParcelResponse[] newArray(int size) {
            return new ParcelResponse[size];
        }
    };
}
