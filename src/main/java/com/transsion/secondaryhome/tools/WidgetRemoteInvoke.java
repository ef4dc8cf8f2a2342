/*
 * Singleton client for a widget content provider at one fixed authority. The query and message
 * methods put their arguments into a Bundle, pass it through ContentResolver.call with a method
 * name, and read the reply's "result" string; sceneUpdate inserts a row instead. Each request
 * catches exceptions from the provider, logs them and falls back to a default value.
 */
package com.transsion.secondaryhome.tools;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.transsion.secondaryhome.common.KolunKeep;
import com.transsion.secondaryhome.common.KolunRemoteLog;

@KolunKeep
public class WidgetRemoteInvoke {

    private final static String TAG = "WidgetRemoteInvoke";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile WidgetRemoteInvoke sInvoke;

    /**
     * Passed as the call argument with INVOKE_TRAN_REMOTE to tell the provider whether WIDGET_KEY
     * holds an int widget id or a ComponentName.
     */
    public static final String TYPE_INVOKE_WIDGET_ID = "type_invoke_widget_id";
    public static final String TYPE_INVOKE_WIDGET_CLASS = "type_invoke_widget_class";
    public static final String CURRENT_ID_KEY = "current_id_key";
    public static final String PARENT_ID_KEY = "parent_id_key";
    public static final String INVOKE_TRAN_REMOTE = "invoke_tran_remote";
    public static final String GET_REMOTE_WIDGET_STATE_BY_ID = "get_remote_widget_state_by_id";
    public static final String GET_REMOTE_WIDGET_STATE = "get_remote_widget_state";
    public static final String GET_REMOTE_WIDGET_VERSION = "get_remote_widget_version";
    public static final String WIDGET_KEY = "widgetremoteinvoke_widget_key";
    public static final String WIDGET_VERSION_KEY = "widgetremoteinvoke_widget_version_key";
    private static final String AOD_WIDGET_URL = "content://com.transsion.secondaryhome.widgetProvider";


    /**
     * Appended to AOD_WIDGET_URL to form the insert target used by sceneUpdate.
     */
    public static final String UPDATE_WIDGET_SCENE_STATE = "/update_widget_scene_state";
    public static final String KEY_SCENE_UPDATE_FEATURE_NAME   = "featureName";
    public static final String KEY_SCENE_UPDATE_FEATURE_STATE  = "featureState";
    public static final String KEY_SCENE_UPDATE_TIMESTAMP      = "timestamp";

    private WidgetRemoteInvoke() {
    }

    /**
     * Exceptions and null replies are left to the callers, and each caller catches them and maps
     * them to its own default.
     */
    private Bundle executeCall(Context context, Uri uri, String type, String key, Bundle bundle) {
        return context.getContentResolver().call(uri, type, key, bundle);
    }

    public static WidgetRemoteInvoke getInstance() {
        if (sInvoke == null) {
            synchronized (WidgetRemoteInvoke.class) {
                if (sInvoke == null) {
                    sInvoke = new WidgetRemoteInvoke();
                }
            }
        }
        return sInvoke;
    }

    /**
     * Returns "" when the reply is null, when it has no "result" entry, or when the call throws an
     * Exception.
     */
    public String getWidgetStates(Context context, ComponentName widgetName){
        Bundle bundle = new Bundle();
        try {
            bundle.putParcelable(WIDGET_KEY, widgetName);
            Bundle resultBundle = executeCall(context, Uri.parse(AOD_WIDGET_URL), GET_REMOTE_WIDGET_STATE, "", bundle);
            if (resultBundle != null) {
                return resultBundle.getString("result", "");
            }
        } catch (Exception e) {
            KolunRemoteLog.e(TAG, "sendMessage err:" + e);
        }
        return "";
    }

