/*
 * Holds a city's key, display name, time zone and enabled flag as a Parcelable. Setters fill it
 * in. writeToParcel flattens it, and the Parcel constructor, invoked through CREATOR, rebuilds it,
 * so the two must stay in step field by field.
 */
package com.transsion.deskclock.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

public class CityEdit implements Parcelable {
    private String cityKey;
    private boolean enabled = false;
    /**
     * TimeZone is not Parcelable, so only its ID string crosses the Parcel, and the reader
     * rebuilds the zone from it.
     */
    private TimeZone timeZone;
    private String cityName;

    public CityEdit() {}

    public String getCityKey() {
        return cityKey;
    }

    public String getCityName() {
        return cityName;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (enabled, name, key, zone) must match the read order in the Parcel
        // constructor; reordering either side shifts every later field.
        dest.writeBoolean(this.enabled);
        dest.writeString(this.cityName);
        dest.writeString(this.cityKey);
        // A null zone is written as a null string, which the constructor maps back to null instead
        // of building a zone.
        dest.writeString(this.timeZone == null ? null : this.timeZone.getID());
    }

    protected CityEdit(Parcel in) {
        this.enabled = in.readByte() != 0;
        this.cityName = in.readString();
        this.cityKey = in.readString();
        String zoneId = in.readString();
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognize, so an unknown ID
        // comes back as a GMT zone rather than null.
        this.timeZone = zoneId == null ? null : TimeZone.getTimeZone(zoneId);
    }

    public static final Parcelable.Creator<CityEdit> CREATOR = new Parcelable.Creator<CityEdit>() {
        @Override
        public CityEdit createFromParcel(Parcel source) {
            return new CityEdit(source);
        }

        @Override
        public CityEdit[] newArray(int size) {
            return new CityEdit[size];
        }
    };
}
