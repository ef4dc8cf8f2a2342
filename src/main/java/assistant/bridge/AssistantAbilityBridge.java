/*
 * Keeps one binding to a fixed external service component and forwards listener registration and
 * ability requests to it over Binder. bindAssistant starts the bind. The anonymous
 * ServiceConnection later fills assistantProxy, sets connected, watches the remote binder for
 * death and notifies the ConnectionCallback. A disconnect, a binder death or unbindAssistant all
 * end in clearConnection, which drops the proxy and reports onDisconnected. Until a proxy is
 * present, the three forwarding calls only log, so callers should wait for onConnected before
 * using them.
 */
package assistant.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class AssistantAbilityBridge {
    private final static String TAG = "AssistantAbilityBridge";
    private final static ComponentName ASSISTANT_COMPONENT = new ComponentName("com.transsion.kolun.assistant", "com.transsion.kolun.assistant.assistantability.service.AssistantAbilityService");
    /**
     * Built once from the component above; bindService uses this explicit intent, so only that one
     * service can answer it.
     */
    private final static Intent ASSISTANT_INTENT = new Intent().setComponent(ASSISTANT_COMPONENT);
    private final ConnectionCallback callback;
    private IAssistantAbility assistantProxy;
    private boolean connected = false;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "connected to Assistant Ability Service, current pkg : " + name.getPackageName());
            // The proxy and flag are set before the callback runs, so code that reacts to
            // onConnected can already forward calls.
            assistantProxy = IAssistantAbility.AssistantAbilityStub.asInterface(service);
            connected = true;
            linkDeathWatcher(service);
            callback.onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "disconnected with Assistant Ability Service, current pkg : " + name.getPackageName());
            clearConnection();
        }
    };

    public AssistantAbilityBridge(ConnectionCallback callback) {
        this.callback = callback;
    }

    private boolean isProxyAvailable() {
        if (assistantProxy == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Registers a DeathWatcher so that a crash of the remote process clears the connection even if
     * no disconnect callback arrives. A RemoteException here means the binder is already dead, and
     * it is only logged.
     */
    private void linkDeathWatcher(IBinder service) {
        try {
            service.linkToDeath(new DeathWatcher(service), 1);
        } catch (RemoteException e) {
            Log.w(TAG, "link to death " + e);
        }
    }

    private void clearConnection() {
        assistantProxy = null;
        connected = false;
        callback.onDisconnected();
    }

    /**
     * Returns true without binding again when already connected. Otherwise it returns the result
     * of bindService, where true only means the bind was accepted and the proxy arrives later in
     * onServiceConnected. Any exception from bindService, such as a SecurityException, yields
     * false.
     */
    public boolean bindAssistant(Context context) {
        boolean result;
        if (connected) {
            return true;
        }
        Log.d(TAG, "try connect assistant ability");
        try {
            result = context.bindService(ASSISTANT_INTENT, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.w(TAG, "connect assistant ability fail ", e);
            return false;
        }
        return result;
    }

    /**
     * Acts only when connected. An IllegalArgumentException for an unregistered connection is
     * logged, and local state is still cleared so onDisconnected is reported.
     */
    public void unbindAssistant(Context context) {
        Log.d(TAG, "disconnect assistant ability : " + connected);
        if (connected) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "disconnect assistant ability service : " + e);
            }
            clearConnection();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Sends the caller's package name together with the key and the listener binder; remote
     * failures are logged, not rethrown.
     */
    void registerListener(Context context, String key, IBinder callback) {
        Log.d(TAG, "registerListener : " + key);
        try {
            if (isProxyAvailable()) {
                assistantProxy.registerListener(context.getPackageName(), key, callback);
            } else {
                Log.d(TAG, "not connect with Assistant Ability!");
            }
        } catch (RemoteException e) {
            Log.w(TAG, "registerListener error ", e);
        }
    }

    void requestAbility(Context context, String key) {
        Log.d(TAG, "requestAssistantAbility");
        try {
            if (isProxyAvailable()) {
                assistantProxy.requestAbility(context.getPackageName(), key);
            } else {
                Log.d(TAG, "not connect with Assistant Ability!");
            }
        } catch (RemoteException e) {
            Log.w(TAG, "getAssistantAbility error ", e);
        }
    }

    void unregisterListener(Context context, String key, IBinder callback) {
        Log.d(TAG, "unregisterListener : " + key);
        try {
            if (isProxyAvailable()) {
                assistantProxy.unregisterListener(context.getPackageName(), key, callback);
            } else {
                Log.d(TAG, "not connect with Assistant Ability!");
            }
        } catch (RemoteException e) {
            Log.w(TAG, "registerListener error ", e);
        }
    }

    interface ConnectionCallback {
        void onConnected();

        void onDisconnected();
    }

    private class DeathWatcher implements IBinder.DeathRecipient {
        private final IBinder binder;

        DeathWatcher(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public void binderDied() {
            Log.d(TAG, "Assistant Ability Service Died " + binder);
            // Unlinks first so this recipient is not kept for a binder that can no longer deliver
            // calls.
            binder.unlinkToDeath(this, 0);
            clearConnection();
        }
    }
}
