/*
 * Shows a draggable overlay window that counts down the first timer in the data model and lets the
 * user open DeskClock, stop the timer or close the window. onCreate builds the window params and,
 * when overlay drawing is allowed, inflates a layout, binds its views, starts a 50 ms ticker and
 * adds the view; onDestroy removes the view and cancels the ticker. Each tick reads the remaining
 * time, draws it into the full or small timer view, and updates the progress bar. It also
 * collapses the window into a bar after 5 s of countdown without a touch, and switches to time-up
 * controls on expiry. The static nested touch listener and ticker hold the service weakly and
 * share its packed-up flag and last-seen remaining time through package-level static accessors.
 */
package com.transsion.deskclock.zalleria.service;

import android.app.ActivityOptions;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.deskclock.DeskClock;
import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;
import com.transsion.deskclock.timer.TimerService;
import com.transsion.deskclock.timer.TimerView;
import com.transsion.transsion_gdpr.PrivacyDialogFragment;
import com.transsion.widgetslib.widget.seekbar.OSWideSeekbar;

import mode.ClockMode;

import app.clock.util.LayoutUtils;
import app.clock.util.ScreenHelper;

import anim.ZalleRiaAnimator;

import analytics.Analytics;

import seldezo.ZalleRiaHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

import data.DataModel;
import data.Timer;

/**
 * The full-screen, stop and close buttons all register this service as their listener, and onClick
 * dispatches on the view id.
 */
public class FloatingService extends Service implements View.OnClickListener {

    /**
     * Root of the inflated overlay. It stays null when overlay permission was missing at creation,
     * which is why removal and reconfiguration check it.
     */
    public View floatingView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    public ConstraintLayout floatingBar;
    private OSWideSeekbar seekBar;
    private TextView timeUpText;

    /**
     * Kept so setCornerRadius can reshape the drawable already set on floatingBar; null until
     * createBackground runs.
     */
    private GradientDrawable background;

    private ImageView closeButton;
    private ImageView fullScreenButton;
    private ImageView stopButton;
    public TimerView timerView;
    public TimerView smallTimerView;
    /**
     * Remaining time in ms at the first tick or the last interaction; the ticker packs the window
     * up once the timer has counted 5000 ms down from this value.
     */
    private long lastTime;
    private ZalleRiaAnimator zalleRiaAnimator;
    /**
     * True while the window is collapsed to the small bar. It chooses which timer view the ticker
     * draws into and makes the full-screen button do nothing.
     */
    private boolean packedUp;

    /**
     * Moves the overlay window with the finger and tells drags apart from taps.
     */
    private static class DragTouchListener implements View.OnTouchListener {
        private int lastRawX, lastRawY;
        private int downRawX, downRawY;
        /**
         * Set once the finger has moved more than the touch slop from the down point on either
         * axis; reset on each down.
         */
        private boolean dragged;
        private final WeakReference<FloatingService> serviceRef;

        public DragTouchListener(FloatingService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downRawX = lastRawX;
                    downRawY = lastRawY;
                    dragged = false;

                    // Every touch restarts the pack-up countdown by recording the current
                    // remaining time.
                    updateLastClickTime();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int dx = rawX - lastRawX;
                    int dy = rawY - lastRawY;

                    lastRawX = rawX;
                    lastRawY = rawY;

                    // Slop is measured from the down point, not the last move, so slow movement
                    // still adds up; the window itself follows every move, even below slop.
                    int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    if (Math.abs(rawX - downRawX) > touchSlop || Math.abs(rawY - downRawY) > touchSlop) {
                        dragged = true;
                    }

                    FloatingService service = serviceRef.get();
                    WindowManager.LayoutParams layoutParams = getLayoutParams(service);
                    WindowManager windowManager = getWindowManager(service);

                    // The window uses END gravity, so x is an offset from the right edge. Moving
                    // the finger 30 px right gives dx = 30 and x drops by 30, which moves the
                    // window right. y is measured from the top, so it follows dy directly.
                    layoutParams.x -= dx;
                    layoutParams.y += dy;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;

                case MotionEvent.ACTION_UP:
                    if (dragged) {
                        // A release that ends a drag is consumed so it does not count as a click.
                        view.setPressed(false);
                        return true;
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so click listeners on the floating view
            // still fire after a touch that was not a drag.
            return false;
        }

        /**
         * Does nothing when the model has no timer, so lastTime keeps its previous value.
         */
        private void updateLastClickTime() {
            Timer currentTimer = getCurrentTimer();
            if (currentTimer != null) {
                FloatingService service = serviceRef.get();
                setLastTime(service, currentTimer.getRemainingTime());
            }
        }
    }

