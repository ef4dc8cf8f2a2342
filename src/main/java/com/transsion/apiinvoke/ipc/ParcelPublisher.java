/*
 * Carries a Publisher across a binder call as three strings in fixed order: host channel, host API
 * name, matcher.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.subscribe.Publisher;

/**
 * A Publisher (host channel, host API name, matcher) as it crosses a binder call.
 */
public class ParcelPublisher implements Parcelable {

    private final Publisher publisher;

    public ParcelPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    protected ParcelPublisher(Parcel in) {
        // Java evaluates the arguments left to right, so the reads take channel, apiName and
        // matcher in the order writeToParcel put them; swapping two writes would silently swap
        // those fields.
        publisher = Publisher.create(in.readString(), in.readString(), in.readString());
    }

    public Publisher getPublisher() {
        return publisher;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null in any of the three fields passes as a null string.
        dest.writeString(publisher.host.channel);
        dest.writeString(publisher.host.apiName);
        dest.writeString(publisher.matcher);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelPublisher> CREATOR = new Creator<ParcelPublisher>() {
        @Override
        public ParcelPublisher createFromParcel(Parcel in) {
            return new ParcelPublisher(in);
        }

        @Override
        public ParcelPublisher[] newArray(int size) {
            return new ParcelPublisher[size];
        }
    };
}
