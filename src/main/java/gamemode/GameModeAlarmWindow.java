/*
 * Shows an alarm as a small overlay at the top of the screen, with a sliding drawer holding a
 * title, a message, a snooze button and an off button. setAlarmData must run first, because
 * showWindow reads the stored id and texts. showWindow inflates the layout, adds it to the
 * WindowManager, and starts three listeners: the click and drawer handlers, an orientation
 * listener, and a screen-off receiver. Snoozing, dismissing, or swiping the drawer shut each sends
 * an AlarmStateManager intent to a service and then removes the overlay through closeWindow. When
 * the screen turns off, AlarmActivity is opened for the same alarm id.
 */
package gamemode;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.alarms.AlarmActivity;
import com.transsion.deskclock.alarms.AlarmStateManager;
import com.transsion.deskclock.provider.AlarmInstance;

public class GameModeAlarmWindow implements SlidingDrawer.OnDrawerCloseListener, View.OnClickListener {
    private LinearLayout floatView;
    private LayoutInflater inflater;
    private WindowManager windowManager;
    private Context context;

	private ImageView snoozeButton;
	private ImageView offButton;
	private TextView titleView;
	private TextView contentView;
	private SlidingDrawer drawer;
	private String titleText;
    private String contentText;
	/**
	 * Read only when a button, drawer or screen-off event fires, so the id from the latest
	 * setAlarmData call is the one acted on.
	 */
	private long    alarmId;

    private int lastOrientation;
    private int initialOrientation;
    private int currentOrientation;
    private OrientationEventListener orientationListener;

    /**
     * Makes sure registering and unregistering happen in pairs, because showWindow runs again on
     * every rotation.
     */
    protected boolean receiverRegistered;
    /**
     * Runs while the overlay is up. Turning the screen off opens the full alarm screen for alarmId
     * in a new task, since the context may not be an activity.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("GameModeAlarmWindow", "receiver screen off start alarmActivity");
            Intent alarmintent = AlarmInstance.createIntent(GameModeAlarmWindow.this.context, AlarmActivity.class,
                    alarmId);
            alarmintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameModeAlarmWindow.this.context.startActivity(alarmintent);
        }
    };

	public GameModeAlarmWindow(Context context) {
        this.context = context;
		this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.initialOrientation = getScreenOrientation();
        // The sensor fires often, but showWindow only redraws when the configuration orientation
        // changes. The listener also turns itself off once the overlay is gone.
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if(!isWindowShowing()) {
                    orientationListener.disable();
                    return;
                }

                // lastOrientation starts at 0, which matches neither ORIENTATION_PORTRAIT (1) nor
                // ORIENTATION_LANDSCAPE (2). So the first callback while showing always rebuilds
                // the view once.
                currentOrientation = getScreenOrientation();
                if(currentOrientation != lastOrientation) showWindow();
                lastOrientation = getScreenOrientation();
            }
        };
	}

    /**
     * Convert Dp to Pixel
     */
    private int dpToPixels(Context context, float dpValue) {
        // Scales by screen density and truncates, e.g. 10dp at density 2.75 is 27.5, which becomes
        // 27 px.
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        return pxValue;
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Point size = new Point();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        lp.format = PixelFormat.TRANSLUCENT;
        // Not focusable and not touch-modal, so key input stays with the app underneath and
        // touches outside the overlay pass through to it.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // In portrait the overlay sits 40dp from the top; otherwise 4dp below the status bar. At
        // density 2 with a 48 px status bar, that gives y=80 in portrait and 8+48=56 in landscape.
        lp.y = getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT ?
                dpToPixels(context, 40) : dpToPixels(context, 4f) + getStatusBarHeight();
        lp.setTitle("GameMode clock Heads Up");
        windowManager.getDefaultDisplay().getRealSize(size);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.packageName = context.getPackageName();
        return lp;
    }

    private int getScreenOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getStatusBarHeight() {
        //获取status_bar_height资源的ID
        Resources resources = Resources.getSystem();
        // Reads the platform status bar dimension. If the identifier is not found it returns 0,
        // and getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public void closeWindow() {
		if (floatView != null) {
            // If removeView throws, the exception is only logged, and floatView and the
            // orientation listener are left as they were.
            try {
                windowManager.removeView(floatView);
                floatView = null;
                orientationListener.disable();
            } catch (Exception e) {
                Log.e("FloatWindow", "close failed : " + e);
            }
		}
        // Runs even when floatView is already null, so a second closeWindow is harmless once
        // receiverRegistered is false.
        if (receiverRegistered && screenOffReceiver != null) {
            context.unregisterReceiver(screenOffReceiver);
            receiverRegistered = false;
        }
    }

