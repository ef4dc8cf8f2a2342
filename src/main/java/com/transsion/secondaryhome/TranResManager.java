/*
 * Gives widget code one static entry point for resources, views, contexts and activity launches.
 * Resource getters first ask a resource worker for a mapped id, choosing worker type 2 for a
 * remote context and 1 otherwise. Most of them fall back to the id passed in when the worker
 * returns zero or less, then resolve through the Context. The other methods forward to ContextHub,
 * RemoteLayoutInflater and PendingIntentManager, and the electricity-clock methods store a boolean
 * as text in the widget-info store. Synchronized methods share the class lock, so their lookups
 * run one at a time.
 */
package com.transsion.secondaryhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.transsion.secondaryhome.common.KolunKeep;
import com.transsion.secondaryhome.common.KolunRemoteLog;
import com.transsion.secondaryhome.res.ResWorkerManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@KolunKeep
public class TranResManager {
    /**
     * Source-only marker for the RES_ codes; it adds no checking at compile time or run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Res_Type {
    }

    private static final String TAG = "TranResManager";
    /**
     * Type codes passed to the resource worker's getResId to say which kind of resource the id
     * names.
     */
    public static final int RES_DRAWABLE = 0;
    public static final int RES_INTEGER = 1;
    public static final int RES_COLOR = 2;
    public static final int RES_DIMEN = 3;
    public static final int RES_STRING = 4;
    public static final int RES_LAYOUT = 5;
    public static final int RES_BOOL = 6;
    public static final int RES_ID = 7;
    public static final int RES_MIPMAP = 8;

    /**
     * Strings matching Android's resource type names; IS_ELECTRICITY_CLOCK is the widget-info key
     * used by the electricity-clock methods.
     */
    public static final String DRAWABLE = "drawable";
    public static final String INTEGER = "integer";
    public static final String COLOR = "color";
    public static final String DIMEN = "dimen";
    public static final String STRING = "string";
    public static final String LAYOUT = "layout";
    public static final String BOOL = "bool";
    public static final String ID = "id";
    public static final String MIPMAP = "mipmap";
    public static final String IS_ELECTRICITY_CLOCK = "is_electricity_clock";

    /**
     * @see LayoutInflater#from(Context)
     */
    public static LayoutInflater from(Context context) {
        // 2 selects the remote worker, 1 the local one
        int type = ContextHub.isRemoteContext(context) ? 2 : 1;
        return from(context, type);
    }

    /**
     * type picks the worker directly, bypassing the remote-context check that the one-argument
     * form makes.
     */
    public static LayoutInflater from(Context context, int type) {
        return ResWorkerManager.getResWorker(type).getLayoutInflater(context);
    }

    @Deprecated
    public static synchronized boolean getBoolean(Context context, Integer id) {
        return getBoolean(context, null, id);
    }

    /**
     * Looks up a mapped bool id and falls back to id when the lookup gives zero or less; a lookup
     * result of 0 with id 42 resolves 42 itself. getColor, getDimension, getInteger and getString
     * follow the same pattern.
     */
    public static synchronized boolean getBoolean(Context context, Class<?> clazz, Integer id) {
        int rid = getRemoteResId(context, clazz, RES_BOOL, id);
        if (rid <= 0) {
            rid = id;
        }
        return context.getResources().getBoolean(rid);
    }

    @Deprecated
    public static synchronized int getColor(Context context, Integer id) {
        return getColor(context, null, id);
    }

    public static synchronized int getColor(Context context, Class<?> clazz, Integer id) {
        int rid = getRemoteResId(context, clazz, RES_COLOR, id);
        if (rid <= 0) {
            rid = id;
        }
        return context.getColor(rid);
    }

    /**
     * Returns id unchanged, with no worker lookup.
     */
    public static synchronized int getNonWidgetResId(Context context, Integer id) {
        return id;
    }

    @Deprecated
    public static synchronized float getDimension(Context context, Integer id) {
        return getDimension(context, null, id);
    }

    public static synchronized float getDimension(Context context, Class<?> clazz, Integer id) {
        int rid = getRemoteResId(context, clazz, RES_DIMEN, id);
        if (rid <= 0) {
            rid = id;
        }
        return context.getResources().getDimension(rid);
    }

    @Deprecated
    public static synchronized int getId(Context context, Integer id) {
        // Looks up with no class; when a mapped id exists, the three-argument form repeats that
        // lookup and returns its result.
        int rid = getRemoteResId(context, RES_ID, id);
        if (rid <= 0) {
            return id;
        }
        return getId(context, null, id);
    }

    public static synchronized int getId(Context context, Class<?> clazz, Integer id) {
        int rid = getRemoteResId(context, clazz, RES_ID, id);
        if (rid <= 0) {
            return id;
        }
        return rid;
    }

