/*
 * Drives alarm instances through their states and keeps the stored state, the AlarmManager alarm,
 * the notification, sound and vibration in step. Every change enters through setAlarmState, either
 * from handleIntent, for broadcasts and service intents, or directly from the screens. Each state
 * stores the instance, then registerInstance schedules the broadcast for the following state.
 * Static fields track the one instance that is ringing and its MediaPlayer, so starting a new ring
 * stops the old one first.
 */
package com.transsion.deskclock.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.transsion.deskclock.R;
import com.transsion.deskclock.autoserviceimpl.AlarmAutoServiceImpl;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.deskclock.smallfoldingscreen.activity.SmallAlarmActivity;

import java.util.Calendar;

import app.clock.util.ScreenHelper;
import data.DataModel;
import gamemode.GameModeHost;
import gamemode.GameModeManager;
import system.SystemAlarms;

/**
 * Moves alarm instances through their states: scheduled, ringing, snoozed, missed, dismissed.
 * Each state sets the AlarmManager alarm for the next one; the alarm comes back through
 * {@link AlarmStateReceiver}, user actions through {@link AlarmStateService}.
 */
public final class AlarmStateManager {
    private static final String TAG = "AlarmStateManager";

    /**
     * Action of every state-change intent; handleIntent ignores any other action.
     */
    public static final String CHANGE_STATE_ACTION = "com.android.deskclock.change_state";
    /** Sent after an instance was snoozed. */
    public static final String ALARM_SNOOZE_ACTION = "com.android.deskclock.ALARM_SNOOZE";
    /**
     * Target state; a missing extra reads as -1, which setAlarmState only logs.
     */
    public static final String ALARM_STATE_EXTRA = "intent.extra.alarm.state";
    public static final String ALARM_TAG_EXTRA = "intent.extra.alarm.tag";
    public static final String FROM_NOTIFICATION_EXTRA = "intent.extra.from.notification";
    /**
     * Category and tag of AlarmManager broadcasts, which keeps them apart from notification
     * intents.
     */
    private static final String ALARM_MANAGER_TAG = "ALARM_MANAGER";

    /** A ringing alarm counts as missed after this long. */
    static final int MISSED_TIMEOUT_MINUTES = 10;

    /**
     * Waveform timings in ms: 500 off, then 500 on. Repeat index 0 loops it until cancelled.
     */
    private static final long[] VIBRATE_PATTERN = {500, 500};

    /**
     * Id of the ringing instance, or -1 when nothing rings. Compared in unregisterInstance so only
     * that instance's removal stops the sound.
     */
    private static long ringingInstanceId = -1;
    /**
     * Player of the ringing instance. It is null when nothing plays or playback failed.
     */
    private static MediaPlayer mediaPlayer;

    /** Intent for {@link AlarmStateService} that moves instance {@code instanceId} to {@code state}. */
    public static Intent createStateChangeIntent(Context context, String tag, long instanceId,
            int state) {
        // The data URI identifies the instance. Adding the tag as a category makes intents with
        // different tags distinct PendingIntents even for the same instance.
        return new Intent(context, AlarmStateService.class)
                .setAction(CHANGE_STATE_ACTION)
                .setData(AlarmInstance.getContentUri(instanceId))
                .addCategory(tag)
                .putExtra(ALARM_TAG_EXTRA, tag)
                .putExtra(ALARM_STATE_EXTRA, state);
    }

    public static Intent createStateChangeIntent(Context context, String tag,
            AlarmInstance instance, int state) {
        return createStateChangeIntent(context, tag, instance.mId, state);
    }

