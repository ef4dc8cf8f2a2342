/*
 * Implements ResWorkerInterface with placeholders: each method writes an error log under one fixed
 * tag and returns null or 0. Callers that reach it get no resources, inflater or context.
 */
package com.transsion.secondaryhome.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;

public class RemoteResWorkerImpl implements ResWorkerInterface {

    @Override
    public Resources getResources(Context context) {
        Log.e("kolun_secondaryHome_sdk", "RemoteResWorkerImpl.getResources() method Local direct call is not supported!!!");
        return null;
    }

    private Context getRemoteContext(Context context) {
        Log.e("kolun_secondaryHome_sdk", "RemoteResWorkerImpl.getRemoteContext() method Local direct call is not supported!!!");
        return null;
    }

    @SuppressLint("DiscouragedApi")
    public int getRemoteResId (Context context, Class<?> clazz, int id, int resType){
        // Locks on this instance, so concurrent calls on the shared worker from ResWorkerManager
        // run one at a time; the result is still 0.
        synchronized (this) {
            Log.e("kolun_secondaryHome_sdk", "RemoteResWorkerImpl.getRemoteResId() method Local direct call is not supported!!!");
            return 0;
        }
    }

    @Override
    public int getResId(Context context, int id, int resType, Class<?> clz) {
        // Android never assigns 0 to a resource, so a caller that checks for 0 can tell that no id
        // was resolved.
        Log.e("kolun_secondaryHome_sdk", "RemoteResWorkerImpl.getResId() method Local direct call is not supported!!!");
        return 0;
    }

    @Override
    public AssetManager getAssetManager(Context context) {
        Log.e("kolun_secondaryHome_sdk", "RemoteResWorkerImpl.getAssetManager() method Local direct call is not supported!!!");
        return null;
    }

    @Override
    public LayoutInflater getLayoutInflater(Context context) {
        Log.e("kolun_secondaryHome_sdk", "RemoteResWorkerImpl.getLayoutInflater() method Local direct call is not supported!!!");
        return null;
    }

    @Override
    public Context getCurrentContext(Context context) {
        Log.e("kolun_secondaryHome_sdk", "RemoteResWorkerImpl.getCurrentContext() method Local direct call is not supported!!!");
        // Returns null, so a caller gets no usable context from this worker and has to handle null
        // before using the result.
        return null;
    }
}
