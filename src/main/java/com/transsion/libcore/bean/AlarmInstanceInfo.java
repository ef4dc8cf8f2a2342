/*
 * Carries one alarm instance across processes as a Parcelable and can rebuild its firing time as a
 * Calendar. The Parcel constructor reads the fields in the same order, one by one, that
 * writeToParcel writes them.
 */
package com.transsion.libcore.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * One upcoming firing of an alarm as handed to the outer-screen widgets; the fields mirror the
 * alarm instance row.
 */
public class AlarmInstanceInfo implements Parcelable {

    public long mId = -1;
    public long mAlarmId = -1;
    public int mAlarmState;
    public String mLabel = "";
    public int mAlarmUserId;
    public int mYear;
    public int mMonth;
    public int mDay;
    public int mHour;
    public int mMinute;
    public boolean mVibrate;
    public Uri mRingtone;
    public boolean mIsMuslimsAlarm;
    public int snoozeDuration;

    public AlarmInstanceInfo() {
    }

    protected AlarmInstanceInfo(Parcel in) {
        mId = in.readLong();
        mAlarmId = in.readLong();
        mAlarmState = in.readInt();
        mLabel = in.readString();
        mAlarmUserId = in.readInt();
        mYear = in.readInt();
        mMonth = in.readInt();
        mDay = in.readInt();
        mHour = in.readInt();
        mMinute = in.readInt();
        // Booleans travel as ints, 1 for true and 0 for false.
        mVibrate = in.readInt() != 0;
        mRingtone = in.readParcelable(Uri.class.getClassLoader());
        mIsMuslimsAlarm = in.readInt() != 0;
        snoozeDuration = in.readInt();
    }

    /**
     * Builds the time in the default time zone with seconds and milliseconds set to zero. mMonth
     * goes straight into Calendar.set, so it is zero-based: mMonth 0, mHour 7 and mMinute 30 give
     * January at 07:30:00.000. The calendar is lenient by default, so mMinute 60 rolls over into
     * the next hour.
     */
    public Calendar getAlarmTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0);
        // The six-field set leaves the milliseconds taken from getInstance, so they are cleared
        // here.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeLong(mAlarmId);
        dest.writeInt(mAlarmState);
        dest.writeString(mLabel);
        dest.writeInt(mAlarmUserId);
        dest.writeInt(mYear);
        dest.writeInt(mMonth);
        dest.writeInt(mDay);
        dest.writeInt(mHour);
        dest.writeInt(mMinute);
        dest.writeInt(mVibrate ? 1 : 0);
        dest.writeParcelable(mRingtone, flags);
        dest.writeInt(mIsMuslimsAlarm ? 1 : 0);
        dest.writeInt(snoozeDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmInstanceInfo> CREATOR = new Creator<AlarmInstanceInfo>() {
        @Override
        public AlarmInstanceInfo createFromParcel(Parcel in) {
            return new AlarmInstanceInfo(in);
        }

        @Override
        public AlarmInstanceInfo[] newArray(int size) {
            return new AlarmInstanceInfo[size];
        }
    };
}
