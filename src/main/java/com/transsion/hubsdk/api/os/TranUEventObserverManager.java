/*
 * Wraps a UEvent observer adapter, chosen by a version check on the integrated core, behind a
 * small API. A caller registers an ITranUEventObserver with createObserver, starts watching a
 * named uevent node with startObserving, and stops with stopObserving. All three calls pass the
 * same version string to getService, which caches the adapter it creates in this instance, so
 * calls on one manager reach the same adapter.
 */
package com.transsion.hubsdk.api.os;

import com.transsion.hubsdk.aosp.os.TranAospUEventObserver;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubUEventObserver;
import com.transsion.hubsdk.interfaces.os.ITranUEventObserverAdapter;

public class TranUEventObserverManager {

    private static final String TAG = TranUEventObserverManager.class.getSimpleName();
    /**
     * Message for the IllegalArgumentException thrown when createObserver or startObserving
     * receives null.
     */
    private static final String EXCEPTION_STATE = "Parameters cannot be null";
    private TranAospUEventObserver mAospService;
    private TranThubUEventObserver mThubService;

    /**
     * @param observer Monitoring node change callback.
     */
    public void createObserver(ITranUEventObserver observer) {
        // A null observer is rejected here, before any adapter is created or touched.
        if (observer == null) {
            throw new IllegalArgumentException(EXCEPTION_STATE);
        }
        // The caller's observer is captured in a lambda that is handed to the adapter as its
        // callback. onUEvent runs whenever the adapter invokes that lambda.
        getService(TranVersion.Core.VERSION_33181).createObserver(() -> {
            if (observer != null) {
                observer.onUEvent();
            }
        });
    }

    /**
     * Callback the manager invokes when an observed uevent arrives. It carries no event data.
     */
    public interface ITranUEventObserver {
        /**
         * Called when an observed UEvent is received.
         */
        void onUEvent();
    }

    /**
     * The adapter is created lazily, once per branch, and reused on later calls. The branch taken
     * is logged on every call.
     */
    protected ITranUEventObserverAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            TranSdkLog.i(TAG, "TranThubUEventObserver");
            if (mThubService == null) {
                mThubService = new TranThubUEventObserver();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospUEventObserver");
            if (mAospService == null) {
                mAospService = new TranAospUEventObserver();
            }
            return mAospService;
        }
    }

    /**
     * Start observing for defined uevent.
     *
     * @param uevent 输入需要的监听的节点
     */
    public void startObserving(String uevent) {
        // A null node name throws before it reaches the adapter.
        if (uevent == null) {
            throw new IllegalArgumentException(EXCEPTION_STATE);
        }
        getService(TranVersion.Core.VERSION_33181).startObserving(uevent);
    }

    /**
     * Stop observing for defined uevent.
     */
    public void stopObserving() {
        getService(TranVersion.Core.VERSION_33181).stopObserving();
    }
}