    public String getWidgetStates(Context context, int widgetId){
        Bundle bundle = new Bundle();
        try {
            bundle.putInt(WIDGET_KEY, widgetId);
            // Same as the ComponentName overload except for the int key value and a different
            // method name, which lets the provider tell the two apart.
            Bundle resultBundle = executeCall(context, Uri.parse(AOD_WIDGET_URL), GET_REMOTE_WIDGET_STATE_BY_ID, "", bundle);
            if (resultBundle != null) {
                return resultBundle.getString("result", "");
            }
        } catch (Exception e) {
            KolunRemoteLog.e(TAG, "sendMessage err:" + e);
        }
        return "";
    }

    public String getWidgetVersion(Context context, String moduleName, String moduleVerison) {
        Bundle bundle = new Bundle();
        try {
            // Name and version are joined with a colon: for example, "clock" and "2" become
            // "clock:2".
            bundle.putString(WIDGET_VERSION_KEY,moduleName + ":" + moduleVerison);
            Bundle resultBundle = executeCall(context, Uri.parse(AOD_WIDGET_URL),  GET_REMOTE_WIDGET_VERSION, "", bundle);
            if (resultBundle != null) {
                return resultBundle.getString("result", "");
            }
        } catch (Throwable e) {
            KolunRemoteLog.e(TAG, "sendMessage err:" + e);
        }
        // "0.0" is returned only on a null reply or a thrown Throwable; a reply without "result"
        // still yields "".
        return "0.0";
    }


    /**
     * 发送消息给指定小组件
     */
    public void sendMessage(Context context, int parentId, int fromId, int tag, Bundle bundle) {
        // A caller's non-null bundle is used as is. The keys written below therefore also appear
        // in it and overwrite any entries with the same names.
        if (bundle == null) {
            bundle = new Bundle();
        }
        try {
            bundle.putInt(WIDGET_KEY, tag);
            bundle.putInt(PARENT_ID_KEY, parentId);
            bundle.putInt(CURRENT_ID_KEY, fromId);
            // The reply is ignored, so the caller gets no confirmation that the message was
            // delivered.
            executeCall(context, Uri.parse(AOD_WIDGET_URL), INVOKE_TRAN_REMOTE, TYPE_INVOKE_WIDGET_ID, bundle);
        } catch (Exception e) {
            KolunRemoteLog.e(TAG, "sendMessage err:" + e);
        }
    }

    /**
     * 发送消息给指定(Attach)小组件
     */
    public void sendMessage(Context context, int parentId, int fromId, ComponentName tag, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        try {
            // Here the target is a ComponentName parcelable, which TYPE_INVOKE_WIDGET_CLASS
            // signals to the provider.
            bundle.putParcelable(WIDGET_KEY, tag);
            bundle.putInt(PARENT_ID_KEY, parentId);
            bundle.putInt(CURRENT_ID_KEY, fromId);
            executeCall(context, Uri.parse(AOD_WIDGET_URL), INVOKE_TRAN_REMOTE, TYPE_INVOKE_WIDGET_CLASS, bundle);
        } catch (Exception e) {
            KolunRemoteLog.e(TAG, "sendMessage err:" + e);
        }
    }

    /**
     * Inserts a row with name, state and current time in ms; as in the other methods, a missing
     * provider or a failed insert is only logged.
     */
    public void sceneUpdate(Context context, String featureName, int featureState){
        ContentValues values = new ContentValues();
        values.put(KEY_SCENE_UPDATE_FEATURE_NAME, featureName);
        values.put(KEY_SCENE_UPDATE_FEATURE_STATE, featureState);
        // Wall-clock time, so the value can jump if the device clock is changed.
        values.put(KEY_SCENE_UPDATE_TIMESTAMP, System.currentTimeMillis());
        try {
            context.getContentResolver().insert(
                    Uri.parse(AOD_WIDGET_URL + UPDATE_WIDGET_SCENE_STATE), values
            );
        } catch (Exception e) {
            KolunRemoteLog.e(TAG, "sceneUpdate err:" + e);
            // Returning here keeps the success log below from being written after a failure; the
            // Uri that insert returns is not checked.
            return;
        }

        KolunRemoteLog.i(TAG,"sceneUpdate: feature="+featureName+" state="+featureState);
    }

}
