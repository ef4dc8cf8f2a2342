package com.transsion.hubsdk.api.internal.os;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One process-wide background thread for short jobs off the main thread. It starts on first use
 * and is never quit.
 */
public class TranBackgroundThread {
    private static HandlerThread sThread;
    private static Handler sHandler;

    public TranBackgroundThread() {
    }

    public Handler getHandler() {
        // The class lock makes every instance share one thread and start it only once, even under
        // races.
        synchronized (TranBackgroundThread.class) {
            if (sHandler == null) {
                sThread = new HandlerThread("TranBackgroundThread");
                sThread.start();
                // getLooper waits until the started thread has its looper, so the handler is never
                // bound to a null looper.
                sHandler = new Handler(sThread.getLooper());
            }
            return sHandler;
        }
    }
}
