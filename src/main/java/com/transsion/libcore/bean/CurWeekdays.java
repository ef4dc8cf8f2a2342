/*
 * Carries an alarm's repeat days across processes as one int, mBits, which is the only thing
 * written to and read from the Parcel.
 */
package com.transsion.libcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The repeat days of an alarm as a bit set, as handed to the outer-screen widgets.
 */
public class CurWeekdays implements Parcelable {

    /**
     * This is zero for a new object, and its bits are passed along unchanged.
     */
    public int mBits;

    public CurWeekdays() {
    }

    protected CurWeekdays(Parcel in) {
        mBits = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mBits);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CurWeekdays> CREATOR = new Creator<CurWeekdays>() {
        @Override
        public CurWeekdays createFromParcel(Parcel in) {
            return new CurWeekdays(in);
        }

        @Override
        public CurWeekdays[] newArray(int size) {
            return new CurWeekdays[size];
        }
    };
}
