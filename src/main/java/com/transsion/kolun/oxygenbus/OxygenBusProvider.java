/*
 * Hands out in-process server binders through a ContentProvider query: the first selection
 * argument names the service, and the matching server object is returned inside a one-column
 * BinderCursor for the calling process to read. Insert, update, delete and getType do nothing.
 */
package com.transsion.kolun.oxygenbus;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.util.Log;

import com.transsion.kolun.oxygenbus.common.BinderCursor;
import com.transsion.kolun.oxygenbus.impl.OxygenBusServiceImpl;
import com.transsion.kolun.oxygenbus.impl.SubscribeBusServerImpl;

public class OxygenBusProvider extends ContentProvider {

    public static final String AUTHORITY = "com.transsion.kolun.oxygenbus2.serviceBinder";
    /**
     * The path segment is part of the published URI, but query never checks the path.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/binder");
    public static final String SERVICE_OXYGEN_BUS = "oxygenBusService";
    public static final String SERVICE_SUBSCRIBE = "subscribeService";
    private static final String TAG = "OxygenBusProvider";

    public boolean onCreate() {
        return true;
    }

    public Uri insert(Uri uri, ContentValues contentvalues) {
        return null;
    }

    public int update(Uri uri, ContentValues contentvalues, String s, String[] as) {
        return 0;
    }

    public int delete(Uri uri, String s, String[] as) {
        return 0;
    }

    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only selectionArgs[0] is read; uri, projection, selection and sortOrder are ignored. An
     * unrecognised service name returns a null cursor. Both server objects are obtained with the
     * application context rather than the provider's context.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext().getApplicationContext();
        Binder binder;
        // 返回需要业务的binder
        if (selectionArgs[0].equals(SERVICE_OXYGEN_BUS)) {
            binder = OxygenBusServiceImpl.get(context);
            Log.d(TAG, "Query OxygenBusServiceImpl " + binder);
        } else if (selectionArgs[0].equals(SERVICE_SUBSCRIBE)) {
            binder = SubscribeBusServerImpl.get(context);
            Log.d(TAG, "Query SubscribeBusServerImpl " + binder);
        } else {
            return null;
        }

        return new BinderCursor(new String[]{"service"}, binder);
    }
}
