/*
 * Context operations run for a given user. Each method takes the Context to act through and,
 * except getDisplayId, a UserHandle naming the target user.
 */
package com.transsion.hubsdk.interfaces.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adapter for per-user Context calls.
 */
public interface ITranContextAdapter {
    boolean bindServiceAsUser(Context context, @NonNull Intent service, @NonNull ServiceConnection conn, int flags, @NonNull UserHandle user);

    Context createPackageContextAsUser(Context context, @NonNull String packageName, int flags, @NonNull UserHandle user);

    int getDisplayId(Context context);

    /**
     * Only broadcastPermission and scheduler are marked nullable here; the returned Intent comes
     * back from the registration.
     */
    Intent registerReceiverAsUser(Context context, BroadcastReceiver receiver, UserHandle user, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler);

    void sendBroadcastAsUser(Context context, Intent intent, UserHandle user);

    /**
     * Two overloads; the second adds a launch options Bundle, which is marked nullable while the
     * intent and user are not.
     */
    void startActivityAsUser(Context object, @NonNull Intent intent, @NonNull UserHandle user);

    void startActivityAsUser(Context object, @NonNull Intent intent, @Nullable Bundle options, @NonNull UserHandle user);
}
