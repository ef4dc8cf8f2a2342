package com.transsion.deskclock.alarms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Target of the state-change intents of {@link AlarmStateManager#createStateChangeIntent}
 * (notification actions, the game-mode window, the outer-screen widget).
 */
public class AlarmStateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            AlarmStateManager.handleIntent(this, intent);
        }
        // The service stops only if no later start has arrived. Not sticky, so a killed service is
        // not restarted with a null intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
