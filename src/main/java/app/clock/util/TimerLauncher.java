/*
 * Starts a countdown timer by sending a set-timer intent, carrying the length and skip-UI extras,
 * to the app's own HandleApiCalls activity. NEW_TASK lets a non-activity context start it.
 */
package app.clock.util;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;

import com.transsion.deskclock.HandleApiCalls;

public class TimerLauncher {

    public static void startTimer(Context context, int length, boolean skipUi) {
        Intent intent = new Intent(context, HandleApiCalls.class);
        intent.setAction(AlarmClock.ACTION_SET_TIMER);
        intent.putExtra(AlarmClock.EXTRA_LENGTH, length);
        intent.putExtra(AlarmClock.EXTRA_SKIP_UI, skipUi);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
