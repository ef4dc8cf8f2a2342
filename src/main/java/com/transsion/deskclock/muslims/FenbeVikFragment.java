/*
 * Shows six prayer-time alarms with their times, ring switches, the Gregorian and Hijri dates, the
 * current city and a rotating direction needle, and lets the user shift each alarm by up to 60
 * minutes either way. Alarm rows arrive through a cursor loader into loadAlarms, and the views are
 * redrawn from the shared offsets, ringEnabled and alarms state. Location comes from
 * LocationHelper as an EventBus LocationEvent, then the presenter resolves a city through
 * cityCallback. Results that touch the UI go through AlarmMessageHandler codes 1 to 4. initData
 * uses views that initView assigns, so initView must run first, and onStart needs the compass
 * sensor that initData creates.
 */
package com.transsion.deskclock.muslims;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.clock.util.LayoutUtils;
import app.clock.util.ScreenHelper;

import app.dialog.CustomAlertDialog;

import app.fenbevik.LocationCallback;
import app.fenbevik.FenbeVikRepository;

import app.muslims.AlarmHolder;
import app.muslims.MidnightAlarmScheduler;
import app.muslims.MuslimsAlarms;
import app.muslims.WeekdayMasks;

import app.ui.ToastHelper;

import prayer.schedule.PrayerConfig;

import com.transsion.deskclock.DeskClockFragment;
import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;
import com.transsion.deskclock.muslims.widget.MiddleSeekBar;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.libcore.utils.ScreenUtils;
import com.transsion.widgetslib.widget.shadow.FloatingOvalButton;

import analytics.Analytics;

import data.DataModel;
import mode.ClockMode;
import mode.ReligionChangeListener;

import location.LocationResponse;

import alarmview.AlarmViewCallback;

import locating.CompassSensor;
import locating.LocationEvent;
import locating.LocationHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * 穆斯林
 */
