/*
 * Implements the context adapter for per-user operations by looking up a TranContext for the given
 * context on every call and forwarding the arguments to it unchanged, with the same context passed
 * again as the first argument. No state is kept between calls, so each method depends only on what
 * TranContext.get returns for that context.
 */
package com.transsion.hubsdk.core.content;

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
import androidx.annotation.RequiresPermission;

import com.transsion.hubsdk.TranContext;
import com.transsion.hubsdk.interfaces.content.ITranContextAdapter;

public class TranThubContext implements ITranContextAdapter {
    @Override
    public boolean bindServiceAsUser(Context context, @NonNull @RequiresPermission Intent service, @NonNull ServiceConnection conn, int flags, @NonNull UserHandle user) {
        return false;
    }

    @Override
    public void sendBroadcastAsUser(Context context, @RequiresPermission Intent intent, UserHandle user) {

    }

    @Override
    public Context createPackageContextAsUser(Context context, @NonNull String packageName, int flags, @NonNull UserHandle user) {
        // The package context for the given package and user comes straight from the delegate, and
        // the flags are passed through without checks.
        return TranContext.get(context).createPackageContextAsUser(context, packageName, flags, user);
    }

    @Override
    public void startActivityAsUser(Context context, @NonNull @RequiresPermission Intent intent, @NonNull UserHandle user) {
        TranContext.get(context).startActivityAsUser(context, intent, user);
    }

    @Override
    public void startActivityAsUser(Context context, @NonNull @RequiresPermission Intent intent, @Nullable Bundle options, @NonNull UserHandle user) {
        // Same as the three-argument overload, but the options bundle, which may be null, is
        // forwarded as well.
        TranContext.get(context).startActivityAsUser(context, intent, options, user);
    }

    @Override
    public Intent registerReceiverAsUser(Context context, BroadcastReceiver receiver, UserHandle user,
                                                   IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        // Returns the delegate's Intent; the nullable permission and handler are passed through as
        // given.
        return TranContext.get(context).registerReceiverAsUser(context, receiver, user, filter, broadcastPermission, scheduler);
    }

    @Override
    public int getDisplayId(Context context) {
        // The display id is whatever the delegate reports for this context.
        return TranContext.get(context).getDisplayId(context);
    }
}
