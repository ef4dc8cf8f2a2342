/*
 * Contract for getting resources, resource ids, assets, an inflater and the working context from a
 * given context; ResWorkerManager returns the implementations.
 */
package com.transsion.secondaryhome.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
public interface ResWorkerInterface {
    Resources getResources(Context context);

    /**
     * LocalResWorkerImpl returns id unchanged and ignores the other arguments.
     */
    int getResId(Context context, int id, int type, Class<?> clazz);

    AssetManager getAssetManager(Context context);

    LayoutInflater getLayoutInflater(Context context);

    Context getCurrentContext(Context context);
}