    /**
     * These static accessors let the static nested classes read and write this service's private
     * state through the instance they hold.
     */
    static ZalleRiaAnimator getZalleRiaAnimator(FloatingService service) {
        return service.zalleRiaAnimator;
    }

    static boolean isPackedUp(FloatingService service) {
        return service.packedUp;
    }

    static WindowManager.LayoutParams getLayoutParams(FloatingService service) {
        return service.layoutParams;
    }

    static WindowManager getWindowManager(FloatingService service) {
        return service.windowManager;
    }

    static void setPackedUp(FloatingService service, boolean packedUp) {
        service.packedUp = packedUp;
    }

    static TextView getTimeUpText(FloatingService service) {
        return service.timeUpText;
    }

    static ImageView getCloseButton(FloatingService service) {
        return service.closeButton;
    }

    static ImageView getStopButton(FloatingService service) {
        return service.stopButton;
    }

    static OSWideSeekbar getSeekBar(FloatingService service) {
        return service.seekBar;
    }

    static void setLastTime(FloatingService service, long lastTime) {
        service.lastTime = lastTime;
    }

    static long getLastTime(FloatingService service) {
        return service.lastTime;
    }

    static void updateProgress(FloatingService service, float progress) {
        service.setProgressValue(progress);
    }

    /**
     * Only the first timer in the model is tracked by the floating window.
     */
    static Timer getCurrentTimer() {
        return findFirstTimer();
    }

    /**
     * Returns the first timer of the data model.
     *
     * @return the first timer, or {@code null} if there is none
     */
    @Nullable
    private static Timer findFirstTimer() {
        List<Timer> timers = DataModel.getDataModel().getTimers();
        return timers.size() > 0 ? timers.get(0) : null;
    }

    /**
     * Update loop that re-posts itself on timerView every 50 ms until no timer remains or its
     * callbacks are removed. started and pauseStartMillis persist across ticks.
     */
    private static class TimerTicker implements Runnable {
        private final WeakReference<FloatingService> serviceRef;
        private boolean started;
        /**
         * Wall-clock time of the last pack-up. It keeps an expansion triggered by expiry at least
         * 400 ms after the pack-up.
         */
        private long pauseStartMillis;

