/*
 * Implements LayoutInflater.Factory2 and groups static entry points for inflating remote layouts,
 * storing and watching widget info, and launching activities on another screen. Only
 * fastFindViewsByClass does real work, by walking up the view hierarchy. Every other method writes
 * to the shared SDK log tag. When this class is installed as a factory it creates no view, so
 * LayoutInflater carries on as if no factory had claimed the tag.
 */
package com.transsion.secondaryhome;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.secondaryhome.common.IValueChangeListener;

/**
 * Apart from fastFindViewsByClass, every static method and both factory callbacks only log an
 * error and return null, false, 0 or an empty string.
 */
public class RemoteLayoutInflater implements LayoutInflater.Factory2 {
    /**
     * A public no-argument constructor lets the class be instantiated and passed to
     * LayoutInflater.setFactory2.
     */
    public RemoteLayoutInflater() {
    }

    /**
     * No inflater is built, so callers must check the result before they inflate anything.
     */
    public static LayoutInflater from(Context context) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.from() method Local direct call is not supported!!!");
        return null;
    }

    public static LayoutInflater replace(LayoutInflater inflater) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.replace() method Local direct call is not supported!!!");
        return null;
    }

    /**
     * Zero is a fixed value here, not a detected screen.
     */
    public static int getSecondaryScreen(Context context) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.getSecondaryScreen() method Local direct call is not supported!!!");
        return 0;
    }

    /**
     * Returns the nearest ancestor of the view (or the view itself) that is an instance of clazz.
     */
    public static View fastFindViewsByClass(View htmlView, Class<?> clazz) {
        // Example: for a TextView inside a FrameLayout under the root, asking for FrameLayout
        // checks the TextView, then returns the FrameLayout. The loop stops at the top because the
        // root's parent is not a View. A null start, or a class that matches nothing, yields null.
        for (Object view = htmlView; view instanceof View; view = ((View) view).getParent()) {
            if (clazz.isInstance(view)) {
                return (View) view;
            }
        }
        return null;
    }

    /**
     * Both save overloads report false, so callers always see a failed save.
     */
    public static boolean saveWidgetInfoToDb(String widgetInfoKey, String widgetInfoJson, View key) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.saveWidgetInfoToDb() method Local direct call is not supported!!!");
        return false;
    }

    /**
     * Both read overloads return an empty string whatever the key.
     */
    public static String getWidgetInfoFromDb(String key, View valueAsStr) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.getWidgetInfoFromDb() method Local direct call is not supported!!!");
        return "";
    }

    public static boolean saveWidgetInfoToDb(String widgetInfoKey, Context context, String widgetInfoJson, ComponentName componentName) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.saveWidgetInfoToDb() method Local direct call is not supported!!!");
        return false;
    }

    public static String getWidgetInfoFromDb(String key, Context context, ComponentName componentName) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.getWidgetInfoFromDb() method Local direct call is not supported!!!");
        return "";
    }

    /**
     * No activity is started; the screen index and the component are ignored.
     */
    public static void startActivityToWindows(Context context, int secondaryScreen, ComponentName componentName) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.startActivityToWindows() method Local direct call is not supported!!!");
    }

    /**
     * Unlike ContextHub.clear, this method empties no cache.
     */
    public static void clear() {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.clear() method Local direct call is not supported!!!");
    }

    /**
     * Keeps its NonNull contract by returning an empty string rather than a key built from the
     * package and the component.
     */
    public static
    @NonNull
    String getWidgetKey(String pkgName, ComponentName componentName) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.getWidgetKey() method Local direct call is not supported!!!");
        return "";
    }

    /**
     * Neither register nor unregister stores the listener, so it is never called back.
     */
    public static boolean registerWidgetInfoDbChange(String key, Context context, ComponentName componentName, IValueChangeListener iValueChangeListener) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.registerWidgetInfoDbChange() method Local direct call is not supported!!!");
        return false;
    }

    public static boolean unRegisterWidgetInfoDbChange(String key, Context context, ComponentName componentName, IValueChangeListener iValueChangeListener) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.unRegisterWidgetInfoDbChange() method Local direct call is not supported!!!");
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.onCreateView() method Local direct call is not supported!!!");
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.onCreateView() method Local direct call is not supported!!!");
        return null;
    }
}
