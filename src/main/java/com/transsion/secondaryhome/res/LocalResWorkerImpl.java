package com.transsion.secondaryhome.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;

/**
 * Every method logs an error and returns null or 0; callers must handle these empty results.
 */
public class LocalResWorkerImpl implements ResWorkerInterface {

    @Override
    public Resources getResources(Context context) {
        Log.e("kolun_secondaryHome_sdk", "LocalResWorkerImpl.getResources() method Local direct call is not supported!!!");
        return null;
    }

    @Override
    public int getResId(Context context, int id, int type, Class<?> clazz) {
        Log.e("kolun_secondaryHome_sdk", "LocalResWorkerImpl.getResId() method Local direct call is not supported!!!");
        return 0;
    }

    @Override
    public AssetManager getAssetManager(Context context) {
        Log.e("kolun_secondaryHome_sdk", "LocalResWorkerImpl.getAssetManager() method Local direct call is not supported!!!");
        return null;
    }

    @Override
    public LayoutInflater getLayoutInflater(Context context) {
        Log.e("kolun_secondaryHome_sdk", "LocalResWorkerImpl.getLayoutInflater() method Local direct call is not supported!!!");
        return null;
    }

    @Override
    public Context getCurrentContext(Context context) {
        Log.e("kolun_secondaryHome_sdk", "LocalResWorkerImpl.getCurrentContext() method Local direct call is not supported!!!");
        return null;
    }
}
