/*
 * Holds one Android user's record: id, serial number, flag bits, type, name, icon path, creation
 * time and profile-related fields, with getters and setters. Only part of the state crosses a
 * Parcel. The Parcel constructor and writeToParcel handle the same 14 fields in the same order.
 * mLastLoggedInTime, mGuestToRemove and mConvertedFromPreCreated are not written, so they arrive
 * at 0 or false after unparcelling.
 */
package com.transsion.hubsdk.api.os;

import android.os.Parcel;
import android.os.Parcelable;

public class TranUserInfo implements Parcelable {
    public int mId;
    public String mLastLoggedInFingerprint;

    public int mSerialNumber;
    public int mFlags;
    public String mUserType;
    public String mName;
    public long mLastLoggedInTime;
    public String mIconPath;

    /**
     * The flag constants are single bits that are OR-ed into mFlags. For example, FLAG_ADMIN |
     * FLAG_INITIALIZED gives 0x12.
     */
    public static final int FLAG_PRIMARY = 0x00000001;
    public static final int FLAG_ADMIN = 0x00000002;
    public static final int FLAG_GUEST = 0x00000004;
    public static final int FLAG_RESTRICTED = 0x00000008;
    public static final int FLAG_INITIALIZED = 0x00000010;
    public static final int FLAG_MANAGED_PROFILE = 0x00000020;
    public static final int FLAG_DISABLED = 0x00000040;
    public static final int FLAG_QUIET_MODE = 0x00000080;
    public static final int FLAG_EPHEMERAL = 0x00000100;

    public static final int FLAG_DEMO = 0x00000200;

    public static final int FLAG_FULL = 0x00000400;

    public static final int FLAG_SYSTEM = 0x00000800;

    public static final int FLAG_PROFILE = 0x00001000;

    public static final String USER_TYPE_PROFILE_DUAL = "android.os.usertype.profile.DUAL";

    /**
     * isDualProfile reads the separate mIsDualProfile field, not this bit in mFlags.
     */
    public static final int FLAG_DUAL_PROFILE = 0x00008000;

    /**
     * Equal to TranUserHandle.USER_NULL, which is -10000.
     */
    public static final int NO_PROFILE_GROUP_ID = TranUserHandle.USER_NULL;

    public long mCreationTime;

    public boolean mGuestToRemove;

    public boolean mPreCreated;

    public int mRestrictedProfileParentId;

    public boolean mIsDualProfile;

    public int mProfileGroupId;

    public int mProfileBadge;

    public boolean mConvertedFromPreCreated;

    public boolean mPartial;

    /**
     * Leaves every field at its Java default. Note that mProfileGroupId starts at 0, not
     * NO_PROFILE_GROUP_ID.
     */
    public TranUserInfo() {
    }

    /**
     * The read order must match writeToParcel exactly. Each boolean comes back as true for any
     * nonzero byte.
     */
    protected TranUserInfo(Parcel in) {
        mId = in.readInt();
        mFlags = in.readInt();
        mUserType = in.readString();
        mName = in.readString();
        mSerialNumber = in.readInt();
        mIconPath = in.readString();
        mCreationTime = in.readLong();
        mPartial = in.readByte() != 0;
        mPreCreated = in.readByte() != 0;
        mLastLoggedInFingerprint = in.readString();
        mProfileBadge = in.readInt();
        mRestrictedProfileParentId = in.readInt();
        mProfileGroupId = in.readInt();
        mIsDualProfile = in.readByte() != 0;
    }

    /**
     * The Parcelable contract needs this creator to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<TranUserInfo> CREATOR = new Creator<TranUserInfo>() {
        @Override
        public TranUserInfo createFromParcel(Parcel in) {
            return new TranUserInfo(in);
        }

        @Override
        public TranUserInfo[] newArray(int size) {
            return new TranUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor, since adding or moving a field on
        // only one side shifts every later read.
        dest.writeInt(mId);
        dest.writeInt(mFlags);
        dest.writeString(mUserType);
        dest.writeString(mName);
        dest.writeInt(mSerialNumber);
        dest.writeString(mIconPath);
        dest.writeLong(mCreationTime);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte)(mPartial ? 1 : 0));
        dest.writeByte((byte)(mPreCreated ? 1 : 0));
        dest.writeString(mLastLoggedInFingerprint);
        dest.writeInt(mProfileBadge);
        dest.writeInt(mRestrictedProfileParentId);
        dest.writeInt(mProfileGroupId);
        dest.writeByte((byte) (mIsDualProfile ? 1 : 0));
    }

    public long getCreationTime() {
        return mCreationTime;
    }

    public int getFlags() {
        return mFlags;
    }

    public String getIconPath() {
        return mIconPath;
    }

    public int getId() {
        return mId;
    }

    public String getLastLoggedInFingerprint() {
        return mLastLoggedInFingerprint;
    }

    public String getName() {
        return mName;
    }

    public int getProfileBadge() {
        return mProfileBadge;
    }

    public int getProfileGroupId() {
        return mProfileGroupId;
    }

    public int getRestrictedProfileParentId() {
        return mRestrictedProfileParentId;
    }

    public int getSerialNumber() {
        return mSerialNumber;
    }

    public String getUserType() {
        return mUserType;
    }

    public boolean isDualProfile() {
        return mIsDualProfile;
    }

    public boolean isEnabled() {
        // Returns true when the disabled bit is clear. For example, mFlags 0x50
        // (INITIALIZED|DISABLED) gives 0x50 & 0x40 = 0x40, so the result is false.
        return (mFlags & FLAG_DISABLED) != FLAG_DISABLED;
    }

    public boolean isInitialized() {
        // For example, mFlags 0x12 gives 0x12 & 0x10 = 0x10, so the result is true.
        return (mFlags & FLAG_INITIALIZED) == FLAG_INITIALIZED;
    }

    public boolean isManagedProfile() {
        // Decided by the user type string alone. FLAG_MANAGED_PROFILE in mFlags is not consulted.
        return "android.os.usertype.profile.MANAGED".equals(mUserType);
    }

    public boolean isPartial() {
        return mPartial;
    }

    public boolean isPreCreated() {
        return mPreCreated;
    }

    public void setCreationTime(long creationTime) {
        mCreationTime = creationTime;
    }

    public void setDualProfile(boolean dualProfile) {
        mIsDualProfile = dualProfile;
    }

    /**
     * Replaces the whole mask rather than adding bits. Callers that want to keep existing flags
     * must OR them in first.
     */
    public void setFlags(int flags) {
        mFlags = flags;
    }

    public void setIconPath(String iconPath) {
        mIconPath = iconPath;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setLastLoggedInFingerprint(String lastLoggedInFingerprint) {
        mLastLoggedInFingerprint = lastLoggedInFingerprint;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPartial(boolean partial) {
        mPartial = partial;
    }

    public void setPreCreated(boolean preCreated) {
        mPreCreated = preCreated;
    }

    public void setProfileBadge(int profileBadge) {
        mProfileBadge = profileBadge;
    }

    public void setProfileGroupId(int profileGroupId) {
        mProfileGroupId = profileGroupId;
    }

    public void setRestrictedProfileParentId(int restrictedProfileParentId) {
        mRestrictedProfileParentId = restrictedProfileParentId;
    }

    public void setSerialNumber(int serialNumber) {
        mSerialNumber = serialNumber;
    }

    public void setUserType(String userType) {
        mUserType = userType;
    }
}
