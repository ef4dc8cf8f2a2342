/*
 * Carries one alarm across processes as a Parcelable. The Parcel constructor must read the fields
 * in exactly the order writeToParcel writes them, so a new field has to go in the same place in
 * both.
 */
package com.transsion.libcore.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An alarm as handed to the outer-screen widgets; the fields mirror the alarm row.
 */
public class AlarmInfo implements Parcelable {

    /**
     * A new AlarmInfo starts with id and instanceState at -1 and an empty label until it is
     * filled.
     */
    public long id = -1;
    public int instanceState = -1;
    public CurWeekdays daysOfWeek;
    public int hour;
    public int minutes;
    public boolean isMuslims;
    public boolean vibrate;
    public String label = "";
    public Uri alert;
    public boolean enabled;
    public int snoozeDuration;

    public AlarmInfo() {
    }

    protected AlarmInfo(Parcel in) {
        id = in.readLong();
        instanceState = in.readInt();
        // Nested Parcelables are read with their own class loader, and a null written by
        // writeParcelable reads back as null.
        daysOfWeek = in.readParcelable(CurWeekdays.class.getClassLoader());
        hour = in.readInt();
        minutes = in.readInt();
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value reads as
        // true.
        isMuslims = in.readInt() != 0;
        vibrate = in.readInt() != 0;
        // A null label that was written out reads back as null; the empty default applies only to
        // new objects.
        label = in.readString();
        alert = in.readParcelable(Uri.class.getClassLoader());
        enabled = in.readInt() != 0;
        snoozeDuration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(instanceState);
        dest.writeParcelable(daysOfWeek, flags);
        dest.writeInt(hour);
        dest.writeInt(minutes);
        dest.writeInt(isMuslims ? 1 : 0);
        dest.writeInt(vibrate ? 1 : 0);
        dest.writeString(label);
        dest.writeParcelable(alert, flags);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(snoozeDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmInfo> CREATOR = new Creator<AlarmInfo>() {
        @Override
        public AlarmInfo createFromParcel(Parcel in) {
            return new AlarmInfo(in);
        }

        @Override
        public AlarmInfo[] newArray(int size) {
            return new AlarmInfo[size];
        }
    };
}
