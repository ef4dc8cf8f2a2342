/*
 * Drives the ringing for expired timers. An expiry start plays the chosen timer sound in a loop,
 * posts a high-importance ongoing notification, and opens the expired screen or, with a game in
 * front, the game-mode float window. While it rings, a listener checks on every timer update or
 * removal whether any timer is still expired or missed; once none is, it tears all of this down
 * and stops the service. The other three actions change the model first and then run the same
 * check. The ringtone is the only state kept between calls.
 */
package com.transsion.deskclock.timer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.transsion.deskclock.R;
import com.transsion.deskclock.ringtone.RingtonePickerActivity;

import java.util.List;

import data.DataModel;
import data.Timer;
import data.TimerListener;
import gamemode.GameModeHost;
import gamemode.GameModeTimerManager;
import sound.SoundPlayer;

/**
 * Rings for expired timers (started by class name with {@link DataModel#ACTION_TIMER_EXPIRED}
 * once the model has marked them expired): the timer sound, a notification and the expired
 * timer screen (while a game is in front, the game-mode heads-up window), until no timer is
 * expired any more. Also stops the first timer, closes the floating timer window or resets the
 * expired timers on request.
 */
public class TimerService extends Service {

    private static final String ACTION_STOP_TIMER = "com.transsion.deskclock.action.STOP_TIMER";
    private static final String ACTION_STOP_FLOATING = "com.transsion.deskclock.action.STOP_FLOATING";
    private static final String ACTION_RESET_EXPIRED_TIMERS = "com.transsion.deskclock.action.RESET_EXPIRED_TIMERS";
    /** The floating timer window's service, addressed by name as the timer service is. */
    private static final String FLOATING_SERVICE_CLASS = "com.transsion.deskclock.zalleria.service.FloatingService";
    private static final String CHANNEL_ID = "timer_expired";
    private static final int NOTIFICATION_ID = 2;

    private Ringtone ringtone;

    private final TimerListener expiryListener = new TimerListener() {
        @Override
        public void timerAdded(Timer timer) {
        }

        @Override
        public void timerRemoved(Timer timer) {
            stopRingingWhenNoneExpired();
        }

        @Override
        public void timerUpdated(Timer before, Timer after) {
            stopRingingWhenNoneExpired();
        }
    };

    public static Intent createStopTimerIntent(Context context) {
        return new Intent(context, TimerService.class).setAction(ACTION_STOP_TIMER);
    }

    public static Intent createStopFloatingIntent(Context context) {
        return new Intent(context, TimerService.class).setAction(ACTION_STOP_FLOATING);
    }

    public static Intent createResetExpiredTimersIntent(Context context) {
        return new Intent(context, TimerService.class).setAction(ACTION_RESET_EXPIRED_TIMERS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches no branch and only runs the check at
        // the end.
        String action = intent == null ? null : intent.getAction();
        if (DataModel.ACTION_TIMER_EXPIRED.equals(action)) {
            startRinging();
            return START_NOT_STICKY;
        }
        if (ACTION_STOP_TIMER.equals(action)) {
            List<Timer> timers = DataModel.getDataModel().getTimers();
            // Only the first timer in the model's list is reset or deleted, whatever its state;
            // the sound player is stopped either way.
            if (!timers.isEmpty()) {
                DataModel.getDataModel().resetOrDeleteTimer(timers.get(0), R.string.label_deskclock);
            }
            SoundPlayer.getInstance().stop(true);
        } else if (ACTION_STOP_FLOATING.equals(action)) {
            stopService(new Intent().setClassName(this, FLOATING_SERVICE_CLASS));
        } else if (ACTION_RESET_EXPIRED_TIMERS.equals(action)) {
            for (Timer timer : DataModel.getDataModel().getTimers()) {
                if (timer.isExpired() || timer.isMissed()) {
                    DataModel.getDataModel().resetOrDeleteTimer(timer, R.string.label_deskclock);
                }
            }
        }
        // Shared by the three request actions: if their change left no expired or missed timer,
        // ringing stops and the service ends.
        stopRingingWhenNoneExpired();
        return START_NOT_STICKY;
    }

    private void startRinging() {
        Timer expired = firstExpiredTimer();
        // No timer is expired by the time the start arrives, so there is nothing to ring for.
        if (expired == null) {
            stopSelf();
            return;
        }
        // Removing before adding leaves the listener registered once, however many expiry starts
        // arrive.
        DataModel.getDataModel().removeTimerListener(expiryListener);
        DataModel.getDataModel().addTimerListener(expiryListener);
        // The tick of the running timer gives way to the timer sound.
        SoundPlayer.getInstance().stop(true);
        // A later expiry while already ringing keeps the playing ringtone and only refreshes the
        // notification and screen; with no timer sound chosen, no ringtone is made and the next
        // expiry start tries again.
        if (ringtone == null) {
            Uri sound = RingtonePickerActivity.getTimerRingtone(this);
            ringtone = sound == null ? null : RingtoneManager.getRingtone(this, sound);
            if (ringtone != null) {
                ringtone.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                ringtone.setLooping(true);
                ringtone.play();
            }
        }

        Intent screen = new Intent(this, ExpiredTimersActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every expiry reuse the same pending intent
        // instead of adding new ones.
        PendingIntent screenIntent = PendingIntent.getActivity(this, 0, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent stopIntent = PendingIntent.getService(this, 0, createResetExpiredTimersIntent(this),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel that already exists leaves it in place, so this can run on every
        // expiry.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.timer_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        String label = expired.getLabel();
        String title = TextUtils.isEmpty(label) ? getString(R.string.timer_times_up) : label;
        boolean gameInFront = GameModeHost.isGameInFront();
        // With a game in front, no full-screen intent is set, so the alarm stays a plain
        // notification beside the float window.
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_start)
                .setContentTitle(title)
                .setContentText(getString(R.string.timer_times_up))
                .setCategory(Notification.CATEGORY_ALARM)
                .setOngoing(true)
                .setContentIntent(screenIntent)
                .setFullScreenIntent(gameInFront ? null : screenIntent, true)
                .addAction(new Notification.Action.Builder(null, getString(R.string.timer_stop), stopIntent).build())
                .build();
        // The fixed id makes each expiry replace the earlier notification, titled after the
        // current first expired timer.
        manager.notify(NOTIFICATION_ID, notification);
        if (gameInFront) {
            // While a game is in front, the game-mode heads-up window instead of the expired screen.
            GameModeTimerManager.getInstance(getApplicationContext()).openFloatWindow(title,
                    expired.getExpirationTime());
        } else {
            startActivity(screen);
        }
    }

    private void stopRingingWhenNoneExpired() {
        if (firstExpiredTimer() != null) {
            return;
        }
        // Unregistered before stopSelf so that later model changes no longer call back into the
        // stopping service.
        DataModel.getDataModel().removeTimerListener(expiryListener);
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        GameModeTimerManager.getInstance(getApplicationContext()).closeFloatWindow();
        stopSelf();
    }

    /**
     * The first timer in model order that is expired or missed, or null; its label and expiration
     * time feed the notification and the float window.
     */
    private static Timer firstExpiredTimer() {
        for (Timer timer : DataModel.getDataModel().getTimers()) {
            if (timer.isExpired() || timer.isMissed()) {
                return timer;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Releases the listener and the ringtone when the service is destroyed by any path.
        DataModel.getDataModel().removeTimerListener(expiryListener);
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
