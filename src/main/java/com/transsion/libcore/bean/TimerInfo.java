/*
 * Carries a timer snapshot across processes and keeps its remaining time live by remembering when
 * that value was read. mId, mState and mRemainingTime are public and mutable, and the rest are
 * final. getRemainingTime uses mState and mReadTime together to decide whether time has moved on.
 */
package com.transsion.libcore.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

/**
 * A timer as handed to the outer-screen widgets. State 1 running, 2 paused, 3 expired, 4 reset,
 * 5 missed; while it runs (or has run out) the remaining time counts down from the stored start.
 */
public class TimerInfo implements Parcelable {

    public int mId;
    public int mState;
    public long mRemainingTime;
    private final long mLength;
    private final long mTotalLength;
    private final long mLastStartTime;
    private final long mLastWallClockTime;
    private final String mLabel;
    private final boolean mDeleteAfterUse;
    private final long mCreateTime;
    /** Elapsed realtime at which mRemainingTime was read. */
    private long mReadTime = SystemClock.elapsedRealtime();

    public TimerInfo(int id, int state, long length, long totalLength, long lastStartTime,
            long lastWallClockTime, long remainingTime, String label, boolean deleteAfterUse,
            long createTime) {
        mId = id;
        mState = state;
        mLength = length;
        mTotalLength = totalLength;
        mLastStartTime = lastStartTime;
        mLastWallClockTime = lastWallClockTime;
        mRemainingTime = remainingTime;
        mLabel = label;
        mDeleteAfterUse = deleteAfterUse;
        mCreateTime = createTime;
    }

    protected TimerInfo(Parcel in) {
        this(in.readInt(), in.readInt(), in.readLong(), in.readLong(), in.readLong(), in.readLong(),
                in.readLong(), in.readString(), in.readInt() != 0, in.readLong());
        // The field initializer first sets mReadTime to now, and this read replaces it with the
        // sender's time, so the countdown also covers the time before sending. elapsedRealtime is
        // one clock for the whole device since boot, so both processes agree on it.
        mReadTime = in.readLong();
    }

    /**
     * The remaining time was read when this info was built, so the time since then is taken off.
     */
    public long getRemainingTime() {
        if (isRunning() || isExpired() || isMissed()) {
            // For example, 60000 ms read at 1000 and asked for at 16000 gives 45000. Expired or
            // missed timers keep counting down, so the result can fall below zero.
            return mRemainingTime - (SystemClock.elapsedRealtime() - mReadTime);
        }
        // Paused, reset or any other state returns the stored value unchanged.
        return mRemainingTime;
    }

    public boolean isRunning() {
        return mState == 1;
    }

    public boolean isExpired() {
        return mState == 3;
    }

    public boolean isMissed() {
        return mState == 5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mState);
        dest.writeLong(mLength);
        dest.writeLong(mTotalLength);
        dest.writeLong(mLastStartTime);
        dest.writeLong(mLastWallClockTime);
        dest.writeLong(mRemainingTime);
        dest.writeString(mLabel);
        dest.writeInt(mDeleteAfterUse ? 1 : 0);
        dest.writeLong(mCreateTime);
        // This is written last so the Parcel constructor can read it after the chained constructor
        // returns.
        dest.writeLong(mReadTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimerInfo> CREATOR = new Creator<TimerInfo>() {
        @Override
        public TimerInfo createFromParcel(Parcel in) {
            return new TimerInfo(in);
        }

        @Override
        public TimerInfo[] newArray(int size) {
            return new TimerInfo[size];
        }
    };
}
