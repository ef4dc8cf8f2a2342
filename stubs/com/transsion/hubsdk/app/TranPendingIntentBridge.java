/*
 * Stand-in for the phone maker's OS bridge to hidden PendingIntent members (its integrated core,
 * absent on stock Android). Hands on to the framework's own hidden PendingIntent.getIntent().
 */
package com.transsion.hubsdk.app;

import android.app.PendingIntent;
import android.content.Intent;

public class TranPendingIntentBridge {
    public Intent getIntent(PendingIntent pendingIntent) {
        return pendingIntent.getIntent();
    }
}
