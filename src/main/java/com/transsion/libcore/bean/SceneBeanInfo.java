/*
 * Carries one timer scene across processes as a Parcelable with plain getters and setters. Ten
 * fields go through the Parcel, and the Parcel constructor reads them in the same order that
 * writeToParcel writes them.
 */
package com.transsion.libcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One timer scene (preset) as handed to the outer-screen widgets. The icon id indexes the scene
 * icons; a name id of -1 means the scene carries its own name.
 */
public class SceneBeanInfo implements Parcelable {

    private int id;
    private int iconID;
    /**
     * hour, minutes and second are stored as given, with no range check and no carry between them.
     */
    private int hour;
    private int minutes;
    private int second;
    private String name;
    /**
     * -1 is the default only for a new object; an unparcelled object takes whatever nameID was
     * written.
     */
    private int nameID = -1;
    private boolean select;
    private boolean addIcon;
    private boolean showLockScreen;

    public SceneBeanInfo() {
    }

    /**
     * Keep this read order in step with writeToParcel. Each boolean is an int, and any non-zero
     * value reads as true.
     */
    protected SceneBeanInfo(Parcel in) {
        id = in.readInt();
        iconID = in.readInt();
        hour = in.readInt();
        minutes = in.readInt();
        second = in.readInt();
        // name may be null, either because null was written or because it was never set.
        name = in.readString();
        nameID = in.readInt();
        select = in.readInt() != 0;
        addIcon = in.readInt() != 0;
        showLockScreen = in.readInt() != 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameID() {
        return nameID;
    }

    public void setNameID(int nameID) {
        this.nameID = nameID;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setAddIcon(boolean addIcon) {
        this.addIcon = addIcon;
    }

    public boolean isShowLockScreen() {
        return showLockScreen;
    }

    public void setShowLockScreen(boolean showLockScreen) {
        this.showLockScreen = showLockScreen;
    }

    /**
     * Booleans go out as 1 or 0, and the field order here is the layout the Parcel constructor
     * expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(iconID);
        dest.writeInt(hour);
        dest.writeInt(minutes);
        dest.writeInt(second);
        dest.writeString(name);
        dest.writeInt(nameID);
        dest.writeInt(select ? 1 : 0);
        dest.writeInt(addIcon ? 1 : 0);
        dest.writeInt(showLockScreen ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SceneBeanInfo> CREATOR = new Creator<SceneBeanInfo>() {
        @Override
        public SceneBeanInfo createFromParcel(Parcel in) {
            return new SceneBeanInfo(in);
        }

        @Override
        public SceneBeanInfo[] newArray(int size) {
            return new SceneBeanInfo[size];
        }
    };
}
