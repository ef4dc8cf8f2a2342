package com.transsion.apiinvoke.ipc.typeparcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.transsion.apiinvoke.ipc.ITypeParcel;

/**
 * Sends the interface's binder; the reading side wraps it again with the nested
 * {@code Stub.asInterface(IBinder)} of the declared interface type, if it has one.
 */
public class IInterfaceTypeParcel implements ITypeParcel<IInterface> {

    @Override
    public IInterface readFormParcel(Parcel parcel, Class cls) {
        IBinder binder = parcel.readStrongBinder();
        // A null binder, or no declared type, yields null without trying reflection.
        if (binder == null || cls == null) {
            return null;
        }
        try {
            // "$Stub" is the binary name of a nested class Stub, as the binder interfaces declare.
            // It is loaded with cls's own loader.
            Class<?> stub = Class.forName(cls.getName() + "$Stub", true, cls.getClassLoader());
            return (IInterface) stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
        } catch (ReflectiveOperationException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, Class cls, IInterface value, int flags) {
        // The value must be non-null, because asBinder is called on it directly.
        parcel.writeStrongBinder(value.asBinder());
    }
}
