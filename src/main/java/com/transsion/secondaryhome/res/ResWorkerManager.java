/*
 * Hands out one cached ResWorkerInterface instance per implementation class, chosen by the
 * RES_LOCAL or RES_REMOTE constant; clear resets RemoteLayoutInflater and ContextHub state.
 */
package com.transsion.secondaryhome.res;

import com.transsion.secondaryhome.ContextHub;
import com.transsion.secondaryhome.RemoteLayoutInflater;
import com.transsion.secondaryhome.common.KolunKeep;
import com.transsion.secondaryhome.common.KolunRemoteLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@KolunKeep
public class ResWorkerManager {

    private static final String TAG = "ResWorkerManager";

    public static final int RES_LOCAL = 1;
    public static final int RES_REMOTE = 2;
    /**
     * Source-only marker for the int type parameter; it has no members, so nothing checks the
     * values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Res_Worker_Type {
    }

    public static ResWorkerInterface getResWorker(@Res_Worker_Type int resWorkerType) {
        ResWorkerInterface resWorkerInterface;
        switch (resWorkerType) {
            case RES_LOCAL:
                resWorkerInterface = getWorker(LocalResWorkerImpl.class);
                break;
            case RES_REMOTE:
                resWorkerInterface = getWorker(RemoteResWorkerImpl.class);
                break;
            // Any value other than 1 or 2, for example 0, throws instead of returning a worker.
            default:
                throw new IllegalArgumentException("get Worker by error type:" + resWorkerType);
        }
        return resWorkerInterface;
    }

    /**
     * Keyed by implementation class; getResWorker only ever requests two classes.
     */
    static Map<Class<?>, ResWorkerInterface> mResWorkerInterfaceMap = new ConcurrentHashMap<>(3);

    private static synchronized ResWorkerInterface getWorker(Class<? extends ResWorkerInterface> resWorkerClass) {
        ResWorkerInterface resWorkerInterface = mResWorkerInterfaceMap.get(resWorkerClass);
        // The method is synchronized, so two threads cannot both build a worker. If reflection
        // fails, null is returned and nothing is cached, so the next call tries again.
        if (resWorkerInterface == null) {
            try {
                resWorkerInterface = resWorkerClass.newInstance();
                mResWorkerInterfaceMap.put(resWorkerClass, resWorkerInterface);
            } catch (IllegalAccessException | InstantiationException e) {
                KolunRemoteLog.e(TAG, "getWorker err:" + e.getMessage());
            }
        }
        return resWorkerInterface;
    }

    public static void clear() {
        // Cached workers in mResWorkerInterfaceMap are left in place.
        RemoteLayoutInflater.clear();
        ContextHub.clear();
    }
}
