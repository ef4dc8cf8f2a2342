/*
 * Stand-in for the advertising-id service that AdvertisingIdClient binds (an outside ad service).
 * Transaction 1 answers the id it was made with, transaction 2 its limit-tracking flag.
 */
package advertising;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class AdIdServiceBinder extends Binder {

    private static final String DESCRIPTOR =
            "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final String advertisingId;
    private final boolean limitTracking;

    public AdIdServiceBinder(String advertisingId, boolean limitTracking) {
        this.advertisingId = advertisingId;
        this.limitTracking = limitTracking;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            reply.writeNoException();
            reply.writeString(advertisingId);
            return true;
        } else if (code == 2) {
            data.enforceInterface(DESCRIPTOR);
            data.readInt();
            reply.writeNoException();
            reply.writeInt(limitTracking ? 1 : 0);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
