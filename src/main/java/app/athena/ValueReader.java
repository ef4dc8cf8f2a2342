package app.athena;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads one value that another app's content provider publishes at a URI; "" when there is no
 * such provider or value.
 */
class ValueReader {

    private static ValueReader instance;

    private final Context context;

    private ValueReader(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized ValueReader getInstance(Context context) {
        if (instance == null) {
            instance = new ValueReader(context);
        }
        return instance;
    }

    String read(String uri) {
        // query may return null when no such provider exists. try-with-resources skips closing a
        // null resource.
        try (Cursor c = context.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                // Only the first column of the first row is read. A null cell reads as "".
                String value = c.getString(0);
                return value == null ? "" : value;
            }
        }
        return "";
    }
}
