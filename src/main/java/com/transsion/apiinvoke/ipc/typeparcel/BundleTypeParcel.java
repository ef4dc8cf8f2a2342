/*
 * Passes a Bundle through a Parcel with the platform's own bundle encoding.
 */
package com.transsion.apiinvoke.ipc.typeparcel;

import android.os.Bundle;
import android.os.Parcel;

import com.transsion.apiinvoke.ipc.ITypeParcel;

public class BundleTypeParcel implements ITypeParcel<Bundle> {

    @Override
    public Bundle readFormParcel(Parcel parcel, Class cls) {
        // Uses this class's loader to unmarshal any Parcelable values stored in the bundle.
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, Class cls, Bundle bundle, int flags) {
        parcel.writeBundle(bundle);
    }
}
