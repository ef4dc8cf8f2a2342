/*
 * Shows an expired timer as a top-of-screen overlay, with a drawer holding the label, a countdown
 * chronometer and an off button. setTimerData must be called before showWindow, which inflates the
 * layout, starts the countdown, adds the view, and registers click, drawer, orientation and
 * screen-off listeners. Pressing off or swiping the drawer shut removes the overlay via
 * closeWindow and asks TimerService to reset expired timers. When the screen turns off,
 * ExpiredTimersActivity is opened instead. showWindow and closeWindow are synchronized on the
 * instance, so a rebuild and a removal cannot interleave.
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
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.timer.ExpiredTimersActivity;
import com.transsion.deskclock.timer.TimerService;

public class GameModeTimerWindow implements SlidingDrawer.OnDrawerCloseListener, View.OnClickListener {
    private LinearLayout floatView;
    private LayoutInflater inflater;
    private WindowManager windowManager;
    private Context context;

	private ImageView offButton;
	private TextView titleView;
	private Chronometer countdownView;
	private SlidingDrawer drawer;
	private String timerLabel;
	private long timerBase;

    private int lastOrientation;
    private int initialOrientation;
    private int currentOrientation;
    private OrientationEventListener orientationListener;

    protected boolean receiverRegistered;
    /**
     * The activity is launched in a new task, because the stored context may not be an activity,
     * and is flagged as not started by a user action.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("GameModeTimerWindow", "receiver screen off start ExpiredTimersActivity");
            Intent expiredIntent = new Intent(context, ExpiredTimersActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_NO_USER_ACTION);

            GameModeTimerWindow.this.context.startActivity(expiredIntent);
        }
    };

	public GameModeTimerWindow(Context context) {
        this.context = context;
		this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.initialOrientation = getScreenOrientation();
        // Rebuilds through showWindow only when the configuration orientation differs from the
        // last one seen. lastOrientation starts at 0, so the first callback while the overlay is
        // visible redraws once. Once the overlay is gone, the listener disables itself.
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if(!isWindowShowing()) {
                    orientationListener.disable();
                    return;
                }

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
        // Density-scaled and truncated toward zero, e.g. 10dp at density 3 is 30 px.
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        return pxValue;
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Point size = new Point();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        lp.format = PixelFormat.TRANSLUCENT;
        // Without focus and without touch-modal mode, keys stay with the foreground app and
        // touches outside the overlay reach it too.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Portrait uses 40dp from the top; other orientations use 4dp plus the status bar height,
        // e.g. 8+48=56 px at density 2.
        lp.y = getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT ?
                dpToPixels(context, 40) : dpToPixels(context, 4f) + getStatusBarHeight();
        lp.setTitle("GameMode Timer Heads Up");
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
        // A missing identifier yields 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    synchronized public void closeWindow() {
		if (floatView != null) {
            // A failed removal is only logged, leaving floatView set and the orientation listener
            // on.
            try {
                windowManager.removeView(floatView);
                floatView = null;
                orientationListener.disable();
            } catch (Exception e) {
                Log.e("FloatWindow", "close failed : " + e);
            }
		}
        // The flag makes unregistering happen once per registration, so repeated closeWindow calls
        // are harmless.
        if (receiverRegistered) {
            if(screenOffReceiver != null){
                context.unregisterReceiver(screenOffReceiver);
                receiverRegistered = false;
            }
        }
    }

	@Override
	public void onClick(View v) {
	    // Only the off button acts; clicks on the whole overlay share this listener but do
	    // nothing.
	    if(v.getId() == R.id.timer_off) {
            Intent intent = TimerService.createResetExpiredTimersIntent(context);
            context.startService(intent);

            closeWindow();
        }
	}

    @SuppressLint("ClickableViewAccessibility")
    synchronized public void showWindow() {

		inflater = LayoutInflater.from(context);
		// Drops the attached view first, so a rotation redraw leaves a single overlay.
		if(floatView != null && floatView.isShown()) windowManager.removeView(floatView);
		floatView = (LinearLayout) inflater.inflate(R.layout.view_timer_game_model, null);
		
		drawer = floatView.findViewById(R.id.slidingDrawer);
		titleView = floatView.findViewById(R.id.notification_title);
		countdownView = floatView.findViewById(androidx.media.R.id.chronometer);
		offButton = floatView.findViewById(R.id.timer_off);
		
		titleView.setText(timerLabel);
		// Enable the chronometer to be counting down to 0
        countdownView.setCountDown(true);
        countdownView.setBase(timerBase);
        countdownView.start();

        //抽屉自动打开
		drawer.animateOpen();

		// Params are rebuilt each time so the vertical offset matches the current orientation.
		windowManager.addView(floatView, createLayoutParams());
        //抽屉关闭监听
		drawer.setOnDrawerCloseListener(this);
        //抽屉按钮点击
		offButton.setOnClickListener(this);
        //整个抽屉View的点击
		floatView.setOnClickListener(this);

		orientationListener.enable();

        floatView.setOnTouchListener(new View.OnTouchListener() {
            private float downY = 0;
            // lastY is reset to downY on each ACTION_DOWN, so a tap with no move measures no distance.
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
                        // Positive for an upward swipe, e.g. down at 900 and last move at 850
                        // gives 50 px. That beats 30 px at density 3 and closes the drawer, which
                        // triggers onDrawerClosed.
                        float distance = downY - lastY;
                        if (distance > dpToPixels(context, 10f) && drawer != null) {
                            drawer.animateClose();
                        }
                        break;
                }
                // Not consuming the event lets the drawer and the click listeners still receive
                // it.
                return false;
            }
        });

        // Guarded so that rebuilding on rotation does not register a second time.
        if (!receiverRegistered) {
            IntentFilter onFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(screenOffReceiver, onFilter);
            receiverRegistered = true;
        }
	}

    /**
     * 抽屉关闭后，直接关闭浮窗，并通知计时器服务
     */
    @Override
    public void onDrawerClosed() {
        // Shares its effect with the off button: the overlay is removed and expired timers are
        // reset.
        closeWindow();

        Intent intent = TimerService.createResetExpiredTimersIntent(context);
        context.startService(intent);

    }
	
	public boolean isWindowShowing(){
		return floatView != null && floatView.isShown();
	}

	/**
	 * Only stores the values; a window that is already showing keeps its old label and countdown
	 * until the next showWindow.
	 */
	public void setTimerData(String timerLabel, long timerBase) {
	    this.timerLabel = timerLabel;
	    this.timerBase = timerBase;
	}

	public void openWindow() {
        showWindow();
	}
}
