/*
 * Reading unmarshalls the bytes into a pooled Parcel and lets the given Creator read the object.
 * Writing flattens the Parcelable with flags 0 and marshalls the whole parcel.
 */
package com.transsion.secondaryhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.secondaryhome.common.KolunKeep;

/**
 * Converts parcelables to and from byte arrays.
 */

@KolunKeep
public class ParcelUtil {

    public static <T extends Parcelable> T getParcelableInByteArray(byte[] data, Parcelable.Creator<T> creator) {
        Parcel obtain = Parcel.obtain();
        obtain.setDataPosition(0);
        obtain.unmarshall(data, 0, data.length);
        // unmarshall leaves the position at the end of the data, so the parcel must be rewound
        // before the Creator reads it.
        obtain.setDataPosition(0);
        return creator.createFromParcel(obtain);
    }


    public static byte[] parcel2Bytes(Parcel parcel) {
        return parcel.marshall();
    }

    public static byte[] parcel2Bytes(Parcelable wcs) {
        Parcel obtain = Parcel.obtain();
        obtain.setDataPosition(0);
        wcs.writeToParcel(obtain, 0);
        return parcel2Bytes(obtain);
    }
}
