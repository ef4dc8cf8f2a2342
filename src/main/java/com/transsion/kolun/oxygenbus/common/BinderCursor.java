package com.transsion.kolun.oxygenbus.common;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * A one-row cursor that carries a binder in its extras, which a cross-process query hands to the
 * querying side along with the rows.
 */
public class BinderCursor extends MatrixCursor {

    private static final String KEY_BINDER = "binder";
    private final Bundle mExtras = new Bundle();

    public BinderCursor(String[] columnNames, Binder binder) {
        super(columnNames);
        mExtras.putBinder(KEY_BINDER, binder);
        // Adds one row of nulls, one per column, so the cursor isn't empty; the binder is only in
        // the extras.
        addRow(new Object[columnNames.length]);
    }

    @Override
    public Bundle getExtras() {
        return mExtras;
    }

    public static IBinder getBinder(Cursor cursor) {
        // A query that reached no provider gives a null cursor.
        if (cursor == null) {
            return null;
        }
        Bundle extras = cursor.getExtras();
        return extras == null ? null : extras.getBinder(KEY_BINDER);
    }
}
