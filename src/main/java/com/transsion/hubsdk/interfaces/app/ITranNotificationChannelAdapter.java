package com.transsion.hubsdk.interfaces.app;

import android.app.NotificationChannel;

/**
 * Adapter for hidden NotificationChannel calls.
 */
public interface ITranNotificationChannelAdapter {
    /**
     * mask selects which fields of channel get locked.
     */
    void lockFields(NotificationChannel channel, int mask);
}
