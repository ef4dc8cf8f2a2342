/*
 * A singleton front for background work: execute hands each task to AppExecutors.getInstance() and
 * keeps no state of its own.
 */
package com.transsion.libcore.utils;

import executor.AppExecutors;

/**
 * Runs tasks on the app's background pool.
 */
public final class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        AppExecutors.getInstance().execute(runnable);
    }

    private ThreadPoolManager() {
    }
}
