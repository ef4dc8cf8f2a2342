/*
 * Extracts the Intent wrapped by a PendingIntent by delegating to TranPendingIntentBridge.
 */
package com.transsion.hubsdk.core.app;

import android.app.PendingIntent;
import android.content.Intent;

import com.transsion.hubsdk.app.TranPendingIntentBridge;
import com.transsion.hubsdk.interfaces.app.ITranPendingIntentAdapter;

public class TranThubPendingIntent implements ITranPendingIntentAdapter {
    @Override
    public Intent getIntent(PendingIntent pendingIntent) {
        // A new bridge is created on every call; no state is kept between calls.
        return new TranPendingIntentBridge().getIntent(pendingIntent);
    }
}