    /** Handles a state-change intent from the service or the AlarmManager. */
    static void handleIntent(Context context, Intent intent) {
        // Intents without the action or data URI are dropped silently.
        if (!CHANGE_STATE_ACTION.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        // The instance id is read from the URI's last segment, and the row is read again so the
        // current stored state is used.
        AlarmInstance instance = AlarmInstance.getInstance(context.getContentResolver(),
                ContentUris.parseId(intent.getData()));
        if (instance == null) {
            Log.i(TAG, "No instance for " + intent.getData());
            return;
        }
        setAlarmState(context, instance, intent.getIntExtra(ALARM_STATE_EXTRA, -1));
    }

    static void setAlarmState(Context context, AlarmInstance instance, int state) {
        switch (state) {
            case AlarmInstance.SNOOZE_STATE:
                // Snoozing through an intent always shows the toast.
                setSnoozeState(context, instance, true);
                break;
            case AlarmInstance.FIRED_STATE:
                setFiredState(context, instance);
                break;
            case AlarmInstance.MISSED_STATE:
                setMissedState(context, instance);
                break;
            case AlarmInstance.DISMISSED_STATE:
            // Dismissed and predismissed instances are handled the same way: unscheduled, deleted,
            // and the parent alarm moved on.
            case AlarmInstance.PREDISMISSED_STATE:
                deleteInstanceAndUpdateParent(context, instance);
                break;
            default:
                Log.w(TAG, "Unknown state " + state);
        }
    }

    /**
     * Sets the AlarmManager alarm for the instance's next state and shows its notification.
     *
     * @param updateNextAlarm true to set it as an alarm clock, so the system shows it as the
     *      next alarm
     */
    public static void registerInstance(Context context, AlarmInstance instance,
            boolean updateNextAlarm) {
        // Calendar of the instance's stored time. The fired case adds the missed timeout to it
        // before scheduling.
        Calendar alarmTime = instance.getAlarmTime();
        switch (instance.mAlarmState) {
            case AlarmInstance.FIRED_STATE:
                // Example: an instance ringing at 07:00 is scheduled to turn missed at 07:10. It
                // is never an alarm clock, so the system's next-alarm display does not show the
                // timeout.
                alarmTime.add(Calendar.MINUTE, MISSED_TIMEOUT_MINUTES);
                scheduleInstanceStateChange(context, alarmTime, instance,
                        AlarmInstance.MISSED_STATE, false);
                AlarmScheduler.showAlarmNotification(context, instance);
                break;
            // A snoozed instance fires again at its stored time, which setSnoozeState set to the
            // end of the snooze.
            case AlarmInstance.SNOOZE_STATE:
                scheduleInstanceStateChange(context, alarmTime, instance,
                        AlarmInstance.FIRED_STATE, updateNextAlarm);
                AlarmScheduler.showSnoozeNotification(context, instance);
                break;
            // The silent state is the waiting state before the first ring and gets no
            // notification. Any other state schedules nothing.
            case AlarmInstance.SILENT_STATE:
                scheduleInstanceStateChange(context, alarmTime, instance,
                        AlarmInstance.FIRED_STATE, updateNextAlarm);
                break;
            default:
                break;
        }
    }

    private static void scheduleInstanceStateChange(Context context, Calendar time,
            AlarmInstance instance, int newState, boolean alarmClock) {
        // The operation broadcast goes to AlarmStateReceiver and carries the target state.
        PendingIntent operation = createAlarmManagerIntent(context, instance.mId, newState);
        AlarmManager alarmManager = SystemAlarms.getAlarmManager(context);
        // An alarm clock is shown by the system as the next alarm and opens the ringing screen
        // when tapped. Otherwise an exact wake-up alarm that also fires in idle is used.
        if (alarmClock) {
            PendingIntent show = PendingIntent.getActivity(context, (int) instance.mId,
                    AlarmInstance.createIntent(context, AlarmActivity.class, instance.mId),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.setAlarmClock(
                    new AlarmManager.AlarmClockInfo(time.getTimeInMillis(), show), operation);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    time.getTimeInMillis(), operation);
        }
    }

    private static PendingIntent createAlarmManagerIntent(Context context, long instanceId,
            int state) {
        Intent intent = createStateChangeIntent(context, ALARM_MANAGER_TAG, instanceId, state)
                .setClass(context, AlarmStateReceiver.class);
        // The request code is always 0. Instances differ by data URI, and FLAG_UPDATE_CURRENT
        // replaces the target state when the same instance is rescheduled.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void unregisterInstance(Context context, AlarmInstance instance) {
        // Matching ignores extras, so passing the current state still cancels the pending
        // broadcast, whatever target state it carries.
        SystemAlarms.getAlarmManager(context).cancel(
                createAlarmManagerIntent(context, instance.mId, instance.mAlarmState));
        // Clearing the notification here means callers must post any new notification after this
        // call, as setMissedState does.
        AlarmScheduler.clearNotification(context, instance);
        if (ringingInstanceId == instance.mId) {
            stopRinging(context);
        }
    }

    /**
     * Rings the instance: notification with the ringing screen, sound and vibration; while a game
     * is in front, the game-mode heads-up window instead of the ringing screen.
     */
    static void setFiredState(Context context, AlarmInstance instance) {
        // The fired state is stored before ringing starts, so a ringing screen opened now reads
        // FIRED_STATE and stays open.
        instance.mAlarmState = AlarmInstance.FIRED_STATE;
        AlarmInstance.updateInstance(context.getContentResolver(), instance);
        startRinging(context, instance);
        // Schedules the missed timeout and posts the ringing notification, with false so the
        // timeout is not shown as the next alarm.
        registerInstance(context, instance, false);
        if (GameModeHost.isGameInFront()) {
            GameModeManager.getInstance(context.getApplicationContext()).openFloatWindow(instance.mId,
                    AlarmScheduler.title(context, instance),
                    context.getString(R.string.alarm_notification_ringing));
        }
    }

    /**
     * Stops the ringing and moves the instance to now plus the snooze length (its own when set,
     * else the global one), then tells listeners with {@link #ALARM_SNOOZE_ACTION}.
     */
    public static void setSnoozeState(Context context, AlarmInstance instance, boolean showToast) {
        // The instance's own length wins when positive. For example, 0 with a global length of 10
        // gives 10 minutes.
        int minutes = instance.snoozeDuration > 0
                ? instance.snoozeDuration : DataModel.getDataModel().getSnoozeLength();
        // Cancels the pending missed timeout, clears the ringing notification and stops the sound
        // before the new time is set.
        unregisterInstance(context, instance);
        // Stopping the ringing cleared it; the snoozed instance stays the current one, which the
        // outer screen's snooze reads after snoozing.
        AlarmAutoServiceImpl.mAlarmInstance = instance;
        // Counts from now, not from the alarm time. An alarm ringing since 07:00 and snoozed at
        // 07:03 for 5 minutes fires again at 07:08.
        Calendar snoozeTime = Calendar.getInstance();
        snoozeTime.add(Calendar.MINUTE, minutes);
        instance.setAlarmTime(snoozeTime);
        instance.mAlarmState = AlarmInstance.SNOOZE_STATE;
        AlarmInstance.updateInstance(context.getContentResolver(), instance);
        // Schedules the next ring as an alarm clock and posts the snoozed notification.
        registerInstance(context, instance, true);
        if (showToast) {
            // The plural form and the number both use the minutes, so "1 minute" and "5 minutes"
            // read correctly.
            Toast.makeText(context, context.getResources().getQuantityString(
                    R.plurals.alarm_alert_snooze_set, minutes, minutes), Toast.LENGTH_LONG).show();
        }
        // Limited to this app's package, so only its own receivers get it.
        context.sendBroadcast(new Intent(ALARM_SNOOZE_ACTION).setPackage(context.getPackageName()));
    }

    /** The alarm rang out: show it as missed and move on to the alarm's next time. */
    static void setMissedState(Context context, AlarmInstance instance) {
        // The ringing notification must be cleared first. Posting the missed one before it would
        // leave it cancelled, since both use the same id.
        unregisterInstance(context, instance);
        instance.mAlarmState = AlarmInstance.MISSED_STATE;
        AlarmScheduler.showMissedNotification(context, instance);
        // The missed state is never stored. It only selects the notification before the row is
        // deleted.
        AlarmInstance.deleteInstance(context.getContentResolver(), instance.mId);
        updateParentAlarm(context, instance);
    }

    private static void deleteInstanceAndUpdateParent(Context context, AlarmInstance instance) {
        unregisterInstance(context, instance);
        // Deleting before updateParentAlarm means the next instance is created while the old row
        // is already gone.
        AlarmInstance.deleteInstance(context.getContentResolver(), instance.mId);
        updateParentAlarm(context, instance);
    }

    /**
     * A repeating alarm gets an instance at its first time after this one (or after now, if
     * later); a one-time alarm is switched off.
     */
    private static void updateParentAlarm(Context context, AlarmInstance instance) {
        ContentResolver cr = context.getContentResolver();
        Alarm alarm = Alarm.getAlarm(cr, instance.mAlarmId);
        // An alarm deleted meanwhile leaves nothing to update.
        if (alarm == null) {
            return;
        }
        // A one-time alarm is switched off once its only instance is done, whether missed,
        // dismissed or predismissed.
        if (!alarm.daysOfWeek.isRepeating()) {
            alarm.enabled = false;
            Alarm.updateAlarm(cr, alarm);
        } else if (alarm.enabled) {
            // Taking the later of now and the instance time keeps a repeating alarm from ringing
            // twice in one slot. An instance for 07:00 dismissed early at 06:50 looks for a time
            // after 07:00, not for today's 07:00 again.
            Calendar after = Calendar.getInstance();
            if (instance.getAlarmTime().after(after)) {
                after = instance.getAlarmTime();
            }
            AlarmInstance next = alarm.createInstanceAfter(after);
            // No next time means no new instance.
            if (next != null) {
                // addInstance stores the instance, and the stored result is what gets scheduled.
                registerInstance(context, AlarmInstance.addInstance(cr, next), true);
            }
        }
    }

    /** Unschedules and deletes every instance of the alarm. */
    public static void deleteAllInstances(Context context, long alarmId) {
        ContentResolver cr = context.getContentResolver();
        // Each instance is unscheduled and its notification cleared before the row is deleted; the
        // parent alarm is left as it is.
        for (AlarmInstance instance : AlarmInstance.getInstancesByAlarmId(cr, alarmId)) {
            unregisterInstance(context, instance);
            AlarmInstance.deleteInstance(cr, instance.mId);
        }
    }

    /** After boot or a clock change: sets the AlarmManager alarms of every instance again. */
    static void fixAlarmInstances(Context context) {
        Calendar now = Calendar.getInstance();
        // A null selection reads all instances.
        for (AlarmInstance instance : AlarmInstance.getInstances(context.getContentResolver(), null)) {
            Calendar missedTime = instance.getAlarmTime();
            missedTime.add(Calendar.MINUTE, MISSED_TIMEOUT_MINUTES);
            // Fired instances are always registered again, which schedules their missed timeout.
            // Any other instance more than 10 minutes past its time turns missed. For example, a
            // snoozed 07:00 instance found after a boot at 07:15 is past 07:10.
            if (instance.mAlarmState != AlarmInstance.FIRED_STATE && now.after(missedTime)) {
                setMissedState(context, instance);
            } else {
                // Also covers instances still in the future, whose wake-up alarms a reboot or
                // clock change may have dropped.
                registerInstance(context, instance, true);
            }
        }
    }

    private static void startRinging(Context context, AlarmInstance instance) {
        // Releases any earlier player and vibration, so only one instance rings at a time.
        stopRinging(context);
        ringingInstanceId = instance.mId;
        // Shares the ringing instance with the outer-screen handling; stopRinging resets it to
        // null.
        AlarmAutoServiceImpl.mAlarmInstance = instance;
        // On a flip phone in the outer-screen state the alarm also rings on the outer screen.
        if (ScreenHelper.isOutSmallScreen(context)) {
            ScreenHelper.launchOnPocketDisplay(context, new Intent(context, SmallAlarmActivity.class));
        }
        if (instance.mVibrate) {
            Vibrator vibrator = context.getSystemService(Vibrator.class);
            // USAGE_ALARM lets the vibration run even when other vibration would be muted.
            vibrator.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, 0),
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
        }
        // A null ringtone rings silently, with vibration only if set.
        if (instance.mRingtone != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM).build());
                mediaPlayer.setDataSource(context, instance.mRingtone);
                mediaPlayer.setLooping(true);
                // prepare is synchronous, so start follows directly. Looping plays until
                // stopRinging releases the player.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                Log.e(TAG, "Cannot play " + instance.mRingtone, e);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private static void stopRinging(Context context) {
        // Reset before releasing, so the ringing instance id never points at a stopped player.
        ringingInstanceId = -1;
        AlarmAutoServiceImpl.mAlarmInstance = null;
        // Closes the game-mode window even when none is open, since this runs before each new ring
        // too.
        GameModeManager.getInstance(context.getApplicationContext()).closeFloatWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cancels vibration for the whole app, whether or not this alarm vibrated.
        context.getSystemService(Vibrator.class).cancel();
    }

    private AlarmStateManager() {
    }
}
