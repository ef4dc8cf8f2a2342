/*
 * Process-wide facade over one AssistantAbilityBridge: onStart binds with the application context,
 * and onStop unbinds and releases every tracked AbstractAgreementClient. Bridge connection changes
 * are passed on to an optional StateListener. The key-based calls go straight to the bridge with
 * the context stored by onStart.
 */
package assistant.bridge;

import android.content.Context;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.agreement.AbstractAgreementClient;

public class AssistantAbilityManager {
    private final static String TAG = "AssistantAbilityManager";

    private static volatile AssistantAbilityManager instance;
    private final List<AbstractAgreementClient> listeners = new ArrayList<>();
    /**
     * stateListener is checked on each event because it may be unset, or replaced at any time
     * through setStateListener.
     */
    private final AssistantAbilityBridge bridge = new AssistantAbilityBridge(new AssistantAbilityBridge.ConnectionCallback() {
        @Override
        public void onConnected() {
            if (stateListener != null) {
                stateListener.onServiceConnected();
            }
        }

        @Override
        public void onDisconnected() {
            if (stateListener != null) {
                stateListener.onServiceDisconnected();
            }
        }
    });
    private Context context;
    private StateListener stateListener;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static AssistantAbilityManager getInstance() {
        if (instance == null) {
            synchronized (AssistantAbilityManager.class) {
                if (instance == null) {
                    instance = new AssistantAbilityManager();
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        return bridge.isConnected();
    }

    /**
     * Duplicates, judged by equals, are ignored, so each client is released only once.
     */
    public void addListener(AbstractAgreementClient client) {
        synchronized (listeners) {
            if (!listeners.contains(client)) {
                listeners.add(client);
            }
        }
    }

    public void releaseListeners() {
        synchronized (listeners) {
            listeners.forEach(AbstractAgreementClient::release);
            listeners.clear();
        }
    }

    public void onStart(@NonNull Context context) {
        Log.d(TAG, "onStart");
        // The application context is kept so that the stored reference does not hold an activity
        // alive.
        this.context = context.getApplicationContext();
        bridge.bindAssistant(this.context);
    }

    public void onStop() {
        Log.d(TAG, "onStop");
        // Skipped when onStart never ran, since then nothing was bound.
        if (context != null) {
            bridge.unbindAssistant(context);
            releaseListeners();
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Uses the context from onStart; the bridge ignores the call until it is connected.
     */
    public void registerListener(String key, IBinder callback) {
        bridge.registerListener(context, key, callback);
    }

    public void requestAbility(String key) {
        bridge.requestAbility(context, key);
    }

    public void unregisterListener(String key, IBinder callback) {
        bridge.unregisterListener(context, key, callback);
    }

    public interface StateListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }
}
