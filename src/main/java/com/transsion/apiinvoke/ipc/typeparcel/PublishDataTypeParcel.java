/*
 * Writes a PublishData as its publisher followed by its data, each through TypeParcelFactor, and
 * reads them back in that order into PublishData.create.
 */
package com.transsion.apiinvoke.ipc.typeparcel;

import android.os.Parcel;

import com.transsion.apiinvoke.ipc.ITypeParcel;
import com.transsion.apiinvoke.ipc.TypeParcelFactor;
import com.transsion.apiinvoke.subscribe.PublishData;
import com.transsion.apiinvoke.subscribe.Publisher;

import java.io.Serializable;

public class PublishDataTypeParcel implements ITypeParcel<PublishData> {

    @Override
    public PublishData readFormParcel(Parcel parcel, Class cls) {
        TypeParcelFactor factor = TypeParcelFactor.getFactor();
        Publisher publisher = (Publisher) factor.readFormParcel(parcel, Publisher.class);
        // The data is read and written under the Serializable key, whatever its actual class.
        Serializable data = (Serializable) factor.readFormParcel(parcel, Serializable.class);
        return PublishData.create(publisher, data);
    }

    @Override
    public void writeToParcel(Parcel parcel, Class cls, PublishData publishData, int flags) {
        TypeParcelFactor factor = TypeParcelFactor.getFactor();
        // The publisher goes first, because the reader expects it before the data.
        factor.writeToParcel(parcel, Publisher.class, publishData.getPublisher(), flags);
        factor.writeToParcel(parcel, Serializable.class, publishData.getData(), flags);
    }
}
