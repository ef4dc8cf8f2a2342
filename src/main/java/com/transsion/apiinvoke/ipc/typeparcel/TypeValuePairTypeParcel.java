/*
 * Writes a TypeValuePair as its value class, then its name, then the value itself, so the reader
 * learns which handler to use before it reaches the value.
 */
package com.transsion.apiinvoke.ipc.typeparcel;

import android.os.Parcel;

import com.transsion.apiinvoke.invoke.TypeValuePair;
import com.transsion.apiinvoke.ipc.ITypeParcel;
import com.transsion.apiinvoke.ipc.TypeParcelFactor;

/**
 * The value is written with its own declared type, so numbers and strings keep their class.
 */
public class TypeValuePairTypeParcel implements ITypeParcel<TypeValuePair> {

    @Override
    public TypeValuePair readFormParcel(Parcel parcel, Class cls) {
        TypeParcelFactor factor = TypeParcelFactor.getFactor();
        Class type = (Class) factor.readFormParcel(parcel, Class.class);
        String name = (String) factor.readFormParcel(parcel, String.class);
        // A null type means nothing follows the name, so no value is read. For example, a pair of
        // Integer 5 named count goes out as Integer.class, "count", then 5 under the Integer key.
        Object value = type == null ? null : factor.readFormParcel(parcel, type);
        if (type == null && value == null) {
            // The name read for such a pair is dropped; the pair comes back as
            // TypeValuePair.empty().
            return TypeValuePair.empty();
        }
        return TypeValuePair.create(type, value, name);
    }

    @Override
    public void writeToParcel(Parcel parcel, Class cls, TypeValuePair pair, int flags) {
        TypeParcelFactor factor = TypeParcelFactor.getFactor();
        Class type = pair.getValueType();
        factor.writeToParcel(parcel, Class.class, type, flags);
        factor.writeToParcel(parcel, String.class, pair.getName(), flags);
        if (type != null) {
            factor.writeToParcel(parcel, type, pair.getValue(), flags);
        }
    }
}
