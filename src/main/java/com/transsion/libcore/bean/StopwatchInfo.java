/*
 * Carries a stopwatch snapshot across processes and works out its live total from the
 * elapsed-realtime clock. Every instance field is final, so a snapshot never changes; only
 * getTotalTime moves with time.
 */
package com.transsion.libcore.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

/**
 * The stopwatch as handed to the outer-screen widgets. State 0 reset, 1 running, 2 paused; while
 * running the total keeps growing from the stored start time.
 */
public class StopwatchInfo implements Parcelable {

    private final int mState;
    private final long mLastStartTime;
    private final long mLastWallClockTime;
    private final long mAccumulatedTime;

    public StopwatchInfo(int state, long lastStartTime, long lastWallClockTime, long accumulatedTime) {
        mState = state;
        mLastStartTime = lastStartTime;
        mLastWallClockTime = lastWallClockTime;
        mAccumulatedTime = accumulatedTime;
    }

    protected StopwatchInfo(Parcel in) {
        // Arguments are evaluated left to right, which matches the order writeToParcel uses.
        this(in.readInt(), in.readLong(), in.readLong(), in.readLong());
    }

    /**
     * When paused or reset this returns the stored total. When running it adds the time since the
     * last start on the elapsedRealtime clock: for example, accumulated 5000, start 10000 and now
     * 12500 give 7500 ms.
     */
    public long getTotalTime() {
        if (!isRunning()) {
            return mAccumulatedTime;
        }
        return mAccumulatedTime + SystemClock.elapsedRealtime() - mLastStartTime;
    }

    public boolean isRunning() {
        // Only state 1 counts as running; any other value is treated as stopped.
        return mState == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mState);
        dest.writeLong(mLastStartTime);
        dest.writeLong(mLastWallClockTime);
        dest.writeLong(mAccumulatedTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StopwatchInfo> CREATOR = new Creator<StopwatchInfo>() {
        @Override
        public StopwatchInfo createFromParcel(Parcel in) {
            return new StopwatchInfo(in);
        }

        @Override
        public StopwatchInfo[] newArray(int size) {
            return new StopwatchInfo[size];
        }
    };
}
