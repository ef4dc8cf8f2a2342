package com.transsion.apiinvoke.ipc;

import android.os.Parcel;

/**
 * Writes and reads one value type to and from a Parcel; registered in TypeParcelFactor.
 */
public interface ITypeParcel<T> {
    /**
     * Must read back exactly what writeToParcel wrote for the same cls, in the same order.
     */
    T readFormParcel(Parcel parcel, Class cls);

    void writeToParcel(Parcel parcel, Class cls, T value, int flags);
}
