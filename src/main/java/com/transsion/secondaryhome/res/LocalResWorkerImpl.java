package com.transsion.secondaryhome.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * Resources of a stub that runs in its own package's context: ids are already the local ones.
 */
public class LocalResWorkerImpl implements ResWorkerInterface {

    @Override
    public Resources getResources(Context context) {
        return context.getResources();
    }

    @Override
    public int getResId(Context context, int id, int type, Class<?> clazz) {
        return id;
    }

    @Override
    public AssetManager getAssetManager(Context context) {
        return context.getAssets();
    }

    @Override
    public LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Override
    public Context getCurrentContext(Context context) {
        return context;
    }
}
