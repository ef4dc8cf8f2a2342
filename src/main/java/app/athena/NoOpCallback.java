/*
 * Item callback whose result and completion methods do nothing; the SyncManager argument is
 * ignored.
 */
package app.athena;

import gslb.Callbacks;

class NoOpCallback implements Callbacks.ItemCallback {

    NoOpCallback(SyncManager sync) {
    }

    @Override
    public void onResult(String json) {
    }

    @Override
    public void onComplete() {
    }
}
