package com.transsion.hubsdk.aosp.os;

import com.transsion.hubsdk.common.util.TranSdkLog;

/**
 * Holder of a kernel uevent observer. The platform's UEventObserver is hidden and abstract, so it
 * cannot be subclassed through reflection: the observer is kept, and no events are delivered.
 */
public class TranAospUEventObserverManagerExt {
    private static final String TAG = TranAospUEventObserverManagerExt.class.getSimpleName();
    private ITranUEventObserver mObserver;
    private String mMatch;

    public interface ITranUEventObserver {
        void onUEvent();
    }

    public void createObserver(ITranUEventObserver observer) {
        // Kept only; onUEvent is never called from this class.
        mObserver = observer;
    }

    public void startObserving(String match) {
        // Remembered until stopObserving, which only clears it; no observation is started.
        mMatch = match;
        TranSdkLog.w(TAG, "startObserving " + match + ": uevents are not delivered on this platform");
    }

    public void stopObserving() {
        mMatch = null;
    }
}