        public TimerTicker(FloatingService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void run() {
            FloatingService service = this.serviceRef.get();
            TimerView timerView = service.timerView;
            final Timer timer = getCurrentTimer();
            final long timeLeft;
            // With no timer there is nothing to show, so the service stops itself and the loop
            // ends because nothing is re-posted.
            if (timer == null) {
                service.stopSelf();
                return;
            }
            timeLeft = timer.getRemainingTime();
            // The first tick seeds lastTime, so the pack-up countdown starts from the remaining
            // time when the window appeared.
            if (!started) {
                started = true;
                setLastTime(service, timeLeft);
            }

            float progress = 0;
            // Fraction of the timer left: 15000 ms of 60000 gives 0.25, shown as 25 on the seek
            // bar. It goes negative after expiry, and setProgressValue clamps that to 0.
            progress = (float) timeLeft / timer.getTotalLength();
            // While the timer runs, the view gets the remaining time plus 1000 ms, so 4300 becomes
            // 5300. At zero or below, the raw value is passed with the second argument true.
            if (timeLeft > 0) {
                // Time remaining
                if (isPackedUp(service)) {
                    service.smallTimerView.setTime(1000 + timeLeft, false);
                } else {
                    timerView.setTime(1000 + timeLeft, false);
                }

            } else {
                if (isPackedUp(service)) {
                    service.smallTimerView.setTime(timeLeft, true);
                } else {
                    timerView.setTime(timeLeft, true);
                }
            }
            // An expired timer that is marked missed gets none of the time-up changes below.
            if (timer.isExpired() && !timer.isMissed()) {
                if (isPackedUp(service)) {
                    // expand header view.
                    long interval = System.currentTimeMillis() - pauseStartMillis;
                    if (interval > 400) {
                        getZalleRiaAnimator(service).animateBarToClock(service);
                        setPackedUp(service, false);
                        // Clears the tap-to-expand listener that was installed when packing up.
                        service.floatingView.setOnClickListener(null);
                    } else {
                        service.timerView.postDelayed(this, 50);
                        return;
                    }
                }
                // On expiry, the progress bar and close button give way to the time-up text and
                // the stop button.
                getSeekBar(service).setVisibility(View.GONE);
                getTimeUpText(service).setVisibility(View.VISIBLE);
                getCloseButton(service).setVisibility(View.GONE);
                getStopButton(service).setVisibility(View.VISIBLE);

            }
            updateProgress(service, progress);
            // Packs up after 5 s of countdown without interaction: lastTime 60000 and timeLeft
            // 54900 give 5100 >= 5000. Expired timers never pack up.
            boolean shouldPackUp = (getLastTime(service) - timeLeft) >= 5000;
            if (!timer.isExpired() && shouldPackUp && !isPackedUp(service)) {
                // Recorded before animating so the 400 ms check above measures from this moment.
                pauseStartMillis = System.currentTimeMillis();
                setPackedUp(service, true);
                getZalleRiaAnimator(service).animateClockToBar(service);
                // While collapsed, a tap anywhere on the window expands it, removes this listener
                // and restarts the countdown from the current remaining time.
                service.floatingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPackedUp(service, false);
                        getZalleRiaAnimator(service).animateBarToClock(service);
                        service.floatingView.setOnClickListener(null);
                        Timer currentTimer = getCurrentTimer();
                        if (currentTimer != null) {
                            setLastTime(service, currentTimer.getRemainingTime());
                        }
                    }
                });
            }

