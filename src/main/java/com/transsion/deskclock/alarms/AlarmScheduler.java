/*
 * Builds and posts the notification of one alarm instance, using the instance id, cast to int, as
 * the notification id, so a later post for the same instance replaces the earlier one. The ringing
 * notification opens the ringing screen, and also launches it full screen unless a game is in
 * front. Its Snooze and Dismiss actions and the snoozed notification's Dismiss action are service
 * PendingIntents built from AlarmStateManager's state-change intents. Both channels are created
 * before every post.
 */
package com.transsion.deskclock.alarms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.transsion.deskclock.R;
import com.transsion.deskclock.provider.AlarmInstance;

import gamemode.GameModeHost;

/**
 * The notifications of alarm instances: ringing (opens the ringing screen, also full screen unless
 * a game is in front), snoozed and missed. One notification per instance, under the instance id.
 */
public final class AlarmScheduler {
    /**
     * High-importance channel, used only for the ringing notification.
     */
    private static final String RINGING_CHANNEL = "alarm_ringing";
    /**
     * Default-importance channel for the snoozed and missed notifications.
     */
    private static final String STATUS_CHANNEL = "alarm_status";

    /** Posts the instance's notification again with its current label and time, if one is shown. */
    public static void updateNotification(Context context, AlarmInstance instance) {
        // Looks through the app's active notifications for one whose id equals the instance id.
        // Nothing is posted if none is shown.
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        for (StatusBarNotification shown : nm.getActiveNotifications()) {
            if (shown.getId() != (int) instance.mId) {
                continue;
            }
            // A shown notification whose instance is neither fired nor snoozed is left as it is.
            if (instance.mAlarmState == AlarmInstance.FIRED_STATE) {
                showAlarmNotification(context, instance);
            } else if (instance.mAlarmState == AlarmInstance.SNOOZE_STATE) {
                showSnoozeNotification(context, instance);
            }
            return;
        }
    }

    static void showAlarmNotification(Context context, AlarmInstance instance) {
        // The request code is the instance id, and the data URI also differs per instance, so two
        // instances never share this PendingIntent. FLAG_UPDATE_CURRENT refreshes it for the same
        // instance.
        PendingIntent ringingScreen = PendingIntent.getActivity(context, (int) instance.mId,
                AlarmInstance.createIntent(context, AlarmActivity.class, instance.mId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Ongoing, so the user cannot swipe it away while it rings. It goes away only through
        // clearNotification.
        Notification notification = builder(context, RINGING_CHANNEL, instance)
                .setContentText(context.getString(R.string.alarm_notification_ringing))
                .setCategory(Notification.CATEGORY_ALARM)
                .setOngoing(true)
                .setContentIntent(ringingScreen)
                .setFullScreenIntent(GameModeHost.isGameInFront() ? null : ringingScreen, true)
                .addAction(new Notification.Action.Builder(null,
                        context.getString(R.string.alarm_alert_snooze_text),
                        stateChange(context, instance, AlarmInstance.SNOOZE_STATE)).build())
                .addAction(new Notification.Action.Builder(null,
                        context.getString(R.string.alarm_alert_dismiss_text),
                        stateChange(context, instance, AlarmInstance.DISMISSED_STATE)).build())
                .build();
        notify(context, instance, notification);
    }

    /**
     * Still ongoing, but only Dismiss is offered; the time shown is the instance's snooze-until
     * time.
     */
    static void showSnoozeNotification(Context context, AlarmInstance instance) {
        Notification notification = builder(context, STATUS_CHANNEL, instance)
                .setContentText(context.getString(R.string.alarm_notification_snoozed_until,
                        formatTime(context, instance)))
                .setOngoing(true)
                .addAction(new Notification.Action.Builder(null,
                        context.getString(R.string.alarm_alert_dismiss_text),
                        stateChange(context, instance, AlarmInstance.DISMISSED_STATE)).build())
                .build();
        notify(context, instance, notification);
    }

    /**
     * Not ongoing, has no actions and cancels on tap. The instance row is deleted right after
     * this, so the notification is the only remaining trace.
     */
    static void showMissedNotification(Context context, AlarmInstance instance) {
        Notification notification = builder(context, STATUS_CHANNEL, instance)
                .setContentText(context.getString(R.string.alarm_notification_missed,
                        formatTime(context, instance)))
                .setAutoCancel(true)
                .build();
        notify(context, instance, notification);
    }

    static void clearNotification(Context context, AlarmInstance instance) {
        // Cancels by the same int id that notify used, whatever kind of notification is shown.
        context.getSystemService(NotificationManager.class).cancel((int) instance.mId);
    }

    private static Notification.Builder builder(Context context, String channel,
            AlarmInstance instance) {
        return new Notification.Builder(context, channel)
                .setSmallIcon(R.drawable.stat_notify_alarm)
                .setContentTitle(title(context, instance))
                .setShowWhen(false);
    }

    /**
     * A null or empty label falls back to the generic title string.
     */
    static String title(Context context, AlarmInstance instance) {
        return TextUtils.isEmpty(instance.mLabel)
                ? context.getString(R.string.alarm_notification_title) : instance.mLabel;
    }

    private static PendingIntent stateChange(Context context, AlarmInstance instance, int state) {
        // The request code is the target state, and the data URI tells instances apart. The tag is
        // added as a category, so these intents never match the AlarmManager's broadcasts, which
        // use a different tag.
        return PendingIntent.getService(context, state,
                AlarmStateManager.createStateChangeIntent(context, "NOTIFICATION_TAG", instance, state)
                        .putExtra(AlarmStateManager.FROM_NOTIFICATION_EXTRA, true),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static String formatTime(Context context, AlarmInstance instance) {
        return DateFormat.getTimeFormat(context).format(instance.getAlarmTime().getTime());
    }

    /**
     * Creates both channels before each post. Creating a channel that already exists does not
     * reset the importance the user set for it.
     */
    private static void notify(Context context, AlarmInstance instance, Notification notification) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel(RINGING_CHANNEL,
                context.getString(R.string.alarm_channel_ringing), NotificationManager.IMPORTANCE_HIGH));
        nm.createNotificationChannel(new NotificationChannel(STATUS_CHANNEL,
                context.getString(R.string.alarm_channel_status), NotificationManager.IMPORTANCE_DEFAULT));
        nm.notify((int) instance.mId, notification);
    }

    private AlarmScheduler() {
    }
}
