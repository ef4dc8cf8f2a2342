/*
 * Supplies a background Handler. It prefers the handler from ThreadManager; if that lookup throws,
 * it lazily starts a single "sdk_worker" HandlerThread that every later fallback call shares.
 * Three seconds after that thread is created, the loop-guard task is posted onto it.
 */
package com.transsion.secondaryhome;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.transsion.secondaryhome.common.KolunKeep;
import com.transsion.secondaryhome.common.KolunRemoteLog;
import com.transsion.secondaryhome.common.utils.ThreadManager;

/**
 * work thread manager
 */

@KolunKeep
public class SecondarySdkWorker {
    private static final String TAG = "SecondaryWorker";

    static Handler workerHandler;
    // Re-enters the looper so that a crashing task does not kill the worker thread
    private static final Runnable IMMORTAL_THREAD = () -> runImmortalLoop();

    public static Handler getWorkerHandler() {
        try {
            return ThreadManager.getInstance().getSdkWorkerHandler();
        } catch (Throwable e) {
            KolunRemoteLog.e(TAG, "not find WorkerHandler in secondaryhome!!");
            // The error is logged on every fallback call, even after the handler already exists.
            if (workerHandler == null) {
                synchronized (SecondarySdkWorker.class) {
                    if (workerHandler == null) {
                        HandlerThread handlerThread = new HandlerThread("sdk_worker");
                        handlerThread.start();
                        Handler handler = new Handler(handlerThread.getLooper());
                        workerHandler = handler;
                        // The posted task runs Looper.loop nested inside its own message dispatch,
                        // and that call never returns.
                        handler.postDelayed(IMMORTAL_THREAD, 3000);
                    }
                }
            }
            return workerHandler;
        }
    }

    private static void runImmortalLoop() {
        for (; ; ) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                // Each exception that escapes a task is logged, and the loop then resumes with the
                // next message.
                KolunRemoteLog.e(TAG, "catch SdkWorkerHandler task err:", e);
            }
        }
    }

}
