/*
 * Wraps an Alarm together with an enabled flag so the pair can travel in a Parcel. writeToParcel
 * writes the flag and then the alarm. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.transsion.deskclock.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.deskclock.provider.Alarm;

public class AlarmEdit implements Parcelable {
    private Alarm alarm;
    private boolean enabled = false;

    public AlarmEdit() {}

    public Alarm getAlarm() {
        return alarm;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeParcelable(alarm, flags);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. The Alarm class loader is passed so the
     * nested Alarm parcelable can be instantiated.
     */
    protected AlarmEdit(Parcel in) {
        this.enabled = in.readBoolean();
        this.alarm = in.readParcelable(Alarm.class.getClassLoader());
    }

    public static final Parcelable.Creator<AlarmEdit> CREATOR = new Parcelable.Creator<AlarmEdit>() {
        @Override
        public AlarmEdit createFromParcel(Parcel source) {
            return new AlarmEdit(source);
        }

        @Override
        public AlarmEdit[] newArray(int size) {
            return new AlarmEdit[size];
        }
    };
}
