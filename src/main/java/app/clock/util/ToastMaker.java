/*
 * Shows a toast-styled view by adding it directly to the WindowManager instead of going through
 * Toast, then removes it after a delay. A platform Toast is built only to borrow its default x and
 * y offsets. show adds the view and queues message 2 on the handler. hide, run by that message or
 * called directly, cancels pending messages, removes the view and nulls both the window manager
 * and the view. An instance therefore serves one show and hide cycle.
 */
package app.clock.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media.R;

public class ToastMaker {
    private final ToastHandler handler;
    private WindowManager windowManager;
    private View view;
    private final WindowManager.LayoutParams params;
    /**
     * Multiplier for the hide delay: the view stays for duration × 3000 ms.
     */
    private final int duration;

    private ToastMaker(Context context, String text, Drawable icon, int duration) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        handler = new ToastHandler();
        Toast toast = new Toast(context);
        view = createView(context, text, icon);

        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.type = WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG;
        params.setTitle("Toast");
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.x = toast.getXOffset();
        params.y = toast.getYOffset();
        // The window never takes focus or touches, so input passes to whatever is beneath, and it
        // keeps the screen on while it is shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.duration = duration;
    }

    private View createView(Context context, String text, Drawable icon) {
        Log.d("KeyguardToastUtils", "getTextToastView: " + icon);
        view = LayoutInflater.from(context).inflate(com.transsion.deskclock.R.layout.text_toast, null);
        TextView tv = view.requireViewById(androidx.media.R.id.text);
        tv.setText(text);
        ImageView imageView = view.requireViewById(androidx.media.R.id.icon);
        // A null icon sets the ImageView to GONE so it takes no space; otherwise the drawable is
        // shown.
        if (icon != null) {
            imageView.setImageDrawable(icon);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return view;
    }

    public static ToastMaker makeText(Context context, String text, int duration) {
        return makeTextWithIcon(context, text, null, duration);
    }

    public static ToastMaker makeTextWithIcon(Context context, String text, Drawable icon, int duration) {
        return new ToastMaker(context, text, icon, duration);
    }

    public void hide() {
        // Cancelling a pending message 2 first stops a timed hide from following a manual one.
        handler.removeMessages(2);
        windowManager.removeView(view);
        view = null;
        windowManager = null;
    }

    public void show() {
        // Example: duration 1 keeps the view for 3000 ms and duration 2 for 6000 ms, while
        // duration 0 queues the hide at once.
        windowManager.addView(view, params);
        // message 2 hides the toast once the duration has passed
        handler.sendEmptyMessageDelayed(2, duration * 3000L);
    }

    private class ToastHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                hide();
            }
        }
    }
}
