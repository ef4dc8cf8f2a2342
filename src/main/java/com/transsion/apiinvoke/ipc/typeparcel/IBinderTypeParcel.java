/*
 * Passes a raw binder through a Parcel as a strong reference; the receiver gets a proxy or, within
 * the same process, the original object.
 */
package com.transsion.apiinvoke.ipc.typeparcel;

import android.os.IBinder;
import android.os.Parcel;

import com.transsion.apiinvoke.ipc.ITypeParcel;

public class IBinderTypeParcel implements ITypeParcel<IBinder> {

    @Override
    public IBinder readFormParcel(Parcel parcel, Class cls) {
        return parcel.readStrongBinder();
    }

    @Override
    public void writeToParcel(Parcel parcel, Class cls, IBinder binder, int flags) {
        parcel.writeStrongBinder(binder);
    }
}
