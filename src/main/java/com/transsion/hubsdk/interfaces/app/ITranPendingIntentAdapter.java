/*
 * Declares one call that returns the Intent for a given PendingIntent.
 */
package com.transsion.hubsdk.interfaces.app;

import android.app.PendingIntent;
import android.content.Intent;

public interface ITranPendingIntentAdapter {
    Intent getIntent(PendingIntent pendingIntent);
}
