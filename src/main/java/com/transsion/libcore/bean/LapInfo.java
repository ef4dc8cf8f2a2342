/*
 * Carries one stopwatch lap across processes: its number, its lap time and the accumulated time.
 */
package com.transsion.libcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stopwatch lap as handed to the outer-screen widgets.
 */
public class LapInfo implements Parcelable {

    public int mLapNumber;
    public long mLapTime;
    public long mAccumulatedTime;

    public LapInfo(int lapNumber, long lapTime, long accumulatedTime) {
        mLapNumber = lapNumber;
        mLapTime = lapTime;
        mAccumulatedTime = accumulatedTime;
    }

    protected LapInfo(Parcel in) {
        // Java evaluates arguments left to right, so the int and the two longs are read in the
        // order writeToParcel wrote them. Reordering either side would swap the two longs without
        // any error.
        this(in.readInt(), in.readLong(), in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLapNumber);
        dest.writeLong(mLapTime);
        dest.writeLong(mAccumulatedTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LapInfo> CREATOR = new Creator<LapInfo>() {
        @Override
        public LapInfo createFromParcel(Parcel in) {
            return new LapInfo(in);
        }

        @Override
        public LapInfo[] newArray(int size) {
            return new LapInfo[size];
        }
    };
}