	@Override
	public void onClick(View v) {
	    switch(v.getId()) {
	        case R.id.alarm_snooze: {
                // Snooze and off send the same kind of intent, differing only in tag and state
                // value, then close the overlay. Other ids, such as a click on the whole view,
                // fall to default and do nothing.
                Intent dismissIntent = AlarmStateManager.createStateChangeIntent(context, "SNOOZE_TAG",
                        alarmId, 4);
                dismissIntent.putExtra("intent.extra.from.notification", true);
                context.startService(dismissIntent);
                closeWindow();
            }
            break;
	        case R.id.alarm_off: {
                Intent dismissIntent = AlarmStateManager.createStateChangeIntent(context, "DISMISS_TAG",
                        alarmId, 7);
                dismissIntent.putExtra("intent.extra.from.notification", true);
                context.startService(dismissIntent);
                closeWindow();
            }
            break;
            default: break;
        }
	}

    /**
     * 抽屉向上关闭后，直接关闭浮窗，并进入稍睡状态
     */
    @Override
    public void onDrawerClosed() {
        // The overlay is removed before the snooze request is sent, so a swipe-up and a snooze tap
        // end in the same state.
        closeWindow();

        Intent intent = AlarmStateManager.createStateChangeIntent(context, "SNOOZE_TAG",
                alarmId, 4);
        intent.putExtra("intent.extra.from.notification", true);
        context.startService(intent);

    }

    @SuppressLint("ClickableViewAccessibility")
    public void showWindow() {

		inflater = LayoutInflater.from(context);
		// Removes the attached view before inflating a new one, so a rotation redraw leaves one
		// overlay rather than stacking two.
		if(floatView != null && floatView.isShown()) windowManager.removeView(floatView);
		floatView = (LinearLayout) inflater.inflate(R.layout.view_alarm_game_model, null);
		
		drawer = floatView.findViewById(R.id.slidingDrawer);
		titleView = floatView.findViewById(R.id.notification_title);
		contentView = floatView.findViewById(R.id.notification_content);
		snoozeButton = floatView.findViewById(R.id.alarm_snooze);
		offButton = floatView.findViewById(R.id.alarm_off);
		
		// Shows whatever setAlarmData last stored; if it was never called, the text views receive
		// null.
		titleView.setText(titleText);
		contentView.setText(contentText);
        //抽屉自动打开
		drawer.animateOpen();

		// Uses layout params built from the current orientation, which is why a rotation rebuilds
		// the whole view.
		windowManager.addView(floatView, createLayoutParams());
        //抽屉关闭监听
		drawer.setOnDrawerCloseListener(this);
        //抽屉按钮点击
		snoozeButton.setOnClickListener(this);
		offButton.setOnClickListener(this);
        //整个抽屉View的点击
		floatView.setOnClickListener(this);

		orientationListener.enable();

        // Tracks raw screen Y so a swipe still measures correctly while the drawer animates under
        // the finger.
        floatView.setOnTouchListener(new View.OnTouchListener() {
            private float downY = 0;
            // lastY is reset to downY on each press, so a tap with no move measures zero.
            private float lastY = 500;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = ev.getRawY();
                        lastY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastY = ev.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Positive when the finger moved up, e.g. down at 800 and last move at 760
                        // gives 40 px. At density 3 the threshold is 30 px, so the drawer closes,
                        // which in turn fires onDrawerClosed.
                        float distance = downY - lastY;
                        if (distance > dpToPixels(context, 10f) && drawer != null) {
                            drawer.animateClose();
                        }
                        break;
                }
                // Returns false so the touch still reaches the click listeners and the drawer
                // itself.
                return false;
            }
        });

        // Registered on first show only; closeWindow clears the flag so the next show registers
        // again.
        if (!receiverRegistered) {
            IntentFilter offFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(screenOffReceiver, offFilter);
            receiverRegistered = true;
        }
	}
	
	public boolean isWindowShowing(){
		return floatView != null && floatView.isShown();
	}

	/**
	 * Only stores the values; the overlay picks them up on its next showWindow.
	 */
	public void setAlarmData(long id, String title, String msg) {
		this.alarmId = id;
	    this.titleText = title;
	    this.contentText = msg;
	}

	public void openWindow() {
        showWindow();
	}
}
