package fold;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the outer-screen timer widget that something it shows changed in the app: 10 = the scene
 * list or the timer changed, 11 = the device folded. The widget then pushes itself again.
 */
public class FoldEventSender {
    /**
     * Must match the action the widget's receiver listens for.
     */
    public static final String FOLD_EVENT_ACTION = "com.beldevo.outscreen.action.FOLD_EVENT_ACTION";
    public static final String EVENT_CODE = "foldEventCode";
    private static final String TIMER_WIDGET = "com.transsion.deskclock.smallfoldingscreen.widget.TimerWidget";

    private static final FoldEventSender sInstance = new FoldEventSender();

    public static FoldEventSender getInstance() {
        return sInstance;
    }

    public void sendEvent(Context context, int code) {
        Intent intent = new Intent(FOLD_EVENT_ACTION);
        // An explicit component in this app's package, so only the timer widget receives it.
        intent.setComponent(new ComponentName(context, TIMER_WIDGET));
        // 10 for a scene list or timer change, 11 for a fold.
        intent.putExtra(EVENT_CODE, code);
        context.sendBroadcast(intent);
    }
}
