/*
 * Declares entry points for starting a PendingIntent from a view or on a given screen id. Called
 * locally, each method only logs an error under the SDK tag and returns false, or null in the case
 * of getLaunchOptions.
 */
package com.transsion.secondaryhome;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
public class PendingIntentManager {
    /**
     * A null pair means there is neither a launch intent nor options to use.
     */
    private static Pair<Intent, ActivityOptions> getLaunchOptions(int defaultDisplay) {
        Log.e("kolun_secondaryHome_sdk", "PendingIntentManager.getLaunchOptions() method Local direct call is not supported!!!");
        return null;
    }

    /**
     * Callers that check the boolean get false from every overload, which is the same result as a
     * failed start.
     */
    public static boolean startPendingIntent(View view, PendingIntent pendingIntent) {
        Log.e("kolun_secondaryHome_sdk", "PendingIntentManager.startPendingIntent() method Local direct call is not supported!!!");
        return false;
    }

    private static boolean startPendingIntent(Context context, PendingIntent pendingIntent, Pair<Intent, ActivityOptions> startActivity) {
        Log.e("kolun_secondaryHome_sdk", "PendingIntentManager.startPendingIntent() method Local direct call is not supported!!!");
        return false;
    }

    /**
     * The screen id argument is not used.
     */
    public static boolean startPendingIntent(Context context, int sceenId, PendingIntent pendingIntent) {
        Log.e("kolun_secondaryHome_sdk", "PendingIntentManager.startPendingIntent() method Local direct call is not supported!!!");
        return false;
    }
}
