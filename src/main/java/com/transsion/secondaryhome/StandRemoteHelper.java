/*
 * Encodes stub-view calls as JSON holding a method name and an int view id, and decodes them
 * again. It also launches a relay activity that reads a target description from intent extras.
 * Every startUnfoldRelayActivity overload ends in the Intent-and-display-id variant. That variant
 * stamps the caller's package as the source, adds FLAG_ACTIVITY_NEW_TASK and optionally picks a
 * display. RelayIntentBuilder gathers target fields through chained setters and turns them into
 * that relay Intent or into an immutable PendingIntent.
 */
package com.transsion.secondaryhome;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.RemoteViews;

import com.transsion.secondaryhome.common.KolunKeep;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Objects;

@KolunKeep
public class StandRemoteHelper {

    private static final String TAG = "StandRemoteHelper";

    /**
     * Example: {"name":"show","params":12} gives ("show", 12). The result is null when the text is
     * not valid JSON, or when it lacks "name" or an int-convertible "params".
     */
    public static Pair<String, Integer> getStubView(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String methodName = jsonObject.getString("name");
            int viewId = jsonObject.getInt("params");
            Pair<String, Integer> methodParam = new Pair<>(methodName, viewId);
            return methodParam;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the JSON that getStubView reads, then applies it to viewId through a RemoteViews
     * String call named "invokeStubMethod", which the target view must provide.
     */
    public static void invokeStubView(RemoteViews remoteViews, int viewId, String methodName, int invokeViewId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("params", invokeViewId);
            jsonObject.put("name", methodName);
            remoteViews.setString(viewId, "invokeStubMethod", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public static void startUnfoldRelayActivity(Context context, Intent intent) {
        // A display id of -1 means no display is requested, so the default launch display applies.
        startUnfoldRelayActivity(context, intent, -1);
    }

    public static void startUnfoldRelayActivity(Context context, StandRemoteHelper.RelayIntentBuilder intent) {
        startUnfoldRelayActivity(context, intent.build());
    }

    public static void startUnfoldRelayActivity(Context context, StandRemoteHelper.RelayIntentBuilder intent, int displayId) {
        startUnfoldRelayActivity(context, intent.build(), displayId);
    }

    public static void startUnfoldRelayActivity(Context context, Intent intent, int displayId) {
        try {
            // The source extra is written onto the passed Intent itself and overwrites any earlier
            // value, so a reused Intent carries the latest caller.
            intent.putExtra(RelayIntentBuilder.KEY_FROM_SOURCE, context.getPackageName());
            // Needed because the context may not be an Activity, and starting an activity from a
            // context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (displayId != -1) {
                ActivityOptions activityOptions = ActivityOptions.makeBasic();
                activityOptions.setLaunchDisplayId(displayId);
                context.startActivity(intent, activityOptions.toBundle());
            } else {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, context.getPackageName() + " call startUnfoldRelayActivity failed", e);
        }

    }

    @KolunKeep
    public static class RelayIntentBuilder {
        /**
         * The relay intent is addressed by this fixed data URI alone, since build sets no
         * component or action.
         */
        private static final String DATA = "kolun://com.transsion.secondaryhome.unfold.relay";

        public static final String KEY_TARGET_PKG = "targetPackage";
        public static final String KEY_TARGET_CLASS = "targetClass";
        public static final String KEY_TARGET_FLAGS = "targetFlags";
        public static final String KEY_TARGET_CATEGORIES = "targetCategories";
        public static final String KEY_TARGET_DEEPLINK = "targetDeeplink";
        public static final String KEY_TARGET_ACTION = "targetAction";
        public static final String KEY_TARGET_INTENT = "targetIntent";
        public static final String KEY_TARGET_TIP = "tipText";
        public static final String KEY_TARGET_PENDING_INTENT = "pendingIntent";
        public static final String KEY_FROM_SOURCE = "source";

        private String mTargetPackage;
        private String mTargetClass;
        private int mTargetFlags;
        private String[] mTargetCategories;
        private String mTargetDeeplink;
        private String mTargetAction;
        private String mTipText;
        private PendingIntent mPendingIntent;
        private Intent mTargetIntent;
        private Bundle mTargetExtra;

        public Intent build() {
            // Every target field is written even when it is null or zero, so the relay always
            // finds each key.
            Intent intent = new Intent()
                    .setData(Uri.parse(DATA))
                    .putExtra(KEY_TARGET_PKG, mTargetPackage)
                    .putExtra(KEY_TARGET_CLASS, mTargetClass)
                    .putExtra(KEY_TARGET_ACTION, mTargetAction)
                    .putExtra(KEY_TARGET_CATEGORIES, mTargetCategories)
                    .putExtra(KEY_TARGET_DEEPLINK, mTargetDeeplink)
                    .putExtra(KEY_TARGET_FLAGS, mTargetFlags)
                    .putExtra(KEY_TARGET_TIP, mTipText);

            // These extras are merged after the target keys, so an extra sharing a key such as
            // "targetPackage" replaces that key's value.
            if (mTargetExtra != null) {
                intent.putExtras(mTargetExtra);
            }

            if (mPendingIntent != null) {
                intent.putExtra(KEY_TARGET_PENDING_INTENT, mPendingIntent);
            }

            if (mTargetIntent != null) {
                intent.putExtra(KEY_TARGET_INTENT, mTargetIntent);
            }
            return intent;
        }

        /**
         * Uses a request code derived from the target fields with FLAG_UPDATE_CURRENT, so relay
         * PendingIntents for the same target share a slot and each call overwrites its extras.
         */
        public PendingIntent buildPendingIntent(Context context) {
            Intent intent = build().putExtra(KEY_FROM_SOURCE, context.getPackageName());
            // Example: two builders with the same package and class but different tip text get
            // different codes, and therefore separate PendingIntents. The target intent
            // contributes only its filterHashCode, so its extras do not change the code.
            int requestCode = Objects.hash(mTargetPackage, mTargetClass, mTargetFlags,
                    Arrays.hashCode(mTargetCategories), mTargetDeeplink, mTargetAction, mTipText,
                    mPendingIntent, mTargetIntent == null ? 0 : mTargetIntent.filterHashCode());
            // FLAG_IMMUTABLE stops whoever fires this PendingIntent from filling in or changing
            // its extras.
            return PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        public RelayIntentBuilder setTargetPackage(String targetPackage) {
            mTargetPackage = targetPackage;
            return this;
        }

        public RelayIntentBuilder setTargetClass(String targetClass) {
            mTargetClass = targetClass;
            return this;
        }

        public RelayIntentBuilder setTargetFlags(int targetFlags) {
            mTargetFlags = targetFlags;
            return this;
        }

        /**
         * The array is stored by reference, so any changes made to it before build show up in the
         * Intent.
         */
        public RelayIntentBuilder setTargetCategories(String[] targetCategories) {
            mTargetCategories = targetCategories;
            return this;
        }

        /**
         * Writes the same field as setTargetDeeplink, so whichever setter is called last wins.
         */
        public RelayIntentBuilder setTargetData(String data) {
            mTargetDeeplink = data;
            return this;
        }

        public RelayIntentBuilder setTargetDeeplink(String uri) {
            mTargetDeeplink = uri;
            return this;
        }

        public RelayIntentBuilder setTargetAction(String action) {
            mTargetAction = action;
            return this;
        }

        public RelayIntentBuilder setTipText(String tipText) {
            mTipText = tipText;
            return this;
        }

        public RelayIntentBuilder setTargetPendingIntent(PendingIntent pendingIntent) {
            mPendingIntent = pendingIntent;
            return this;
        }

        public RelayIntentBuilder setTargetIntent(Intent targetIntent) {
            mTargetIntent = targetIntent;
            return this;
        }

        /**
         * build merges this Bundle into the relay Intent's top-level extras rather than nesting it
         * under a key.
         */
        public RelayIntentBuilder setTargetExtra(Bundle targetExtra) {
            this.mTargetExtra = targetExtra;
            return this;
        }
    }
}
