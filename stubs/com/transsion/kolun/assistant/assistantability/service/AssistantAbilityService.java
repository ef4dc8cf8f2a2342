/*
 * Weather given through putWeather lands in one static map shared by every binder, keyed by
 * longitude and latitude formatted to two decimals, so a request must carry coordinates that round
 * to the same key. Remote calls arrive through onTransact and in-process calls directly, and both
 * reach the same register, unregister and request methods. A request copies the listener list
 * under the binder's lock before its delivery thread starts, so later registrations don't touch a
 * delivery already under way. Each listener in the same process is called directly, and any other
 * gets a one-way transaction.
 */
package com.transsion.kolun.assistant.assistantability.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import assistant.bridge.IAssistantAbility;
import assistant.bridge.IAssistantAbilityListener;

/**
 * Stand-in for the phone maker's assistant app, which serves the weather ability the world clock
 * binds (it can't be had here). A bound service: listeners register per (package, ability name),
 * and each request for today's weather at a place is answered, on a background thread, to those
 * listeners in the assistant's reply format, with the weather a test or the start runner gave
 * that place through {@link #putWeather}. An unknown place gets an empty result.
 */
public class AssistantAbilityService extends Service {
    private static final String TAG = "AssistantAbilityStandIn";
    private static final String DESCRIPTOR = "com.transsion.kolun.assistantability.IAssistantAbility";
    private static final String LISTENER_DESCRIPTOR = "com.transsion.kolun.assistantability.IAssistantAbilityListener";

    private static final Map<String, JSONObject> WEATHER = new HashMap<>();

    private final AbilityBinder binder = new AbilityBinder();

    /** Gives the place at these coordinates its weather of today. */
    public static synchronized void putWeather(double longitude, double latitude, String cityName,
            int currentTemperature, int lowTemperature, int highTemperature, int iconId, String state) {
        JSONObject day = new JSONObject();
        try {
            day.put("cityName", cityName);
            day.put("currentTemperature", currentTemperature);
            day.put("lowTemperature", lowTemperature);
            day.put("highTemperature", highTemperature);
            day.put("iconId", iconId);
            day.put("state", state);
            day.put("dateMillis", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        WEATHER.put(placeKey(longitude, latitude), day);
    }

    public static synchronized void clearWeather() {
        WEATHER.clear();
    }

    private static synchronized JSONObject weatherAt(double longitude, double latitude) {
        return WEATHER.get(placeKey(longitude, latitude));
    }

    private static String placeKey(double longitude, double latitude) {
        return String.format(Locale.ROOT, "%.2f,%.2f", longitude, latitude);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The ability binder; in-process callers get it back through queryLocalInterface. */
    public static class AbilityBinder extends IAssistantAbility.AssistantAbilityStub {
        private final Map<String, List<IBinder>> listeners = new HashMap<>();

        public AbilityBinder() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    requestAbility(data.readString(), data.readString());
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    registerListener(data.readString(), data.readString(), data.readStrongBinder());
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterListener(data.readString(), data.readString(), data.readStrongBinder());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public synchronized void registerListener(String pkg, String action, IBinder callback) {
            List<IBinder> list = listeners.computeIfAbsent(pkg + "/" + action, k -> new ArrayList<>());
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }

        @Override
        public synchronized void unregisterListener(String pkg, String action, IBinder callback) {
            List<IBinder> list = listeners.get(pkg + "/" + action);
            if (list != null) {
                list.remove(callback);
            }
        }

        @Override
        public void requestAbility(String pkg, String action) {
            final JSONObject request;
            final JSONObject reply = new JSONObject();
            try {
                request = new JSONObject(action);
                JSONObject params = new JSONObject(request.getString("function_param"));
                JSONObject day = weatherAt(params.getDouble("longitude"), params.getDouble("latitude"));
                reply.put("package_name", request.optString("package_name"));
                reply.put("ability_name", request.optString("ability_name"));
                reply.put("function", request.optString("function"));
                reply.put("result", day == null ? "" : new JSONArray().put(day).toString());
                reply.put("status", 0);
                reply.put("reason", day == null ? "no weather for this place" : "");
                reply.put("mark", request.optString("mark"));
            } catch (JSONException e) {
                Log.w(TAG, "bad request " + action, e);
                return;
            }
            final List<IBinder> targets;
            synchronized (this) {
                List<IBinder> list = listeners.get(request.optString("package_name") + "/"
                        + request.optString("ability_name"));
                targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            new Thread(() -> {
                Bundle bundle = new Bundle();
                bundle.putString("data", reply.toString());
                for (IBinder target : targets) {
                    deliver(target, bundle);
                }
            }, TAG).start();
        }

        private static void deliver(IBinder target, Bundle bundle) {
            try {
                IInterface local = target.queryLocalInterface(LISTENER_DESCRIPTOR);
                if (local instanceof IAssistantAbilityListener) {
                    ((IAssistantAbilityListener) local).onAssistantResult(bundle);
                    return;
                }
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(LISTENER_DESCRIPTOR);
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    target.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            } catch (RemoteException e) {
                Log.w(TAG, "listener gone", e);
            }
        }
    }
}
