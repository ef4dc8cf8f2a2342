/*
 * Carries three strings across process boundaries as an Android Parcelable. writeToParcel writes
 * the package, class and service names in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.transsion.kolun.oxygenbus.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceEntity implements Parcelable {
    private String packageName;
    private String className;
    private String serviceName;

    public ServiceEntity(String packageName, String className, String serviceName) {
        this.packageName = packageName;
        this.className = className;
        this.serviceName = serviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClassName() {
        return className;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(className);
        dest.writeString(serviceName);
    }

    /**
     * The Parcelable machinery looks up this static CREATOR to rebuild instances and arrays on the
     * receiving side.
     */
    public static final Creator<ServiceEntity> CREATOR = new Creator<ServiceEntity>() {
        @Override
        public ServiceEntity createFromParcel(Parcel source) {
            return new ServiceEntity(source);
        }

        @Override
        public ServiceEntity[] newArray(int size) {
            return new ServiceEntity[size];
        }
    };

    /**
     * The fields are read in the exact order writeToParcel wrote them.
     */
    protected ServiceEntity(Parcel in) {
        packageName = in.readString();
        className = in.readString();
        serviceName = in.readString();
    }
}
