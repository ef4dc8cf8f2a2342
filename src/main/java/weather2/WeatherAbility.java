/*
 * Asks an assistant service for weather at a location and hands the parsed result to a callback.
 * requestWeather wraps longitude, latitude and day count into JSON and sends it as a
 * requestWeatherInfo event; the reply arrives through the listener stub returned by createStub,
 * which parses the bundle and calls the callback. After release unregisters and drops the
 * callback, replies are only logged.
 */
package weather2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.agreement.AbilityAgreement;
import app.agreement.AbstractAgreementClient;
import assistant.bridge.IAssistantAbilityListener;
import weather.WeatherInfo;
import weather.WeatherInfoParser;

public class WeatherAbility extends AbstractAgreementClient {
    /**
     * weatherList is null when the reply is missing or carries no result; mark is taken from the
     * reply, or is empty when there is no parsed reply.
     */
    public interface WeatherCallback {
        void onResult(List<WeatherInfo> weatherList, String mark);
    }
    private WeatherCallback callback;

    public WeatherAbility(Context applicationContext, WeatherCallback callback) {
        super(applicationContext, "WeatherAbility", "weather");
        this.callback = callback;
    }

    /**
     * A JSONException is only logged, so the string may lack fields; for example a NaN longitude
     * makes the first put throw and the result is an empty object.
     */
    private String buildParams(double longitude, double latitude, int requestDay) {
        JSONObject params = new JSONObject();
        try {
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("request_day", requestDay);
        } catch (JSONException e) {
            Log.w("WeatherAbility", "build param error ", e);
        }
        return params.toString();
    }

    private String buildRequest(double longitude, double latitude, int requestDay, String callerModule) {
        return buildJson("requestWeatherInfo", buildParams(longitude, latitude, requestDay), callerModule);
    }

    @Override
    public void release() {
        // Clearing the callback after unregistering means any later reply finds it null and is
        // dropped.
        unregister();
        this.callback = null;
    }

    /**
     * Requests weather information from the assistant for the given location.
     */
    public void requestWeather(double longitude, double latitude, int requestDay, String callerModule) {
        sendEvent(buildRequest(longitude, latitude, requestDay, callerModule));
    }

    @NonNull
    @Override
    public IAssistantAbilityListener createStub() {
        return listener;
    }

    private final IAssistantAbilityListener.AssistantAbilityListenerStub listener = new IAssistantAbilityListener.AssistantAbilityListenerStub() {

        @Override
        public void onAssistantResult(Bundle result) throws RemoteException {
            // Parsing happens before the null-callback check, so the bundle is decoded even when
            // the result is then discarded.
            AbilityAgreement protocol = parseAgreement(result);
            if (callback == null) {
                Log.d("WeatherAbility", "callback is null, do nothing!");
                return;
            }
            if (protocol != null) {
                String weatherInfo = protocol.getResult();
                Log.d("WeatherAbility", "get assistant weather " + weatherInfo);
                if (!TextUtils.isEmpty(weatherInfo)) {
                    callback.onResult(WeatherInfoParser.parseWeatherList(weatherInfo),
                            protocol.getMark());
                } else {
                    Log.d("WeatherAbility", "status : " + protocol.getStatus()
                            + ", reason : " + protocol.getReason());
                    callback.onResult(null, protocol.getMark());
                }
            } else {
                Log.d("WeatherAbility", "assistant weather is null!");
                callback.onResult(null, "");
            }
        }
    };
}
