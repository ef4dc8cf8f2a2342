/*
 * Takes a result string, puts it under key "v" in a BundledException named "cleanupEvents_off",
 * passes that to ErrorDispatcher and logs it; the SyncManager argument is ignored.
 */
package app.athena;

import android.os.Bundle;

import app.info.BundledException;
import app.info.ErrorDispatcher;
import app.tracing.DataCallback;

class CleanupTidListener implements DataCallback<String> {

    CleanupTidListener(SyncManager sync) {
    }

    @Override
    public void onResult(String cleanupList) {
        Bundle bundle = new Bundle();
        bundle.putString("v", cleanupList);
        BundledException exception = new BundledException("cleanupEvents_off", bundle);
        ErrorDispatcher.getInstance().dispatch(exception);

        AthenaUtil.logger.info("handleTidChange cleanupList = " + cleanupList);
    }

}