            service.timerView.postDelayed(this, 50);

        }
    }

    /**
     * The same instance is posted and later passed to removeCallbacks, so removal matches it.
     */
    private final Runnable updateRunnable = new TimerTicker(this);

    /**
     * Returns the default display's id if DisplayManager lists it, else -1, which onClick treats
     * as a launch without a display option.
     */
    private int getTargetDisplayId() {
        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays();
        Display targetDisplay = null;

        for (Display display : displays) {
            if (display.getDisplayId() == Display.DEFAULT_DISPLAY) {
                targetDisplay = display;
                break;
            }
        }
        return targetDisplay == null ? -1 : targetDisplay.getDisplayId();
    }

    /**
     * Fills in the layout params first, then inflates and attaches a view only if overlay drawing
     * is permitted. Without permission nothing is attached and no ticker starts.
     */
    private void createFloatingWindow() {
        zalleRiaAnimator = ZalleRiaAnimator.getInstance();
        LayoutInflater inflater = LayoutInflater.from(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Reflectively calls a no-argument method declared on the params class. Any exception,
        // including the method being absent, is ignored and setup continues.
        try {
            Method setTrustedOverlay = layoutParams.getClass().getDeclaredMethod("setTrustedOverlay");
            setTrustedOverlay.setAccessible(true);
            setTrustedOverlay.invoke(layoutParams);
        } catch (Exception e) {

        }
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        // The window never takes key focus, and touches outside it go to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Requires layoutParams to exist already, since it writes x and y into it.
        updateWindowPosition();
        layoutParams.windowAnimations = android.R.style.Animation_Dialog;
        if (Settings.canDrawOverlays(this)) {
            // One of three layouts is chosen by flags; each must contain every id that bindViews
            // looks up.
            if (LayoutUtils.useAdLayout()) {
                floatingView = inflater.inflate(R.layout.floating_normal_service_ad, null);
            } else if (Utils.isHios) {
                floatingView = inflater.inflate(R.layout.floating_normal_service_hios, null);
            } else {
                floatingView = inflater.inflate(R.layout.floating_normal_service, null);
            }
            bindViews(floatingView);
        }
    }

    /**
     * Expects floatingView to already hold view, because the background reads its context. It ends
     * by adding the view to the window manager, so every param must be set before that last step.
     */
    private void bindViews(View view) {
        seekBar = view.findViewById(R.id.os_seek_bar);
        timeUpText = view.findViewById(R.id.tv_time_up);
        floatingBar = view.findViewById(R.id.cl_floating_bar);
        floatingBar.setBackground(createBackground(floatingView.getContext()));
        fullScreenButton = view.findViewById(R.id.iv_full_screen);
        fullScreenButton.setOnClickListener(this);
        timerView = view.findViewById(R.id.timer_time_view);
        smallTimerView = view.findViewById(R.id.small_timer_time_view);
        // A post made before the view is attached is queued and runs after attachment, so the
        // first tick follows addView.
        timerView.post(updateRunnable);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        stopButton = view.findViewById(R.id.iv_stop);
        stopButton.setImageResource(Utils.isXos ? R.drawable.ic_floating_stop_xos : R.drawable.ic_floating_stop);
        stopButton.setOnClickListener(this);
        int subColor;
        // The bar only displays progress; disabling it keeps the user from dragging it.
        seekBar.setEnabled(false);
        if (Utils.isXos) {
            subColor = seekBar.getContext().getColor(R.color.os_platform_basic_color_xos);
        } else {
            subColor = seekBar.getContext().getColor(R.color.os_platform_basic_color_hios);
        }
        seekBar.getConfigBuilder().setProgressCornerStyle(4)
                .setTrackCornerStyle(4).build();
        seekBar.setSecondTrackColor(subColor);

        // Width wraps content and height is a fixed dimension, both set before addView so the
        // first layout uses them.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = seekBar.getContext().getResources().getDimensionPixelSize(
                R.dimen.floating_layout_window_height);
        floatingView.setOnTouchListener(new DragTouchListener(this));
        windowManager.addView(view, layoutParams);
    }

    /**
     * Called from onDestroy. It cancels the ticker so no further ticks run after the view is
     * removed.
     */
    private void removeFloatingViews() {
        if (floatingView != null) {
            windowManager.removeView(floatingView);
        }
        if (timerView != null) {
            timerView.removeCallbacks(updateRunnable);
        }

    }

    /**
     * Maps a 0 to 1 fraction to 0 to 100, and negative values become 0.
     */
    private void setProgressValue(float progress) {
        if (progress <= 0) {
            progress = 0;
        }
        if (seekBar != null) {
            seekBar.setProgress(progress * 100);
        }
    }

    /**
     * Sets the start position. x is a dimension measured from the right edge, and y is a fraction
     * of the screen height (0.75 on tablets, 0.79 otherwise) minus a layout height.
     */
    private void updateWindowPosition() {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        boolean isGestureNavigation = PrivacyDialogFragment.isGestureNavigation(this);
        int navigationBarHeight = ScreenHelper.getNavigationBarHeight(this);
        int screenHeight;
        // In gesture navigation mode the navigation bar height is not added to the screen height.
        if (isGestureNavigation) {
            screenHeight = displayMetrics.heightPixels;
        } else {
            screenHeight = displayMetrics.heightPixels + navigationBarHeight;
        }

        layoutParams.x = resources.getDimensionPixelSize(
                R.dimen.floating_clock_translation_in_value);
        double yPercent;
        if (Utils.isTablet(this)) {
            yPercent = 0.75;
        } else {
            yPercent = 0.79f;
        }
        int layoutHeight = resources.getDimensionPixelSize(R.dimen.floating_layout_height);
        // For a 2400 px screen on a phone, 2400 × 0.79 truncates to 1896, and the layout height is
        // then subtracted.
        layoutParams.y = (int) (screenHeight * yPercent) - layoutHeight;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Builds the rounded dark background and stores it in background so later setCornerRadius
     * calls can change it.
     */
    public GradientDrawable createBackground(Context context) {

        background = new GradientDrawable();

        background.setColor(Color.parseColor("#E61C1C1C"));

        int radius;
        radius = context.getResources().getDimensionPixelOffset(R.dimen.floating_clock_normal_Radius);
        background.setCornerRadius(radius);

        background.setShape(GradientDrawable.RECTANGLE);

        return background;
    }

    /**
     * Does nothing until createBackground has run; requestLayout then asks for the overlay to be
     * laid out again.
     */
    public void setCornerRadius(float cornerRadius) {
        if (background != null) {
            background.setCornerRadius(cornerRadius);
            floatingView.requestLayout();
        }
    }

    /**
     * Fades the close, full-screen and progress controls; the stop button and time-up text keep
     * their alpha.
     */
    public void setViewsAlpha(float alpha) {
        closeButton.setAlpha(alpha);
        fullScreenButton.setAlpha(alpha);
        seekBar.setAlpha(alpha);
    }

    /**
     * Show the close button, the full screen button and the progress bar.
     */
    public void showControls() {
        closeButton.setVisibility(View.VISIBLE);
        fullScreenButton.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the stop button, the close button, the full screen button and the progress bar.
     */
    public void hideControls() {
        stopButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        fullScreenButton.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
    }

    /**
     * Set the height of the container.
     *
     * @param height In pixels
     */
    public void setContainerHeight(int height) {
        // Changes only floatingBar's height inside the window; the window height in the service's
        // layoutParams is untouched.
        ViewGroup.LayoutParams layoutParams = floatingBar.getLayoutParams();
        layoutParams.height = height;
        floatingBar.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All window setup happens here once per service instance, because onStartCommand only
        // defers to the base class.
        createFloatingWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateWindowPosition();
        // Orientation or size changes recompute the position and reapply it to the attached
        // window, if one was added.
        if (floatingView != null) {
            windowManager.updateViewLayout(floatingView, layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFloatingViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_full_screen:
                Log.d("FloatingService", "mIsPackUp->" + packedUp);
                // Does nothing while the window is collapsed.
                if (!packedUp) {
                    Analytics.logEvent("suspended_window_unfold_cl", 883460000079L);
                    int targetDisplayId = getTargetDisplayId();
                    ActivityOptions options =  ActivityOptions.makeBasic();
                    options.setLaunchDisplayId(targetDisplayId);
                    Intent activityIntent = new Intent(v.getContext(), DeskClock.class);
                    // Preselects the timers tab and passes jumpPage 1 to DeskClock before launch.
                    ClockMode.getInstance().setSelectedTab(ClockMode.ReligionType.TIMERS);
                    activityIntent.putExtra("jumpPage", 1);
                    // NEW_TASK is needed to start an activity from a service context.
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.e("FloatingService","targetDisplayId->"+targetDisplayId );
                    // A valid id pins the launch to the default display; -1 falls back to a plain
                    // launch.
                    if (targetDisplayId != -1) {
                        startActivity(activityIntent,options.toBundle());
                    } else {
                        startActivity(activityIntent);
                    }
                }
                break;
            case R.id.iv_stop:
                // The ticker is cancelled first, so no further ticks run on this window while the
                // stop requests are handled.
                if (timerView != null) {
                    timerView.removeCallbacks(updateRunnable);
                }
                Analytics.logEvent("suspended_window_stop_cl", 883460000080L);
                // Sends two requests to TimerService: one to stop the timer and one to stop the
                // floating window.
                startService(TimerService.createStopTimerIntent(v.getContext()));
                startService(TimerService.createStopFloatingIntent(v.getContext()));
                break;
            case R.id.iv_close:
                Analytics.logEvent("suspended_window_close_cl", 883460000078L);
                // Close only stops this service and, unlike stop, sends no request to stop the
                // timer.
                ZalleRiaHelper.stopFloatingService(v.getContext(), FloatingService.class);
                break;
            default:
                break;
        }
    }

}
