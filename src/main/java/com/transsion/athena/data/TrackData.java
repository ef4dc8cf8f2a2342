/*
 * Holds one event's properties in a HashMap and parcels the whole map with Parcel.writeMap, so it
 * can be sent as a Parcelable. putBundle adds nested Bundles and returns this for chaining.
 */
package com.transsion.athena.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of one tracked event; parcelled as a map so it can travel in a broadcast.
 */
public class TrackData implements Parcelable {

    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel source) {
            return new TrackData(source);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };

    private final Map<String, Object> properties = new HashMap<>();

    public TrackData() {
    }

    protected TrackData(Parcel in) {
        // TrackData's class loader is used to rebuild any Parcelable values in the map.
        in.readMap(properties, TrackData.class.getClassLoader());
    }

    /**
     * Returns the live map, so edits made through it are what writeToParcel sends.
     */
    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * Adds the bundle under the key; returns this.
     */
    public TrackData putBundle(String key, Bundle params) {
        // A repeated key replaces the earlier value.
        properties.put(key, params);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every value must be a type that Parcel.writeValue accepts, or this throws.
        dest.writeMap(properties);
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
