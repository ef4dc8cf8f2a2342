package app.athena;

import android.content.Context;

/**
 * Reads the device's athena id from the data service's provider (see
 * {@link AthenaUtil#hasDataService}); "" when the service is not installed.
 */
class AthenaIdReader {

    private static final String URI = "content://com.transsion.dataservice.provider/athena_id";

    private static AthenaIdReader instance;

    private final Context context;

    private AthenaIdReader(Context context) {
        // Only the application context is kept, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context from the first call is the one used; contexts passed later are ignored.
     */
    static synchronized AthenaIdReader getInstance(Context context) {
        if (instance == null) {
            instance = new AthenaIdReader(context);
        }
        return instance;
    }

    String read() {
        return ValueReader.getInstance(context).read(URI);
    }
}