    @Deprecated
    public static synchronized Drawable getDrawable(Context context, Integer id) {
        return getDrawable(context, null, id);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static synchronized Drawable getDrawable(Context context, Class<?> clazz, Integer id) {
        // A drawable lookup that fails or maps id to itself is retried as a mipmap, and that
        // result goes to getDrawable with no fallback to id.
        int rid = getRemoteResId(context, clazz, RES_DRAWABLE, id);
        if (rid <= 0 || rid == id) {
            rid = getRemoteResId(context, clazz, RES_MIPMAP, id);
        }
        Drawable drawable = context.getDrawable(rid);
        KolunRemoteLog.i(TAG, "getDrawable context:" + context + ", drawable :" + drawable);
        return drawable;
    }

    @Deprecated
    public static synchronized int getInteger(Context context, Integer id) {
        return getInteger(context, null, id);
    }

    public static synchronized int getInteger(Context context, Class<?> clazz, Integer id) {
        int rid = getRemoteResId(context, clazz, RES_INTEGER, id);
        if (rid <= 0) {
            rid = id;
        }
        return context.getResources().getInteger(rid);
    }

    @Deprecated
    public static synchronized String getString(Context context, Integer id) {
        // Unlike the three-argument form, a failed lookup here returns an empty string instead of
        // resolving id.
        int rid = getRemoteResId(context, RES_STRING, id);
        if (rid <= 0) {
            return "";
        }
        return getString(context, null, id);
    }

    public static synchronized String getString(Context context, Class<?> clazz, Integer id) {
        int rid = getRemoteResId(context, clazz, RES_STRING, id);
        if (rid <= 0) {
            rid = id;
        }
        return context.getString(rid);
    }

    public static synchronized int getRemoteResId(Context context, @Res_Type int type, int id) {
        return getRemoteResId(context, null, type, id);
    }

    /**
     * The worker type is chosen per call from the context: 2 when ContextHub reports a remote
     * context, 1 otherwise.
     */
    public static synchronized int getRemoteResId(Context context, Class<?> clazz, @Res_Type int type, int id) {
        return getRemoteResId(context, clazz, ContextHub.isRemoteContext(context) ? 2 : 1, type, id);
    }

    /**
     * Not synchronized, so calling it directly skips the class lock that the other getters hold.
     */
    public static int getRemoteResId(Context context, Class<?> clazz, int workType, @Res_Type int type, int id) {
        return ResWorkerManager.getResWorker(workType).getResId(context, id, type, clazz);
    }

    /**
     * These context helpers forward to ContextHub; getRemoteResourceContext calls
     * ContextHub.createRemoteContext rather than getRemoteContext.
     */
    public static Context getRemoteContext(Context context) {
        return ContextHub.getRemoteContext(context);
    }

    public static Context getRemoteResourceContext(Context context) {
        return ContextHub.createRemoteContext(context);
    }

    public static Context getLocalStubContext(Context context) {
        return ContextHub.getLocalStubContext(context);
    }

    public static Context getApplicationContext(Context context) {
        return ContextHub.getApplicationContext(context);
    }

    public static int getSecondaryScreen(Context context) {
        return RemoteLayoutInflater.getSecondaryScreen(context);
    }



    /**
     * Needs a public constructor taking one Context; it is called with the Activity found for
     * context, and reflection failures are thrown to the caller.
     */
    public static <T extends View> T createCustomerView(Context context, Class<T> clazz) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Constructor<T> constructor = clazz.getConstructor(Context.class);
        T view = constructor.newInstance(ContextHub.getActivityFromContext(context));
        return view;
    }

    /**
     * @see View#findViewById(int)
     */
    public static synchronized <T extends View> T findViewById(View view, Class<?> clazz, Integer id) {
        Context context = view.getContext();
        // getId already falls back to id, so the view is searched by the mapped id when one exists
        // and by id otherwise.
        int viewId = getId(context, clazz, id);
        if (viewId <= 0) {
            viewId = id;
        }
        return view.findViewById(viewId);
    }

    public static void startActivityWithTransition(Context context, Intent intent, int enterAnim, int exitAnim) {
        Activity activity = ContextHub.getActivityFromContext(context);
        if (activity != null) {
            // overridePendingTransition runs right after startActivity so the animations apply to
            // this launch.
            activity.startActivity(intent);
            activity.overridePendingTransition(enterAnim, exitAnim);
        } else {
            // Without an Activity, NEW_TASK is added because starting from a non-Activity context
            // needs a new task, and no transition animations are applied.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean startPendingIntent(View view, PendingIntent pendingIntent) {
        return PendingIntentManager.startPendingIntent(view, pendingIntent);
    }

    public static boolean startPendingIntent(Context context, int displayId, PendingIntent pendingIntent) {
        return PendingIntentManager.startPendingIntent(context, displayId, pendingIntent);
    }


    public static void startActivityToWindows(Context context,int windowsType, ComponentName componentName) {
        RemoteLayoutInflater.startActivityToWindows(context, windowsType, componentName);
    }

    public static String getWidgetInfoFromDb(String key,View view){
        return RemoteLayoutInflater.getWidgetInfoFromDb(key,view);
    }

    public static String getWidgetInfoFromDb(String key,Context context, ComponentName name) {
        return RemoteLayoutInflater.getWidgetInfoFromDb(key, context, name);
    }
    public static boolean saveWidgetInfoToDb(String key,String value,View view){
        return RemoteLayoutInflater.saveWidgetInfoToDb(key,value,view);
    }

    public static boolean saveWidgetInfoToDb(String key,Context context, String value, ComponentName name){
        return RemoteLayoutInflater.saveWidgetInfoToDb(key,context,value,name);
    }

    public static  boolean isElectricityClock(Context context,ComponentName componentName){
        // Boolean.parseBoolean gives true only for "true" in any letter case; a missing or empty
        // value, or any other text, gives false.
        String value = getWidgetInfoFromDb(IS_ELECTRICITY_CLOCK,context,componentName);
        try {
            if (!TextUtils.isEmpty(value)) {
                return Boolean.parseBoolean(value);
            }
        }catch (Exception e){
        }
        return false;
    }

    public static  boolean setElectricityClock(Context context,ComponentName componentName,boolean isElectricityClock){
        // Stores the flag as the text "true" or "false", which isElectricityClock reads back.
        return saveWidgetInfoToDb(IS_ELECTRICITY_CLOCK,context,String.valueOf(isElectricityClock),componentName);
    }

    /**
     * Uses the same key, stored through the view-based overload.
     */
    public static  boolean setElectricityClock(View view,boolean isElectricityClock){
        return saveWidgetInfoToDb(IS_ELECTRICITY_CLOCK,String.valueOf(isElectricityClock),view);
    }

}
