/*
 * Turns the system broadcasts for screen off, screen on and closing system dialogs into calls on a
 * Listener, and tells Home and Recents presses apart by the dialog-close reason extra. The filter
 * is built in the constructor, but the receiver is created only by the first setListener call, so
 * register and unregister do nothing until a listener has been set. Callers set a listener, then
 * register, and later unregister with the same Context.
 */
package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.transsion.deskclock.AppLog;

public class ScreenEventMonitor {

    private IntentFilter filter;

    private ScreenReceiver receiver;

    private Listener listener;

    private Context context;

    public ScreenEventMonitor(Context context) {
        this.context = context;


        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // The same receiver is kept across calls and reads the listener through getListener on
        // every broadcast, so replacing the listener takes effect without registering again.
        if (this.receiver == null) {
            this.receiver = new ScreenReceiver();
        }
    }

    public void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Only the "homekey" and "recentapps" reasons reach the listener; a missing reason
                // or any other reason is ignored.
                if (reason != null) {
                    AppLog.log("screen action:"+action+",reason:"+reason);
                    if (getListener() != null) {
                        if (reason.equals("homekey")) {
                            getListener().onHomePressed();
                        } else if (reason.equals("recentapps")) {
                            getListener().onRecentAppsPressed();
                        }
                    }
                }
            }else if(action.equals(Intent.ACTION_SCREEN_OFF)){
                AppLog.log("screen action:"+action);
                // A receiver exists only after setListener, but setListener(null) may have cleared
                // the listener since.
                if (getListener() != null) {
                    getListener().onScreenOff();
                }
            }else if(action.equals(Intent.ACTION_SCREEN_ON)){
                AppLog.log("screen action:"+action);
                if (getListener() != null) {
                    getListener().onScreenOn();
                }
            }
        }
    }

    Listener getListener() {
        return this.listener;
    }

    public interface Listener {
        void onHomePressed();

        void onRecentAppsPressed();

        void onScreenOff();

        void onScreenOn();
    }

}
