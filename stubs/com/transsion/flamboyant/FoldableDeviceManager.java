// Stand-in for the phone maker's fold service (com.transsion.flamboyant), which only exists on its
// foldable devices. It reports an ordinary phone: device type 0, fold state 0; a run sets the device
// type (setDeviceType, 17 is a flip phone) and the fold state (setCurrentFoldState). Listeners are
// kept and told when the fold state is set.
package com.transsion.flamboyant;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class FoldableDeviceManager {

    public static final int STATE_HALF_OPEN = 1;

    private static FoldableDeviceManager instance;

    private final Map<StateChangedListener, Executor> listeners = new LinkedHashMap<>();
    private int deviceType;
    private int foldState;

    public interface StateChangedListener {
        void onStateChangedListener(int oldState, int newState);
    }

    public static synchronized FoldableDeviceManager get(Context context) {
        if (instance == null) {
            instance = new FoldableDeviceManager();
        }
        return instance;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getCurrentFoldState() {
        return foldState;
    }

    public void setCurrentFoldState(int newState) {
        int oldState = foldState;
        foldState = newState;
        if (oldState == newState) {
            return;
        }
        for (Map.Entry<StateChangedListener, Executor> e : listeners.entrySet()) {
            StateChangedListener listener = e.getKey();
            e.getValue().execute(() -> listener.onStateChangedListener(oldState, newState));
        }
    }

    public void registerStateChangedListener(StateChangedListener listener, Executor executor) {
        listeners.put(listener, executor);
    }

    public void unregisterStateChangedListener(StateChangedListener listener) {
        listeners.remove(listener);
    }
}
