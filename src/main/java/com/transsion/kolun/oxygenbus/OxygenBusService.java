package com.transsion.kolun.oxygenbus;

import android.content.Context;
import android.database.Cursor;
import android.os.IBinder;

import com.transsion.kolun.oxygenbus.common.BinderCursor;

/**
 * Client-side access to the bus: asks the bus's OxygenBusProvider for its server binders. Every
 * lookup queries again, so a bus that restarted is found anew; null when no bus answers.
 */
public class OxygenBusService {

    public static IOxygenBusServer getOxygenBusServer(Context context) {
        IBinder binder = queryBinder(context, OxygenBusProvider.SERVICE_OXYGEN_BUS);
        // asInterface wraps a remote binder in a proxy, or returns the local object when it is in
        // the same process.
        return binder == null ? null : IOxygenBusServer.Stub.asInterface(binder);
    }

    public static ISubscribeBusServer getSubscribeServer(Context context) {
        IBinder binder = queryBinder(context, OxygenBusProvider.SERVICE_SUBSCRIBE);
        return binder == null ? null : ISubscribeBusServer.Stub.asInterface(binder);
    }

    public static boolean isOxygenBusConnected(Context context) {
        // Runs a full provider query on every call; nothing is cached.
        return getOxygenBusServer(context) != null;
    }

    private static IBinder queryBinder(Context context, String service) {
        // The service name goes to the provider in selectionArgs; try-with-resources closes the
        // cursor even if reading it fails.
        try (Cursor cursor = context.getContentResolver().query(OxygenBusProvider.CONTENT_URI,
                null, null, new String[]{service}, null)) {
            IBinder binder = BinderCursor.getBinder(cursor);
            // A dead binder counts as no bus, so a bus that crashed shows as absent instead of
            // giving a stale proxy.
            return binder != null && binder.isBinderAlive() ? binder : null;
        } catch (Exception e) {
            return null;
        }
    }
}
