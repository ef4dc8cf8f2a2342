/*
 * Reacts to screen-off and user-present broadcasts for an activity given through setActivity. On
 * screen-off while the device is not interactive it starts the floating service, and if the
 * keyguard is locked and finishOnUnlock is set it finishes that activity. On user-present it
 * schedules a start for the activity and, for a DeskClock with a pending show that is not out on
 * the small screen, shows its selected fragment.
 */
package com.transsion.deskclock.clock;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.deskclock.DeskClock;

import app.clock.util.ScreenHelper;

import zalleria.ZalleRiaManager;

public class ScreenOffOrLockedSuccessReceiver extends BroadcastReceiver {
    private Activity activity;
    private boolean finishOnUnlock;

    /**
     * Must be called before the broadcasts matter; while activity is null, only the
     * floating-service start on screen-off still runs.
     */
    public void setActivity(Activity activity, boolean finishOnUnlock){
        this.activity = activity;
        this.finishOnUnlock = finishOnUnlock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isScreenOff = TextUtils.equals(Intent.ACTION_SCREEN_OFF, action);
        boolean isUserPresent = TextUtils.equals(Intent.ACTION_USER_PRESENT, action);
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);

        if (isScreenOff && (!powerManager.isInteractive())) {
            // 屏幕锁屏时，开启悬浮窗
            ZalleRiaManager.getInstance().startFloatingService(context);
        }

        if(isUserPresent && activity != null){
            ZalleRiaManager.getInstance().scheduleStart(activity);
        }
        Log.e("ScreenOffOrLockedSuccessReceiver","mCurActivity=="+ activity+"action->"+action+"userPresent->"+isUserPresent+" !powerManager.isInteractive()->"+(!powerManager.isInteractive()));
        // Finishing needs all of screen-off, a held activity, a locked keyguard and
        // finishOnUnlock; user-present is handled only in the else branch, and only for a
        // DeskClock with pendingShow set.
        if (isScreenOff && (activity != null) && keyguardManager.isKeyguardLocked() && finishOnUnlock) {
            // 屏幕锁屏或者锁屏成功,finish deskClock
            activity.finish();
        }else if(TextUtils.equals(action, Intent.ACTION_USER_PRESENT) && activity instanceof DeskClock){
            DeskClock dk = (DeskClock) activity;
            if(dk.pendingShow && !ScreenHelper.isOutSmallScreen(dk)){
                dk.showFragment(dk.getSelectedFragment(), true);
            }
        }

    }
}