public class FenbeVikFragment extends DeskClockFragment<FenbeVikContract.Presenter> implements LoaderManager
        .LoaderCallbacks<Cursor>, AlarmViewCallback {
    private static final String TAG = "FenbeVikFragment";

    /**
     * Slot n of each six-view group (time, name, AM/PM marker, ring icon) belongs to prayer index
     * n-1, in the order setClockNames uses: fajr, sunrise, dhuhr, asr, maghrib, ishaa.
     */
    private TextView timeView1, timeView2, timeView3, timeView4, timeView5, timeView6;
    private TextView clockNameView1, clockNameView2, clockNameView3, clockNameView4, clockNameView5, clockNameView6;
    private TextView pmView1, pmView2, pmView3, pmView4, pmView5, pmView6;
    private TextView loadingView;
    private TextClock currentTimeClock;
    private TextClock secondsClock;
    private ImageView maijiaImage;
    private FrameLayout circleContainer;
    private ImageView ringImage1, ringImage2, ringImage3, ringImage4, ringImage5, ringImage6;
    private ImageView alarmBgImage;
    private TextView dayView, monthView, locationCityView;
    private TextView weekDayView, muslimMonthView, muslimDayView;
    private View contentView;
    private CustomAlertDialog editDialog;
    private CustomAlertDialog gpsDialog;

    private ConstraintLayout centerLayout;
    /**
     * Filled by loadAlarms in cursor order, and its positions are used directly as prayer indexes
     * 0 to 5 by every slot-updating method.
     */
    private Vector<AlarmHolder> alarms;
    /**
     * Holds the last cursor delivered to onLoadFinished, so a repeated delivery of the same cursor
     * does not rebuild the alarm list.
     */
    private Cursor cursor;
    /**
     * Frames for the loading text, cycled by the animator in startLoadingAnimation.
     */
    private String[] loadingValues;
    /**
     * Per-prayer minute shift, from -60 to 60, between the computed prayer time and the stored
     * alarm time. Indexes 0 to 5 are used, so prayerNameResIds must have at least seven entries.
     */
    private int[] offsets = new int[PrayerConfig.prayerNameResIds.length - 1];
    /**
     * Ring switch per prayer. initData replaces this array with the bit test from loadAlarmStatus,
     * and saveAlarmOffset updates single entries after a successful edit.
     */
    private boolean[] ringEnabled = new boolean[PrayerConfig.prayerNameResIds.length - 1];
    /**
     * Re-read from the TextClock in initData and onResume, and used by formatTime to choose
     * between "HH:mm" and "hh:mm" plus an AM/PM marker.
     */
    private boolean is24Hour = true;
    /**
     * Last resolved city. cityCallback compares a new lookup against it to decide whether the
     * prayer times must be rebuilt.
     */
    private LocationResponse cityInfo = null;
    /**
     * Latitude, longitude and altitude once known. Null means no position yet, and several paths
     * check that before asking for a city.
     */
    private double[] coordinates = null;
    private ValueAnimator loadingAnimator;
    /**
     * Handler on the thread that builds the fragment. Background callbacks send it codes 1 to 4 so
     * that view work happens there.
     */
    private final AlarmMessageHandler handler = new AlarmMessageHandler(this);
    private float rotationAngle;
    /**
     * Set from Utils.isRtl. showNextAlarm uses it to swap the background images of index pairs 1
     * and 5, and 2 and 4.
     */
    private boolean isAltTheme = false;
    /**
     * Makes requestLocationIfNeeded run only once. requestLocation also sets it, so an explicit
     * request blocks the automatic one afterwards.
     */
    private boolean locationRequested = false;
    private LocationHelper locator;
    private LocaleTimeReceiver localeReceiver = new LocaleTimeReceiver(this);
    /**
     * Turns the container holding the needle to the sensor's reported rotation.
     */
    CompassSensor.CompassListener compassListener = new CompassSensor.CompassListener() {
        @Override
        public void onRotationChanged(float rotation) {
            // A NaN reading drops the current sensor. startCompass then builds a new one because
            // the field is null, and the new one is started at once.
            if (Float.isNaN(rotation)) {
                compassSensor.stop();
                compassSensor = null;
                startCompass();
                compassSensor.start();
            } else {
                circleContainer.setRotation(rotation);
            }
        }
    };
    private CompassSensor compassSensor;
    /**
     * Runs when the allowed location providers setting changes. When GPS is off it stops locating
     * and lets message 4 restore the city text. When GPS is back on it closes the settings prompt.
     */
    private final ContentObserver locationObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS是否正常启动
            boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Drops any pending code 4, so quick toggles leave at most one pending redraw.
            handler.removeMessages(4);
            if (!gpsEnabled) {
                locator.stopLocation();
                handler.sendEmptyMessage(4);
            } else {
                if (gpsDialog != null && gpsDialog.isShowing()) {
                    gpsDialog.dismiss();
                }
            }
        }
    };

    /**
     * Tells the base fragment which religion tab this fragment serves.
     */
    public FenbeVikFragment() {
        super(ClockMode.ReligionType.MUSLIMS);
    }

    /**
     * Creates the sensor only when none exists and attaches the listener, so it can be called
     * again after a NaN reset. onStart and onStop call start and stop on the result.
     */
    private void startCompass() {
        if (compassSensor == null) {
            compassSensor = new CompassSensor(mContext);
        }
        compassSensor.setListener(compassListener);
    }

    /**
     * Rotates the needle image about its centre from 0 to the given angle in 100 ms. Because it
     * starts from 0 each time, and fillAfter keeps the end pose, the needle ends at the absolute
     * angle no matter where it was before.
     */
    private void animateRotation(float rotationAngle) {
        Animation rotateAnimation = new RotateAnimation(
                0, rotationAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(100);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        maijiaImage.startAnimation(rotateAnimation);
    }

    /**
     * Hands the toast to ToastHelper before showing it, so onDestroy can cancel it through
     * ToastHelper.cancelToast.
     */
    private void showToast(String str) {
        Toast toastMessage = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
        ToastHelper.showToast(toastMessage);
        toastMessage.show();
    }

    /**
     * Chooses a message from the provider named in the error. It first checks the named provider,
     * then the other one. Example: error "gps timeout" with GPS enabled but network disabled gives
     * "network". Without a network connection that shows the city-lookup toast, otherwise the
     * generic failure toast.
     */
    private void handleLocationFailure(String errorMsg) {
        String provider = "";
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("gps")) {
            if (!locator.isGpsProviderEnabled()) {
                provider = "gps";
            } else if (!locator.isNetworkProviderEnabled()) {
                provider = "network";
            }
        } else if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("network")) {
            if (!locator.isNetworkProviderEnabled()) {
                provider = "network";
            } else if (!locator.isGpsProviderEnabled()) {
                provider = "gps";
            }
        }
        // A disabled GPS provider leads to the dialog that opens location settings, not to a
        // toast.
        if (!TextUtils.isEmpty(provider) && provider.contains("gps")) {
            showLocationSettingsDialog();
        } else if (!TextUtils.isEmpty(provider) && !locator.isNetworkConnected(getActivity())
                && provider.contains("network")) {
            // The network toast appears only while the Muslim tab is the current religion, so it
            // does not pop up over another tab.
            ClockMode religion = ClockMode.getInstance();
            if (religion.getCurrentType() != ClockMode.ReligionType.MUSLIMS) {
                return;
            }
            showToast(getString(R.string.network_getCity_fail_alter));
        } else {
            showToast(getString(R.string.location_fail_alter));
        }
    }

    /**
     * Builds and shows the offset-and-ring dialog for one prayer. The work happens only when
     * editDialog is null, and the dismiss listener clears it, so a second tap while the dialog is
     * open does nothing.
     */
    private void showAlarmEditDialog(final int alarmIndex) {
        if (editDialog == null) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.edit_muslims_dialog, null);
            TextView title = view.findViewById(R.id.title);
            TextView value = view.findViewById(R.id.seekbar_value);
            MiddleSeekBar seekBar = view.findViewById(R.id.seekbar);
            // A one-element array lets the anonymous listeners change the chosen offset, which
            // starts from the saved offset of this prayer.
            final int[] seekValues = new int[]{offsets[alarmIndex]};
            seekBar.setOnSeekBarChangeListener(new MiddleSeekBar.SeekBarChangeListener() {
                @Override
                public void onProgressChanged(MiddleSeekBar seekBar, float progress) {
                    // Each move of the seek bar is snapped through progressToOffset, and the label
                    // shows the signed result.
                    seekValues[0] = progressToOffset(progress);
                    value.setText(formatOffset(seekValues[0]));
                }
            });
            View clRingSwitch = view.findViewById(R.id.cl_switch_alarm);
            final Switch sw = view.findViewById(R.id.switch_alarm);
            // Captured when the dialog is built, so OK can tell whether the switch really changed.
            final boolean preIsOn = ringEnabled[alarmIndex];
            Log.d(TAG, "preIsOn=" + preIsOn);
            sw.setChecked(preIsOn);
            final String prayerName = getPrayerTitle(alarmIndex);
            clRingSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sw.setChecked(!sw.isChecked());
                }
            });
            title.setText(prayerName);
            value.setText(formatOffset(seekValues[0]));
            seekBar.setProgress(seekValues[0]);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean isOn = sw.isChecked();
                    trackPrayerEdit(prayerName, isOn);
                    // Nothing is written when both the ring state and the offset are unchanged.
                    // Otherwise the alarm is recomputed and saved through applyAlarmEnabled.
                    if (preIsOn == isOn && offsets[alarmIndex] == seekValues[0]) {
                        //响铃状态与时间均未修改，不更新闹钟
                        Log.d(TAG, "alarm ring status & modify time no change");
                    } else {
                        applyAlarmEnabled(alarmIndex, isOn, seekValues[0]);
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.muslims_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The custom view is attached after create. OK and Cancel both dismiss, which also
            // clears the field.
            editDialog = builder.create();
            editDialog.setCustomView(view);
            editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    editDialog = null;
                }
            });

            if (!editDialog.isShowing()) {
                editDialog.show();
            }
        }
    }

    /**
     * Maps seek-bar progress 0..1 onto -61..61 minutes and snaps the value. Readings within 0.99
     * of zero become 0, and readings beyond ±60 are clamped. Examples: 0.5 → 0 → 0; 0.75 → 30.5 →
     * 31; 1.0 → 61 → 60; 0.004 → -60.51 → -60.
     */
    protected int progressToOffset(float progress) {
        float value = progress * 122 - 61;
        //把进度条位置映射到-61~61之间
        if (Math.abs(value) < 0.99) {
            return 0;
        } else {
            if (Math.abs(value) > 60) {
                return value > 0 ? 60 : -60;
            } else {
                //吸附到最接近的有效数字，0除外
                return Math.round(value);
            }
        }
    }

    /**
     * Reuses one animator. If it exists, hideLoadingAnimation first cancels it and removes its old
     * listener, so each start leaves exactly one listener. The animator counts 0..3 every second
     * and repeats forever.
     */
    private void startLoadingAnimation() {
        if (loadingAnimator != null) {
            hideLoadingAnimation();
        } else {
            loadingAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // While loading, the centre area is not clickable. Message 4 reads this flag to tell
        // whether a location attempt was running.
        centerLayout.setClickable(false);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                int state = (int) va.getAnimatedValue();
                // The modulo keeps the frame index inside the array even if it holds fewer than
                // four strings.
                loadingView.setText(loadingValues[state % loadingValues.length]);
            }
        });
        loadingAnimator.start();
    }

    /**
     * Logs which prayer was edited by matching the dialog title against each prayer name. The
     * "switch" value is the string "false" when isOn is true and "true" otherwise.
     */
    private void trackPrayerEdit(String prayerName, Boolean isOn) {
        Bundle bundle = new Bundle();
        if (isOn) {
            bundle.putString("switch", "false");
        } else {
            bundle.putString("switch", "true");
        }
        if (prayerName.contains(getString(R.string.fajr))) {
            Analytics.logEvent("fajr_edit_click", 883460000044L, bundle);
        } else if (prayerName.contains(getString(R.string.sunrise))) {
            Analytics.logEvent("sunrise_edit_click", 883460000045L, bundle);
        } else if (prayerName.contains(getString(R.string.dhuhr))) {
            Analytics.logEvent("dhuhr_edit_click", 883460000046L, bundle);
        } else if (prayerName.contains(getString(R.string.asr))) {
            Analytics.logEvent("asr_edit_click", 883460000047L, bundle);
        } else if (prayerName.contains(getString(R.string.maghrib))) {
            Analytics.logEvent("maghrib_edit_click", 883460000048L, bundle);
        } else if (prayerName.contains(getString(R.string.ishaa))) {
            Analytics.logEvent("ishaa_edit_click", 883460000049L, bundle);
        }
    }

    /**
     * Makes the centre clickable again and hides the loading text. It also cancels the animator
     * and removes its listeners, which startLoadingAnimation relies on before it adds a new
     * listener.
     */
    private void hideLoadingAnimation() {
        centerLayout.setClickable(true);
        loadingView.setVisibility(View.INVISIBLE);
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * Writes each loaded alarm's stored hour and minute into its slot. The slot the presenter
     * reports as next gets the white ring icon, the others the normal one, and the filled or empty
     * icon follows ringEnabled.
     */
    private void updateAlarmRingViews() {
        if (alarms != null && alarms.size() > 0) {
            short clockNumber = mPresenter.getNextAlarmIndex(alarms);
            for (int i = 0; i < alarms.size(); i++) {
                AlarmHolder holder = alarms.get(i);
                Alarm alarm = holder.getAlarm();
                // The stored alarm time already includes the offset, so the rows show the ring
                // time, not the base prayer time.
                String[] timeText = getAlarmTimeText(alarm.hour, alarm.minutes);
                switch (i) {
                    case 0:
                        timeView1.setText(timeText[0]);
                        pmView1.setText(timeText[1]);
                        if (clockNumber == 0) {
                            ringImage1.setImageResource(ringEnabled[0] ? R.drawable.icon_ring_white : R.drawable
                                    .icon_ring_white_none);
                        } else {
                            ringImage1.setImageResource(ringEnabled[0] ? R.drawable.icon_ring : R.drawable
                                    .icon_ring_none);
                        }
                        break;
                    case 1:
                        timeView2.setText(timeText[0]);
                        pmView2.setText(timeText[1]);
                        if (clockNumber == 1) {
                            ringImage2.setImageResource(ringEnabled[1] ? R.drawable.icon_ring_white : R.drawable
                                    .icon_ring_white_none);
                        } else {
                            ringImage2.setImageResource(ringEnabled[1] ? R.drawable.icon_ring : R.drawable
                                    .icon_ring_none);
                        }
                        break;
                    case 2:
                        timeView3.setText(timeText[0]);
                        pmView3.setText(timeText[1]);
                        if (clockNumber == 2) {
                            ringImage3.setImageResource(ringEnabled[2] ? R.drawable.icon_ring_white : R.drawable
                                    .icon_ring_white_none);
                        } else {
                            ringImage3.setImageResource(ringEnabled[2] ? R.drawable.icon_ring : R.drawable
                                    .icon_ring_none);
                        }
                        break;
                    case 3:
                        timeView4.setText(timeText[0]);
                        pmView4.setText(timeText[1]);
                        if (clockNumber == 3) {
                            ringImage4.setImageResource(ringEnabled[3] ? R.drawable.icon_ring_white : R.drawable
                                    .icon_ring_white_none);
                        } else {
                            ringImage4.setImageResource(ringEnabled[3] ? R.drawable.icon_ring : R.drawable
                                    .icon_ring_none);
                        }
                        break;
                    case 4:
                        timeView5.setText(timeText[0]);
                        pmView5.setText(timeText[1]);
                        if (clockNumber == 4) {
                            ringImage5.setImageResource(ringEnabled[4] ? R.drawable.icon_ring_white : R.drawable
                                    .icon_ring_white_none);
                        } else {
                            ringImage5.setImageResource(ringEnabled[4] ? R.drawable.icon_ring : R.drawable
                                    .icon_ring_none);
                        }
                        break;
                    case 5:
                        timeView6.setText(timeText[0]);
                        pmView6.setText(timeText[1]);
                        if (clockNumber == 5) {
                            ringImage6.setImageResource(ringEnabled[5] ? R.drawable.icon_ring_white : R.drawable
                                    .icon_ring_white_none);
                        } else {
                            ringImage6.setImageResource(ringEnabled[5] ? R.drawable.icon_ring : R.drawable
                                    .icon_ring_none);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Full redraw of times, ring icons, background, colours and dates after the alarm list or the
     * clock format changes.
     */
    private void refreshAlarmViews() {
        updateAlarmRingViews();
        showNextAlarm();
    }

    /**
     * Sets the six prayer labels from resources again, so they follow a locale change.
     */
    private void setClockNames() {
        TextView clockName1 = mRootView.findViewById(R.id.clockname_1);
        clockName1.setText(R.string.fajr);

        TextView clockName2 = mRootView.findViewById(R.id.clockname_2);
        clockName2.setText(R.string.sunrise);

        TextView clockName3 = mRootView.findViewById(R.id.clockname_3);
        clockName3.setText(R.string.dhuhr);

        TextView clockName4 = mRootView.findViewById(R.id.clockname_4);
        clockName4.setText(R.string.asr);

        TextView clockName5 = mRootView.findViewById(R.id.clockname_5);
        clockName5.setText(R.string.maghrib);

        TextView clockName6 = mRootView.findViewById(R.id.clockname_6);
        clockName6.setText(R.string.ishaa);
    }

    /**
     * Picks the background for the next prayer from theme attributes. In the alternate theme,
     * indexes 1 and 5, and 2 and 4, swap images. Any index outside 0..5 uses the fixed flower
     * drawable. The ring icons and the highlight colours are then updated to match.
     */
    private void showNextAlarm() {
        Log.d(TAG, "showNextAlarm");
        short clockNumber = mPresenter.getNextAlarmIndex(alarms);
        int[] prayerBg = null;
        switch (clockNumber) {
            case 0:
                prayerBg = new int[]{R.attr.img_bg_flower0};
                break;
            case 1:
                if (isAltTheme) {
                    prayerBg = new int[]{R.attr.img_bg_flower5};
                } else {
                    prayerBg = new int[]{R.attr.img_bg_flower1};
                }
                break;
            case 2:
                if (isAltTheme) {
                    prayerBg = new int[]{R.attr.img_bg_flower4};
                } else {
                    prayerBg = new int[]{R.attr.img_bg_flower2};
                }
                break;
            case 3:
                prayerBg = new int[]{R.attr.img_bg_flower3};
                break;
            case 4:
                if (isAltTheme) {
                    prayerBg = new int[]{R.attr.img_bg_flower2};
                } else {
                    prayerBg = new int[]{R.attr.img_bg_flower4};
                }
                break;
            case 5:
                if (isAltTheme) {
                    prayerBg = new int[]{R.attr.img_bg_flower1};
                } else {
                    prayerBg = new int[]{R.attr.img_bg_flower5};
                }
                break;
            default:
                alarmBgImage.setImageResource(R.drawable.img_bg_flower);
                break;
        }
        if (prayerBg != null) {
            // Resolves the attribute against the current theme, so light and dark themes can give
            // different images. The array is recycled after use.
            TypedArray ta = mContext.obtainStyledAttributes(prayerBg);
            Drawable drawableFromTheme = ta.getDrawable(0); //获取属性 0 xml中的位置
            alarmBgImage.setImageDrawable(drawableFromTheme);
            ta.recycle(); //回收
        }
        refreshRingIcons();
        updateTextColors(clockNumber);
    }

    /**
     * Builds the offset label: the digit count, 1 or 2, and the sign go to
     * ClockMode.formatSignedNumber, and positive values get a "+" prefix. Examples: 7 → "+" and
     * one digit; -15 → negative flag with 15 in two digits; 0 → one digit with no sign.
     */
    private String formatOffset(int offset) {
        String offsetText;
        boolean addition = offset > 0;
        boolean negative = false;
        if (offset < 0) {
            negative = true;
            offset = -offset;
        }
        int oLength;
        if (offset >= 10) {
            oLength = 2;
        } else {
            oLength = 1;
        }
        offsetText = ClockMode.getInstance().formatSignedNumber(negative, offset, oLength);
        if (addition) {
            offsetText = "+" + offsetText;
        }
        return offsetText;
    }

    /**
     * Builds the dialog title from the prayer name, its base time (the alarm time minus the
     * offset, from getAlarmDate) and the AM/PM marker in 12-hour mode. With no alarms loaded, the
     * default placeholder time text is used.
     */
    private String getPrayerTitle(int alarmIndex) {
        String pName = "";
        switch (alarmIndex) {
            case 0:
                pName = getString(R.string.fajr);
                break;
            case 1:
                pName = getString(R.string.sunrise);
                break;
            case 2:
                pName = getString(R.string.dhuhr);
                break;
            case 3:
                pName = getString(R.string.asr);
                break;
            case 4:
                pName = getString(R.string.maghrib);
                break;
            case 5:
                pName = getString(R.string.ishaa);
        }
        Date alarmTime = getAlarmDate(alarmIndex);
        String timeStr = getString(R.string.default_no_pos_time_text);
        String pm = "";
        if (alarmTime != null) {
            String[] timeText = formatTime(alarmTime);
            timeStr = timeText[0];
            if (!is24Hour) {
                pm = timeText[1];
            }
        }
        pName = getString(R.string.dialog_title, pName, timeStr, pm);
        return pName;
    }

    /**
     * Automatic location request. It runs only on the Muslim tab and only once per fragment. It
     * asks for both location permissions when either is missing, with request code 100. Otherwise
     * it starts locating, or prompts for location settings when location is off.
     */
    private void requestLocationIfNeeded() {
        ClockMode religion = ClockMode.getInstance();
        if (religion.getCurrentType() != ClockMode.ReligionType.MUSLIMS) {
            return;
        }
        if (locationRequested) {
            return;
        }
        locationRequested = true;
        Log.d(TAG, "requestLocation");
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission
                .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    100);
        } else {
            if (locator.isLocationEnabled()) {
                locationCityView.setText(R.string.locating);
                startLoadingAnimation();
                locator.startLocation();
            } else {
                showLocationSettingsDialog();
            }
        }
    }

    /**
     * User-driven location request from the centre tap. Unlike requestLocationIfNeeded it ignores
     * the tab and the once-only flag, but still sets the flag.
     */
    private void requestLocation() {
        locationRequested = true;
        Log.d(TAG, "requestLocation");
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
                .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locator.isLocationEnabled()) {
                locationCityView.setText(R.string.locating);
                startLoadingAnimation();
                locator.startLocation();
            } else {
                showLocationSettingsDialog();
            }
        } else {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    100);
        }
    }

    /**
     * Clears all highlights, then colours the time, name and marker of the given index. An index
     * outside 0..5 leaves every row plain.
     */
    private void updateTextColors(int alarmPosition) {
        resetTextColors();
        switch (alarmPosition) {
            case 0:
                timeView1.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                clockNameView1.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                pmView1.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                break;
            case 1:
                timeView2.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                clockNameView2.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                pmView2.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                break;
            case 2:
                timeView3.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                clockNameView3.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                pmView3.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                break;
            case 3:
                timeView4.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                clockNameView4.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                pmView4.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                break;
            case 4:
                timeView5.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                clockNameView5.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                pmView5.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                break;
            case 5:
                timeView6.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                clockNameView6.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                pmView6.setTextColor(getResources().getColor(R.color.clock_muslims_selected_color, null));
                break;
        }
    }

    private void resetTextColors() {
        timeView1.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        clockNameView1.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        pmView1.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        timeView2.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        clockNameView2.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        pmView2.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        timeView3.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        clockNameView3.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        pmView3.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        timeView4.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        clockNameView4.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        pmView4.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        timeView5.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        clockNameView5.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        pmView5.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        timeView6.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        clockNameView6.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
        pmView6.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
    }

    /**
     * Fills the Gregorian weekday, month name and day of month with %tA, %tB and %te in the
     * default locale. %te gives the day without a leading zero.
     */
    private void updateDateViews() {
        Date date = new Date(System.currentTimeMillis());
        String dateWeek = String.format("%tA", date);
        String dateMonth = String.format("%tB", date);
        String dateDay = String.format("%te", date);

        if (Locale.getDefault().toString().equals("pt_PT") || Utils.shouldCapitalizeDate()) {
            //首字母大写
            dateMonth = Character.toUpperCase(dateMonth.charAt(0)) + dateMonth.substring(1, dateMonth.length());
            dateWeek = Character.toUpperCase(dateWeek.charAt(0)) + dateWeek.substring(1, dateWeek.length());
        }
        monthView.setText(dateMonth);
        dayView.setText(dateDay);
        weekDayView.setText(dateWeek);
    }

    /**
     * Controls retries of the city lookup. The first failure after a new position retries with the
     * same coordinates and clears the flag. The next failure sends message 2, which shows the
     * saved or unknown city. coordinates is set whenever cityCallback has been requested.
     */
    private void fetchCityInfo() {
        if (needsCityUpdate) {
            needsCityUpdate = false;
            mPresenter.setCoordinatesWithCallback(coordinates[0], coordinates[1], cityCallback);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Set to true by each successful position in handleEvent, which allows one retry in
     * fetchCityInfo.
     */
    boolean needsCityUpdate = true;
    /**
     * Receives the reverse-geocoding result. Missing parts are filled in, the city is shown
     * through message 1, the calculation method may change, and alarms are rebuilt when the place
     * changes.
     */
    LocationCallback cityCallback = new LocationCallback() {
        @Override
        public void onError(String msg) {
            Log.d(TAG, "GetCityInfoCallback error=" + msg);
            fetchCityInfo();
        }

        @Override
        public void onCityInfo(LocationResponse locationResponse) {
            Log.d(TAG, "GetCityInfoCallback success->" + locationResponse);
            // A result that already has a postal code goes straight on. Otherwise the city falls
            // back to the locale language and then to the display name, and "0000" is written as
            // the postal code. That keeps the later postal-code comparisons and emptiness checks
            // from failing on an empty value.
            if (locationResponse != null && locationResponse.getLocation() != null &&
                    !TextUtils.isEmpty(locationResponse.getLocation().getPostalCode())) {
            } else {
                if (locationResponse != null && locationResponse.getLocation() != null) {
                    LocationResponse.LocationInfo info = locationResponse.getLocation();
                    String locality = info.getCity();
                    String locality2 = info.getLocale().getLanguage();
                    String localityName = info.getDisplayName();
                    Log.d(TAG, "locale2->" + locality2 + " displayName->" + localityName);
                    if (!TextUtils.isEmpty(locality)) {
                        info.setPostalCode("0000");
                    } else if (!TextUtils.isEmpty(locality2)) {
                        info.setCity(locality2);
                        info.setPostalCode("0000");
                    } else {
                        if (!TextUtils.isEmpty(localityName)) {
                            info.setCity(localityName);
                            info.setPostalCode("0000");
                        } else {
                            // No usable name at all counts as a failure and goes through the same
                            // retry path as onError.
                            fetchCityInfo();
                            return;
                        }
                    }
                } else {
                    fetchCityInfo();
                    return;
                }
            }
            // Cleared on success so that a later failure with the same position is not retried.
            needsCityUpdate = false;
            // Message 1 stops the loading text and shows the city on the handler's thread.
            Message message = Message.obtain();
            message.what = 1;
            message.obj = locationResponse;
            handler.sendMessage(message);
            FenbeVikRepository fenbeVikRepository = FenbeVikRepository.getInstance();
            // Read before autoSetCalculationMethod, so the comparison below can detect that the
            // country changed the calculation method.
            String method = DataModel.getDataModel().getCalculationMethodIndex();
            fenbeVikRepository.autoSetCalculationMethod(locationResponse.getLocation().getCountryCode());
            Log.e(TAG,"success: 22"+locationResponse.getLocation().getPostalCode()+" getCityName::"+locationResponse.getLocation().getDisplayName()+
                    " getCountryId"+"："+locationResponse.getLocation().getCountryCode() + " getLocalizedName:"+
                    locationResponse.getLocation().getCity());
            // On the first successful lookup, with no earlier city, the comparison with the
            // previous city is skipped; the city is saved below all the same.
            if (cityInfo == null) {
                Log.e(TAG,"success: 11" + cityInfo );
            } else {
                Log.d(TAG,"success: " + cityInfo.getLocation().getCity());
            }
            // The prayer times and the direction needle are recomputed only when the country set
            // another calculation method, or the postal code or city differs from the saved one.
            if (!method.equals(DataModel.getDataModel().getCalculationMethodIndex()) || cityInfo != null && (!locationResponse.getLocation().getPostalCode().equals(cityInfo.getLocation().getPostalCode())
                    || !TextUtils.equals(locationResponse.getLocation().getCity(), cityInfo.getLocation().getCity()))) {
                //城市变化，更新穆斯林五时信息
                requestMuslimsAlarm();
                // The needle angle is read from the presenter again after the alarms are rebuilt
                // for the new place.
                rotationAngle = mPresenter.getTwilightAngle();
                animateRotation(rotationAngle);
            }

            // The new city is saved only after the comparison, so the next lookup is compared
            // against this one.
            mPresenter.setLocation(locationResponse);
            cityInfo = locationResponse;
        }
    };

    /**
     * Asks MuslimsAlarms to create the prayer alarms again. The loader then delivers the new rows
     * to onLoadFinished.
     */
    private void requestMuslimsAlarm() {
        Log.d(TAG, "requestMuslimsAlarm");
        MuslimsAlarms.initMuslimsAlarms(mContext);
    }

    /**
     * Prompts the user to turn on location. The dialog is built once, only while the fragment is
     * attached because getString needs that, and is kept for reuse. Its OK button opens the system
     * location-source settings.
     */
    private void showLocationSettingsDialog() {
        if (gpsDialog == null && isAdded()) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(0x18000000);
                    mContext.startActivity(intent);
                }
            });
            builder.setNegativeButton(getString(R.string.muslims_dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            gpsDialog = builder.create();
            gpsDialog.setTitle(getString(R.string.notice));
            gpsDialog.setMessage(getString(R.string.gps_location_fail_alter));
        }

        if (gpsDialog != null && !gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    /**
     * Applies an edit: it works out the new ring-flag mask, logs the edit, then moves the alarm
     * time and saves the offset.
     */
    private void applyAlarmEnabled(final int alarmIndex, final boolean isOn, final int newOffset) {
        int alarmFlags = computeAlarmFlags(alarmIndex, isOn);
        Analytics.logAlarmEdit(PrayerConfig.prayerNames[alarmIndex], isOn, newOffset);
        updateAlarmSetting(alarmIndex, newOffset, isOn, alarmFlags);
    }

    /**
     * Sets or clears this prayer's mask bit in the stored flag value and leaves the other bits
     * unchanged. Example: turning a prayer off clears its bit even if it was already clear, and
     * turning it on sets it.
     */
    private int computeAlarmFlags(final int alarmIndex, final boolean isOn) {
        int alarms = mPresenter.getFenbeVikMode();
        if (!isOn) {
            alarms = alarms & ~(WeekdayMasks.dayMasks[alarmIndex]);
        } else {
            alarms = alarms | (WeekdayMasks.dayMasks[alarmIndex]);
        }
        return alarms;
    }

    /**
     * Runs work on the handler's thread. Code 1: city found. Code 2: city lookup gave up. Code 3:
     * an edited alarm time is ready (arg1 is the index, obj the date). Code 4: location providers
     * changed. The weak reference lets queued messages outlive the fragment without keeping it.
     */
    static class AlarmMessageHandler extends Handler {
        private WeakReference<FenbeVikFragment> fragmentRef;

        AlarmMessageHandler(FenbeVikFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FenbeVikFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    fragment.hideLoadingAnimation();
                    LocationResponse locationResponse = (LocationResponse) msg.obj;
                    // Code 1 shows a name only when some fallback field is present. Otherwise the
                    // current text stays.
                    if (!isCityEmpty(locationResponse.getLocation())) {
                        fragment.locationCityView.setText(resolveCityName(locationResponse.getLocation()));
                    }
                    break;
                case 2:
                    fragment.hideLoadingAnimation();
                    // With no saved city the text falls back to "unknown", and a toast appears
                    // only on the Muslim tab.
                    if (fragment.cityInfo == null || isCityEmpty(fragment.cityInfo.getLocation())) {
                        fragment.locationCityView.setText(R.string.location_city_unknown);
                        // Fragment.getString throws IllegalStateException when the fragment is not
                        // attached. The catch logs that and skips the toast.
                        try {
                            ClockMode religion = ClockMode.getInstance();
                            if (religion.getCurrentType() != ClockMode.ReligionType.MUSLIMS) {
                                return;
                            }
                            fragment.showToast(fragment.getString(R.string.network_getCity_fail_alter));
                        } catch (Exception e) {
                            Log.e(TAG, "unKnownCity showToast e=" + e);
                        }
                    } else {
                        fragment.locationCityView.setText(resolveCityName(fragment.cityInfo.getLocation()));
                    }
                    break;
                case 3:
                    fragment.updateAlarmTime(msg.arg1, (Date) msg.obj);
                    break;
                case 4:
                    // A non-clickable centre means a location attempt was running when the
                    // providers changed, so the failure toast is shown only in that case.
                    if (fragment.cityInfo == null || isCityEmpty(fragment.cityInfo.getLocation())) {
                        fragment.locationCityView.setText(R.string.click_refresh);
                        if (!fragment.centerLayout.isClickable()) {
                            fragment.showToast(fragment.getString(R.string.location_fail_alter));
                        }
                    } else {
                        fragment.locationCityView.setText(resolveCityName(fragment.cityInfo.getLocation()));
                    }
                    fragment.hideLoadingAnimation();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shows the base prayer time passed by an edit in one slot. The AM/PM marker is written only
     * in 12-hour mode.
     */
    private void updateAlarmTime(int alarmIndex, Date date) {
        String[] timeText = formatTime(date);
        switch (alarmIndex) {
            case 0:
                timeView1.setText(timeText[0]);
                if (!is24Hour) {
                    pmView1.setText(timeText[1]);
                }
                break;
            case 1:
                timeView2.setText(timeText[0]);
                if (!is24Hour) {
                    pmView2.setText(timeText[1]);
                }
                break;
            case 2:
                timeView3.setText(timeText[0]);
                if (!is24Hour) {
                    pmView3.setText(timeText[1]);
                }
                break;
            case 3:
                timeView4.setText(timeText[0]);
                if (!is24Hour) {
                    pmView4.setText(timeText[1]);
                }
                break;
            case 4:
                timeView5.setText(timeText[0]);
                if (!is24Hour) {
                    pmView5.setText(timeText[1]);
                }
                break;
            case 5:
                timeView6.setText(timeText[0]);
                if (!is24Hour) {
                    pmView6.setText(timeText[1]);
                }
                break;
        }
    }

    /**
     * Runs saveAlarmOffset on the handler's thread with the values an AlarmUpdateCallback
     * captured.
     */
    private static class AlarmUpdateRunnable implements Runnable {
        final AlarmUpdateCallback callback;

        AlarmUpdateRunnable(AlarmUpdateCallback alarmUpdateCallback) {
            this.callback = alarmUpdateCallback;
        }

        @Override
        public void run() {
            callback.fragment.saveAlarmOffset(callback.clockIndex, callback.alarmFlags, callback.isOn,
                    callback.offset);
        }
    }

    /**
     * Carries one edit's values until MuslimsAlarms.updateAlarm reports back. It holds a strong
     * reference to the fragment for that time.
     */
    private static class AlarmUpdateCallback implements MuslimsAlarms.AlarmCallback {
        final FenbeVikFragment fragment;
        final int clockIndex;
        final int alarmFlags;
        final boolean isOn;
        final int offset;
        final Date alarmTime;

        AlarmUpdateCallback(FenbeVikFragment fragment, int clockIndex, int alarmFlags,
                            boolean isOn, int offset, Date alarmTime) {
            this.fragment = fragment;
            this.clockIndex = clockIndex;
            this.alarmFlags = alarmFlags;
            this.isOn = isOn;
            this.offset = offset;
            this.alarmTime = alarmTime;
        }

        @Override
        public void onSuccess() {
            // The save runnable and message 3 go into the same queue and run in that order, so
            // ringEnabled and offsets are updated before the slot text changes.
            fragment.handler.post(new AlarmUpdateRunnable(this));
            Message message = Message.obtain();
            message.what = 3;
            message.arg1 = clockIndex;
            message.obj = alarmTime;
            fragment.handler.sendMessage(message);
        }

        @Override
        public void onFailure(int code) {
            // On failure nothing is saved, so the offsets, ring state and views keep their old
            // values.
            Log.d(TAG, "updateAlarm onFail");
        }
    }

    /**
     * Moves the alarm by the new offset from its base prayer time. Example: an alarm stored at
     * 05:10 with offset +10 has base 05:00. A new offset of -5 stores 04:55 and enables or
     * disables it. With no alarms only the setting is saved. With fewer than six rows nothing
     * changes.
     */
    private void updateAlarmSetting(int alarmIndex, int newOffset, boolean isOn, int alarmFlags) {
        Date date = getAlarmDate(alarmIndex);
        if (date == null) {
            saveAlarmOffset(alarmIndex, alarmFlags, isOn, newOffset);
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adds the offset in milliseconds. ±60 minutes is at most 3,600,000, well inside int
        // range.
        long alarmTime = cal.getTime().getTime() + newOffset * 1000 * 60;
        cal.setTimeInMillis(alarmTime);
        final Date bfTime = cal.getTime();
        if ((alarms != null) && (alarms.size() >= (PrayerConfig.prayerNameResIds.length - 1))) {
            AlarmHolder ah = alarms.get(alarmIndex);
            Alarm alarm = ah.getAlarm();
            alarm.hour = (cal.get(Calendar.HOUR_OF_DAY));
            alarm.minutes = (cal.get(Calendar.MINUTE));

            alarm.enabled = (isOn);
            MuslimsAlarms.updateAlarm(mContext, alarm, false,
                    new AlarmUpdateCallback(this, alarmIndex, alarmFlags, isOn, newOffset, bfTime));
        }
    }

    /**
     * Updates one ring icon after an edit, white for the next prayer and normal otherwise, filled
     * when isOn is true.
     */
    private void updateAlarmRingStatus(int alarmIndex, boolean isOn) {
        Log.d(TAG, "updateAlarmRingStatus clockIndex=" + alarmIndex + ",isOn=" + isOn);
        short clockNumber = mPresenter.getNextAlarmIndex(alarms);
        switch (alarmIndex) {
            case 0:
                if (clockNumber == 0) {
                    ringImage1.setImageResource(isOn ? R.drawable.icon_ring_white : R.drawable.icon_ring_white_none);
                } else {
                    ringImage1.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                }
                break;
            case 1:
                if (clockNumber == 1) {
                    ringImage2.setImageResource(isOn ? R.drawable.icon_ring_white : R.drawable.icon_ring_white_none);
                } else {
                    ringImage2.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                }
                break;
            case 2:
                if (clockNumber == 2) {
                    ringImage3.setImageResource(isOn ? R.drawable.icon_ring_white : R.drawable.icon_ring_white_none);
                } else {
                    ringImage3.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                }
                break;
            case 3:
                if (clockNumber == 3) {
                    ringImage4.setImageResource(isOn ? R.drawable.icon_ring_white : R.drawable.icon_ring_white_none);
                } else {
                    ringImage4.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                }
                break;
            case 4:
                if (clockNumber == 4) {
                    ringImage5.setImageResource(isOn ? R.drawable.icon_ring_white : R.drawable.icon_ring_white_none);
                } else {
                    ringImage5.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                }
                break;
            case 5:
                if (clockNumber == 5) {
                    ringImage6.setImageResource(isOn ? R.drawable.icon_ring_white : R.drawable.icon_ring_white_none);
                } else {
                    ringImage6.setImageResource(isOn ? R.drawable.icon_ring : R.drawable.icon_ring_none);
                }
                break;
        }
    }

    /**
     * Saves a successful edit. The whole flag mask goes to the presenter, then the ring state, its
     * icon and the offset of this prayer are updated.
     */
    private void saveAlarmOffset(int alarmIndex, int alarmFlags, boolean isOn, int offset) {
        mPresenter.setIshaOffset(alarmFlags);
        ringEnabled[alarmIndex] = isOn;
        updateAlarmRingStatus(alarmIndex, isOn);
        setOffsetForPrayer(alarmIndex, offset);
    }

    /**
     * Each index goes to a different presenter setter. loadOffsets reads them back through getters
     * by the same index, so both methods must keep the same index pairing.
     */
    private void setOffsetForPrayer(int alarmIndex, int offset) {
        offsets[alarmIndex] = offset;
        switch (alarmIndex) {
            case 0:
                mPresenter.setAdjustment(offset);
                break;
            case 1:
                mPresenter.setAsrMethod(offset);
                break;
            case 2:
                mPresenter.setFajrOffset(offset);
                break;
            case 3:
                mPresenter.setHighLatitudeMethod(offset);
                break;
            case 4:
                mPresenter.setMethodOffset(offset);
                break;
            case 5:
                mPresenter.setDhuhrOffset(offset);
                break;
        }
    }

    /**
     * Puts the given hour and minute on today's date with zero seconds and formats it like any
     * other alarm time.
     */
    private String[] getAlarmTimeText(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return formatTime(cal.getTime());
    }

    /**
     * Returns the time in [0] and, only in 12-hour mode, the AM/PM marker in [1]; in 24-hour mode
     * [1] stays null. Both formats use the default locale.
     */
    private String[] formatTime(Date date) {
        String time = "";
        String[] timeText = new String[2];
        if (is24Hour) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            time = formatter.format(date);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm");
            time = formatter.format(date);
            SimpleDateFormat formatterAM = new SimpleDateFormat("a");
            timeText[1] = formatterAM.format(date);
        }
        timeText[0] = time;
        return timeText;
    }

    /**
     * Base prayer time for an index: the stored alarm hour and minute today, minus the offset.
     * Example: alarm 05:10 with offset 10 gives 05:00. It returns null when no alarms are loaded,
     * and the index must be below alarms.size().
     */
    private Date getAlarmDate(int clockIndex) {
        if (alarms != null && alarms.size() > 0) {
            Alarm alarm = alarms.get(clockIndex).getAlarm();
            int hour = alarm.hour;
            int minute = alarm.minutes;
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.set(Calendar.HOUR_OF_DAY, hour);
            alarmTime.set(Calendar.MINUTE, minute);
            alarmTime.set(Calendar.SECOND, 0);
            alarmTime.set(Calendar.MILLISECOND, 0);
            int offset = offsets[clockIndex];
            return new Date(alarmTime.getTime().getTime() - offset * 1000 * 60);
        }
        return null;
    }

    /**
     * Sets every ring icon to its normal filled or empty form, then repaints the next prayer's
     * icon in white. After that it refreshes both dates.
     */
    private void refreshRingIcons() {
        ringImage1.setImageResource(ringEnabled[0] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
        ringImage2.setImageResource(ringEnabled[1] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
        ringImage3.setImageResource(ringEnabled[2] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
        ringImage4.setImageResource(ringEnabled[3] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
        ringImage5.setImageResource(ringEnabled[4] ? R.drawable.icon_ring : R.drawable.icon_ring_none);
        ringImage6.setImageResource(ringEnabled[5] ? R.drawable.icon_ring : R.drawable.icon_ring_none);

        short clockNumber = mPresenter.getNextAlarmIndex(alarms);
        switch (clockNumber) {
            case 0:
                ringImage1.setImageResource(ringEnabled[0] ? R.drawable.icon_ring_white : R.drawable
                        .icon_ring_white_none);
                break;
            case 1:
                ringImage2.setImageResource(ringEnabled[1] ? R.drawable.icon_ring_white : R.drawable
                        .icon_ring_white_none);
                break;
            case 2:
                ringImage3.setImageResource(ringEnabled[2] ? R.drawable.icon_ring_white : R.drawable
                        .icon_ring_white_none);
                break;
            case 3:
                ringImage4.setImageResource(ringEnabled[3] ? R.drawable.icon_ring_white : R.drawable
                        .icon_ring_white_none);
                break;
            case 4:
                ringImage5.setImageResource(ringEnabled[4] ? R.drawable.icon_ring_white : R.drawable
                        .icon_ring_white_none);
                break;
            case 5:
                ringImage6.setImageResource(ringEnabled[5] ? R.drawable.icon_ring_white : R.drawable
                        .icon_ring_white_none);
                break;
        }
        updateDateAndLocation();
    }

    /**
     * Sets the top margins of the content, the day texts and the centre. Tablets and foldables use
     * the base margins. Other devices use the larger ones when increase is true, which initView
     * passes for large screens or multi-window.
     */
    public void updateContentMargins(boolean increase) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        int topMargin = getResources().getDimensionPixelSize(R.dimen.muslin_content_top_margin);
        int topMarginMultiply = getResources().getDimensionPixelSize(R.dimen.muslin_content_multiply_top_margin);
        int topTvMarginMultiply = getResources().getDimensionPixelSize(R.dimen.muslin_tv_top_multiply_margin);
        int topTvMargin = getResources().getDimensionPixelSize(R.dimen.muslin_tv_top_margin);
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) dayView.getLayoutParams();
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) muslimDayView.getLayoutParams();
        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) centerLayout.getLayoutParams();
        if (Utils.isTablet || Utils.isFoldable) {
            lp.setMargins(0, topMargin, 0, 0);
            params1.setMargins(0, topTvMargin, 0, 0);
            params2.setMargins(0, topTvMargin, 0, 0);
            params3.setMargins(0, topTvMargin, 0, 0);
        } else {
            lp.setMargins(0, increase ? topMarginMultiply : topMargin, 0, 0);
            params1.setMargins(0, increase ? topTvMarginMultiply : topTvMargin, 0, 0);
            params2.setMargins(0, increase ? topTvMarginMultiply : topTvMargin, 0, 0);
            params3.setMargins(0, increase ? topTvMarginMultiply : topTvMargin, 0, 0);
        }
    }

    /**
     * Chooses top margins from window size and rotation. A small window turned 90 or 270 degrees
     * uses the landscape value. A small window on a screen that is not large uses the larger
     * value, and everything else uses the base value.
     */
    private void updateMargins() {
        int topMarginMultiply = getResources().getDimensionPixelSize(R.dimen.muslin_tv_top_multiply_margin);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.muslin_tv_top_margin);
        int topMarginMuultiplyLand = getResources().getDimensionPixelSize(R.dimen.muslin_tv_top_multiply_land_margin);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) dayView.getLayoutParams();
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) muslimDayView.getLayoutParams();
        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) centerLayout.getLayoutParams();
        int fixedRotation = 0;
        if (getActivity() != null) {
            fixedRotation = ScreenUtils.getScreenRotation(getActivity());
        }
        if (ScreenHelper.isSmallWindow(getContext()) && (fixedRotation == 90 || fixedRotation == 270)) {
            lp.setMargins(0, topMarginMuultiplyLand, 0, 0);
            params1.setMargins(0, topMarginMuultiplyLand, 0, 0);
            params2.setMargins(0, topMarginMuultiplyLand, 0, 0);
            params3.setMargins(0, topMarginMuultiplyLand, 0, 0);
        } else {
            if (!LayoutUtils.isLargeScreen(mContext) && ScreenHelper.isSmallWindow(getContext())) {
                lp.setMargins(0, topMarginMultiply, 0, 0);
                params1.setMargins(0, topMarginMultiply, 0, 0);
                params2.setMargins(0, topMarginMultiply, 0, 0);
                params3.setMargins(0, topMarginMultiply, 0, 0);
            } else {
                lp.setMargins(0, topMargin, 0, 0);
                params1.setMargins(0, topMargin, 0, 0);
                params2.setMargins(0, topMargin, 0, 0);
                params3.setMargins(0, topMargin, 0, 0);
            }
        }
    }

    /**
     * Reads the six saved offsets from the presenter, index by index, matching the setters in
     * setOffsetForPrayer.
     */
    private void loadOffsets() {
        offsets[0] = mPresenter.getCalculationMethodIndex();
        offsets[1] = mPresenter.getCalculationMethod();
        offsets[2] = mPresenter.getAsrMethod();
        offsets[3] = mPresenter.getDaylightMode();
        offsets[4] = mPresenter.getHijriAdjustment();
        offsets[5] = mPresenter.getHighLatitudeMethod();
    }

    /**
     * Rebuilds the alarm list from the cursor, one holder per row. The upcoming instance is read
     * from the same row only when the alarm has one. It then redraws the dates and all alarm
     * views.
     */
    private void loadAlarms(Cursor cursor) {
        if (alarms == null) {
            alarms = new Vector<>();
        } else {
            alarms.clear();
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Alarm alarm = new Alarm(cursor);
            AlarmInstance instance = alarm.hasUpcomingInstance() ? new AlarmInstance(cursor, true) : null;
            AlarmHolder ah = new AlarmHolder();
            ah.setAlarm(alarm);
            ah.setCachedRecord(instance);
            alarms.add(ah);
            cursor.moveToNext();
        }
        updateDateAndLocation();
        refreshAlarmViews();
    }

    /**
     * Shows the locating text and starts the dots while a city is resolved from saved coordinates.
     */
    private void resetLocationText() {
        locationCityView.setText(R.string.locating);
        startLoadingAnimation();
    }

    private void updateDateAndLocation() {
        updateDateViews();
        updateMuslimDate();
    }

    /**
     * Fills the Hijri month from [1] and the day from [2] of the presenter's array. The day must
     * parse as an integer, and it is passed on with 1 or 2 digits for ClockMode to format. A null
     * array leaves the views as they are.
     */
    private void updateMuslimDate() {
        String[] date = mPresenter.getCityNames();

        if (date == null) {
            return;
        }

        muslimMonthView.setText(date[1]);
        int day = Integer.parseInt(date[2]);
        int dayLength = day >= 10 ? 2 : 1;
        ClockMode religion = ClockMode.getInstance();
        muslimDayView.setText(religion.formatNumber(day, dayLength));
    }

    /**
     * Picks the display name in the order city, locale language, display name. It returns null
     * when there is no info or every field is empty.
     */
    private static String resolveCityName(LocationResponse.LocationInfo response) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.getCity())) {
                return response.getCity();
            } else if (!TextUtils.isEmpty(response.getLocale().getLanguage())) {
                return response.getLocale().getLanguage();
            } else if (!TextUtils.isEmpty(response.getDisplayName())) {
                return response.getDisplayName();
            }
        }
        return null;
    }

    /**
     * True exactly when resolveCityName would return null, so callers check this first and never
     * show a null city.
     */
    private static boolean isCityEmpty(LocationResponse.LocationInfo response) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.getCity())) {
                return false;
            } else if (!TextUtils.isEmpty(response.getLocale().getLanguage())) {
                return false;
            } else if (!TextUtils.isEmpty(response.getDisplayName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the stored flag value into six ring states by testing each prayer's mask bit. A
     * non-zero AND means enabled.
     */
    public boolean[] loadAlarmStatus() {
        int alarmOn = mPresenter.getFenbeVikMode();
        boolean[] alarmsOnOff = new boolean[PrayerConfig.prayerNameResIds.length - 1];
        for (int i = 0; i
                <= 5; i++) {
            alarmsOnOff[i] = (WeekdayMasks.dayMasks[i] & alarmOn) > 0;
        }
        return alarmsOnOff;
    }

    @Override
    public int getLayoutId() {
        return R.layout.muslims_clock_layout;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    /**
     * Prepares loading frames, the event subscription, offsets, the alarm loader, the provider
     * observer and the compass. It then restores the saved position and city, starts locating and
     * registers for time and locale broadcasts. The EventBus check is global, so registration is
     * skipped when any subscriber for LocationEvent already exists.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Log.d(TAG, "initData");
        loadingValues = getResources().getStringArray(R.array.pos_loading_values);
        if (!EventBus.getDefault().hasSubscriberForEvent(LocationEvent.class)) {
            EventBus.getDefault().register(this);
        }
        loadOffsets();
        // Loader id 0 calls onCreateLoader, and results come to onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        mContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, locationObserver);

        startCompass();
        isAltTheme = Utils.isRtl();
        coordinates = mPresenter.getCoordinates();
        cityInfo = mPresenter.getLocation();
        // A saved city is shown directly. Otherwise saved coordinates start a new lookup with the
        // loading text visible.
        if (cityInfo != null && !isCityEmpty(cityInfo.getLocation())) {
            locationCityView.setText(resolveCityName(cityInfo.getLocation()));
        } else {
            if (coordinates != null) {
                resetLocationText();
                mPresenter.setCoordinatesWithCallback(coordinates[0], coordinates[1], cityCallback);
            }
        }
        if (coordinates != null) {
            rotationAngle = mPresenter.getTwilightAngle();
            animateRotation(rotationAngle);
        }
        ClockMode.getInstance().addListener(religionChangeListener);

        // Must be set before requestLocationIfNeeded, which calls into it.
        locator = LocationHelper.getInstance(mContext.getApplicationContext());
        requestLocationIfNeeded();
        // Ring states are loaded after the offsets and before the icons are drawn.
        ringEnabled = loadAlarmStatus();
        refreshRingIcons();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        getActivity().registerReceiver(localeReceiver, intentFilter);
        // Read from the TextClock before updateTimeVisibility shows or hides the AM/PM markers.
        is24Hour = currentTimeClock.is24HourModeEnabled();
        updateTimeVisibility();
        updateDateAndLocation();
        updateMargins();
    }

    /**
     * Assigns every view the other methods use. The fragment is the click listener for all four
     * views of each prayer row, the ring icons, the centre and feedback. It also applies the
     * medium font to both clocks and sets the first margins.
     */
    @Override
    public void initView() {
        dayView = (mRootView.findViewById(R.id.day));
        monthView = (mRootView.findViewById(R.id.month));
        weekDayView = (mRootView.findViewById(R.id.weekDay));
        locationCityView = (mRootView.findViewById(R.id.location_city));
        locationCityView.setText(R.string.location_city_unknown);
        locationCityView.requestFocus();
        contentView = mRootView.findViewById(R.id.muslin_content);
        loadingView = mRootView.findViewById(R.id.loading);

        muslimDayView = (mRootView.findViewById(R.id.day_muslin));
        muslimMonthView = (mRootView.findViewById(R.id.month_muslin));
        timeView1 = (mRootView.findViewById(R.id.time_1));
        timeView1.setOnClickListener(this);
        timeView2 = (mRootView.findViewById(R.id.time_2));
        timeView2.setOnClickListener(this);
        timeView3 = (mRootView.findViewById(R.id.time_3));
        timeView3.setOnClickListener(this);
        timeView4 = (mRootView.findViewById(R.id.time_4));
        timeView4.setOnClickListener(this);
        timeView5 = (mRootView.findViewById(R.id.time_5));
        timeView5.setOnClickListener(this);
        timeView6 = (mRootView.findViewById(R.id.time_6));
        timeView6.setOnClickListener(this);
        clockNameView1 = (mRootView.findViewById(R.id.clockname_1));
        clockNameView1.setOnClickListener(this);
        clockNameView2 = (mRootView.findViewById(R.id.clockname_2));
        clockNameView2.setOnClickListener(this);
        clockNameView3 = (mRootView.findViewById(R.id.clockname_3));
        clockNameView3.setOnClickListener(this);
        clockNameView4 = (mRootView.findViewById(R.id.clockname_4));
        clockNameView4.setOnClickListener(this);
        clockNameView5 = (mRootView.findViewById(R.id.clockname_5));
        clockNameView5.setOnClickListener(this);
        clockNameView6 = (mRootView.findViewById(R.id.clockname_6));
        clockNameView6.setOnClickListener(this);
        pmView1 = (mRootView.findViewById(R.id.tv_pm1));
        pmView1.setOnClickListener(this);
        pmView2 = (mRootView.findViewById(R.id.tv_pm2));
        pmView2.setOnClickListener(this);
        pmView3 = (mRootView.findViewById(R.id.tv_pm3));
        pmView3.setOnClickListener(this);
        pmView4 = (mRootView.findViewById(R.id.tv_pm4));
        pmView4.setOnClickListener(this);
        pmView5 = (mRootView.findViewById(R.id.tv_pm5));
        pmView5.setOnClickListener(this);
        pmView6 = (mRootView.findViewById(R.id.tv_pm6));
        pmView6.setOnClickListener(this);
        alarmBgImage = mRootView.findViewById(R.id.iv_alarm_bg);
        currentTimeClock = (mRootView.findViewById(R.id.tv_current_time));
        secondsClock = (mRootView.findViewById(R.id.tv_seconds));
        //当前时间字体类型
        int[] font = new int[]{R.attr.font_type_medium};
        // Reads the font from a theme attribute and recycles the array after use.
        TypedArray ta = mContext.obtainStyledAttributes(font);
        Typeface myfont = ta.getFont(0);
        currentTimeClock.setTypeface(myfont);
        secondsClock.setTypeface(myfont);
        ta.recycle();

        maijiaImage = mRootView.findViewById(R.id.img_maijia);
        circleContainer = mRootView.findViewById(R.id.circle_fragment);
        ringImage1 = (mRootView.findViewById(R.id.img_ring1));
        ringImage1.setOnClickListener(this);
        ringImage2 = (mRootView.findViewById(R.id.img_ring2));
        ringImage2.setOnClickListener(this);
        ringImage3 = (mRootView.findViewById(R.id.img_ring3));
        ringImage3.setOnClickListener(this);
        ringImage4 = (mRootView.findViewById(R.id.img_ring4));
        ringImage4.setOnClickListener(this);
        ringImage5 = (mRootView.findViewById(R.id.img_ring5));
        ringImage5.setOnClickListener(this);
        ringImage6 = (mRootView.findViewById(R.id.img_ring6));
        ringImage6.setOnClickListener(this);
        mRootView.findViewById(R.id.feedback).setOnClickListener(this);
        centerLayout = mRootView.findViewById(R.id.center);
        centerLayout.setOnClickListener(this);

        if (LayoutUtils.isLargeScreen(mContext) || (getActivity() != null && getActivity().isInMultiWindowMode())) {
            updateContentMargins(true);
        } else {
            updateContentMargins(false);
        }
    }


    /**
     * The presenter is a FenbeVikPresenter bound to this view.
     */
    @Override
    public FenbeVikContract.Presenter createPresenter() {
        return new FenbeVikPresenter(this);
    }

    @Override
    public void setLeftRightButtonAppearance(@NonNull ImageView left, @NonNull ImageView right) {
        left.setVisibility(View.INVISIBLE);
        right.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFabClick(@NonNull FloatingOvalButton button) {
    }

    @Override
    public void setFabAppearance(@NonNull FloatingOvalButton button) {
        // The floating button stays hidden, and its click handlers do nothing.
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFabLongClick(@NonNull FloatingOvalButton button) {
    }

    /**
     * Schedules the midnight alarm once. The repository flag keeps later attaches from scheduling
     * it again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!FenbeVikRepository.getInstance().isNextDayAlarmManagerSetted()) {
            MidnightAlarmScheduler.scheduleMidnightAlarm(mContext);
            FenbeVikRepository.getInstance().setNextDayAlarmManagerSetted(true);
        }
    }

    /**
     * The name, ring icon, time and marker of a row all open the same dialog index. The centre
     * starts a location request, and feedback opens a link.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.center:
                Analytics.logClick("location");
                requestLocation();
                break;
            case R.id.clockname_1:
            case R.id.img_ring1:
            case R.id.time_1:
            case R.id.tv_pm1:
                showAlarmEditDialog(0);
                break;
            case R.id.clockname_2:
            case R.id.img_ring2:
            case R.id.time_2:
            case R.id.tv_pm2:
                showAlarmEditDialog(1);
                break;
            case R.id.clockname_3:
            case R.id.img_ring3:
            case R.id.time_3:
            case R.id.tv_pm3:
                showAlarmEditDialog(2);
                break;
            case R.id.clockname_4:
            case R.id.img_ring4:
            case R.id.time_4:
            case R.id.tv_pm4:
                showAlarmEditDialog(3);
                break;
            case R.id.clockname_5:
            case R.id.img_ring5:
            case R.id.time_5:
            case R.id.tv_pm5:
                showAlarmEditDialog(4);
                break;
            case R.id.clockname_6:
            case R.id.img_ring6:
            case R.id.time_6:
            case R.id.tv_pm6:
                showAlarmEditDialog(5);
                break;
            case R.id.feedback:
                // Opens the link in a new task. When no app can handle it, the error is logged and
                // a toast says no browser is available.
                Uri uri = Uri.parse("https://chat.whatsapp.com/EXAMPLE0000000000000000");
                Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, e.toString());
                    showToast(getString(R.string.browser_unavailable));
                }
                break;
        }
    }

    /**
     * Margins depend on window size and rotation, so they are recomputed on each configuration
     * change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateMargins();
    }

    /**
     * Reacts to clock and locale broadcasts. Holding the fragment through a weak reference lets
     * the receiver outlive it without keeping it.
     */
    private static class LocaleTimeReceiver extends BroadcastReceiver {
        private final WeakReference<FenbeVikFragment> fragmentRef;

        LocaleTimeReceiver(FenbeVikFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            FenbeVikFragment fragment = fragmentRef.get();
            if (action == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_TIME_CHANGED:
                    FenbeVikRepository repository = FenbeVikRepository.getInstance();
                    String lastUpdateDate = repository.getMuslimsClockDate();
                    // %tF gives the ISO date, such as 2024-05-01 style yyyy-MM-dd. The background
                    // is redrawn only when no date is stored or the stored one is today.
                    String currentDate = String.format("%tF", new Date(System.currentTimeMillis()));
                    if (TextUtils.isEmpty(lastUpdateDate) || lastUpdateDate.equals(currentDate)) {
                        fragment.showNextAlarm();
                    }
                    break;
                case Intent.ACTION_LOCALE_CHANGED:
                    // On a locale change the themed background is refreshed if the direction
                    // changed. The city is resolved again so its name follows the new language,
                    // and the prayer labels are reloaded.
                    boolean isAlt = Utils.isRtl();
                    if (fragment.isAltTheme != isAlt) {
                        fragment.isAltTheme = Utils.isRtl();
                        fragment.showNextAlarm();
                    }
                    if (fragment.coordinates != null) {
                        fragment.mPresenter.setCoordinatesWithCallback(fragment.coordinates[0], fragment.coordinates[1], fragment.cityCallback);
                    }
                    fragment.setClockNames();
            }
        }
    }


    /**
     * Switching to the Muslim tab may start the first location request, which is ignored once one
     * has run.
     */
    private ReligionChangeListener religionChangeListener = new ReligionChangeListener() {
        @Override
        public void onModeChanged(ClockMode.ReligionType oldPrayer, ClockMode.ReligionType newPrayer) {
            requestLocationIfNeeded();
        }
    };

    /**
     * Handles a LocationEvent on the main thread. Success saves the position, rebuilds alarms and
     * the needle when no city is known or no alarms exist, then resolves the city. Failure retries
     * the lookup from saved coordinates, or shows an error and the refresh hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LocationEvent event) {
        Log.d(TAG, "handleEvent");
        centerLayout.setClickable(true);
        boolean locationSuccess = event.isSuccess();
        String errorMsg = event.getErrorMessage();
        if (locationSuccess) {
            Location location = event.getLocation();
            if (coordinates == null) {
                coordinates = new double[3];
            }
            coordinates[0] = location.getLatitude();
            coordinates[1] = location.getLongitude();
            coordinates[2] = location.getAltitude();
            mPresenter.setCoordinates(coordinates[0], coordinates[1], coordinates[2]);
            // Allows one retry of the city lookup for this new position.
            needsCityUpdate = true;

            if (cityInfo == null || TextUtils.isEmpty(cityInfo.getLocation().getPostalCode())) {
                //城市信息缺失时，重新请求穆斯林五时
                requestMuslimsAlarm();
                rotationAngle = mPresenter.getTwilightAngle();
                animateRotation(rotationAngle);
            } else {
                if (alarms == null || alarms.size() == 0) {
                    requestMuslimsAlarm();
                    rotationAngle = mPresenter.getTwilightAngle();
                    animateRotation(rotationAngle);
                }
            }
            mPresenter.setCoordinatesWithCallback(coordinates[0], coordinates[1], cityCallback);

        } else {
            // Without a usable saved city, saved coordinates are tried again before any error is
            // shown.
            if (cityInfo == null || isCityEmpty(cityInfo.getLocation())) {
                if (coordinates != null) {
                    mPresenter.setCoordinatesWithCallback(coordinates[0], coordinates[1], cityCallback);
                    return;
                }
                handleLocationFailure(errorMsg);
                locationCityView.setText(R.string.click_refresh);
                hideLoadingAnimation();
            } else {
                locationCityView.setText(resolveCityName(cityInfo.getLocation()));
                hideLoadingAnimation();
            }
        }
    }

    /**
     * Undoes the registrations from initData: listener, EventBus, observer, handler messages,
     * receiver and locating. It also stops the loading text and cancels the last toast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ClockMode religion = ClockMode.getInstance();
        religion.removeListener(religionChangeListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mContext.getContentResolver().unregisterContentObserver(locationObserver);
        handler.removeMessages(2);
        handler.removeMessages(1);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeCallbacksAndMessages(null);
        mContext.unregisterReceiver(localeReceiver);
        locator.stopLocation();
        hideLoadingAnimation();
        if (loadingAnimator != null) {
            loadingAnimator = null;
        }
        compassListener = null;
        religionChangeListener = null;
        localeReceiver = null;
        ToastHelper.cancelToast();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Code 100 matches both permission requests. When both are granted, locating starts. Otherwise
     * a toast is shown when the system will not give a rationale for either permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //用户已授予定位权限
                requestLocation();
            } else {
                //用户拒绝定位权限
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission
                        .ACCESS_FINE_LOCATION) || !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    showToast(getString(R.string.grant_permission_alter));
                }
            }
        }
    }

    /**
     * Logs a page view on the Muslim tab and re-reads the clock format. It retries the automatic
     * location request when no position is known and nothing is loading, then redraws the alarms.
     */
    @Override
    public void onResume() {
        super.onResume();
        ClockMode religion = ClockMode.getInstance();
        if (religion.getCurrentType() == ClockMode.ReligionType.MUSLIMS) {
            Analytics.logEvent("start_pv", 883460000050L);
        }

        is24Hour = currentTimeClock.is24HourModeEnabled();
        // requestLocationIfNeeded runs only once, so this has effect only when no request has run
        // yet.
        if ((coordinates == null) && (centerLayout.isClickable())) {
            requestLocationIfNeeded();
        }
        refreshAlarmViews();
        updateTimeVisibility();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) currentTimeClock.getLayoutParams();
        Intent startIntent = getActivity().getIntent();
        if (startIntent == null) {
            return;
        }
        // The extra is removed after switching tabs, so a later resume with the same intent does
        // not switch again.
        String extra = "SWITCH_TO_MUSLIMS_ALARM_INTENT_EXTRA";
        if (startIntent.hasExtra(extra)) {
            ClockMode.getInstance().setSelectedTab(ClockMode.ReligionType.MUSLIMS);
            startIntent.removeExtra(extra);
        }
    }

    /**
     * The AM/PM markers are hidden but keep their space in 24-hour mode.
     */
    private void updateTimeVisibility() {
        if (is24Hour) {
            pmView1.setVisibility(View.INVISIBLE);
            pmView2.setVisibility(View.INVISIBLE);
            pmView3.setVisibility(View.INVISIBLE);
            pmView4.setVisibility(View.INVISIBLE);
            pmView5.setVisibility(View.INVISIBLE);
            pmView6.setVisibility(View.INVISIBLE);
        } else {
            pmView1.setVisibility(View.VISIBLE);
            pmView2.setVisibility(View.VISIBLE);
            pmView3.setVisibility(View.VISIBLE);
            pmView4.setVisibility(View.VISIBLE);
            pmView5.setVisibility(View.VISIBLE);
            pmView6.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // compassSensor is created in initData, which must have run before this.
        compassSensor.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the sensor and closes the edit dialog. Its dismiss listener clears the field, so
        // the next tap builds a fresh dialog.
        compassSensor.stop();
        dismissEditDialog();
    }

    public void dismissEditDialog() {
        if ((editDialog != null) && (editDialog.isShowing())) {
            editDialog.dismiss();
        }
    }

    /**
     * On the first delivery, an empty table with a known position triggers alarm creation. A new
     * cursor with at least six rows rebuilds the list. Any other delivery only records the cursor
     * and leaves the current alarms on screen.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if ((cursor == null) && (data != null) && (data.getCount() == 0) && (coordinates != null)) {
            requestMuslimsAlarm();
        }
        if ((cursor != data) && data.getCount() >= (PrayerConfig.prayerNameResIds.length - 1)) {
            cursor = data;
            loadAlarms(data);
        } else {
            cursor = data;
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        return Alarm.getMuslimsAlarmsCursorLoader(mContext);
    }
}
