/*
 * Wraps a PublishData so it can ride a binder call, handing both directions to TypeParcelFactor
 * under the PublishData.class key. The handler registered for that key alone decides the wire
 * layout.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.subscribe.PublishData;

/**
 * Published data as it crosses a binder call; written through TypeParcelFactor.
 */
public class ParcelPublishData implements Parcelable {

    private final PublishData publishData;

    public ParcelPublishData(PublishData publishData) {
        this.publishData = publishData;
    }

    protected ParcelPublishData(Parcel in) {
        // The read side uses the same class key as writeToParcel; a different key would read the
        // bytes with a different layout.
        publishData = (PublishData) TypeParcelFactor.getFactor().readFormParcel(in, PublishData.class);
    }

    public PublishData getPublishData() {
        return publishData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TypeParcelFactor.getFactor().writeToParcel(dest, PublishData.class, publishData, flags);
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    public static final Creator<ParcelPublishData> CREATOR = new Creator<ParcelPublishData>() {
        @Override
        public ParcelPublishData createFromParcel(Parcel in) {
            return new ParcelPublishData(in);
        }

        @Override
        public ParcelPublishData[] newArray(int size) {
            return new ParcelPublishData[size];
        }
    };
}
