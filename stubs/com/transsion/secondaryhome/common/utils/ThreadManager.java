package com.transsion.secondaryhome.common.utils;

import android.os.Handler;

/**
 * Stand-in for the secondary-screen home app's thread manager, a class of that host program which
 * the SDK reaches only when it runs inside it. Outside the host there is no shared worker:
 * getSdkWorkerHandler throws, and SecondarySdkWorker starts its own thread.
 */
public class ThreadManager {
    private static final ThreadManager sInstance = new ThreadManager();

    public static ThreadManager getInstance() {
        return sInstance;
    }

    public Handler getSdkWorkerHandler() {
        throw new IllegalStateException("no secondary home worker outside its host");
    }
}
