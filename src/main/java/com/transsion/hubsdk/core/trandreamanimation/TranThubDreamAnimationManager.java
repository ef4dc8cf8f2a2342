/*
 * Connects the API-level dream-animation interface to the hub SDK dream-animation service. Each
 * caller callback is wrapped in a service-level callback, and the pair is kept in a map so
 * unregistration can hand the service the same wrapper it received. The overloads without a user
 * id delegate with the current process's user id, but that id never reaches the service calls.
 * Feature checks report false instead of failing when the service is absent or throws a
 * RuntimeException.
 */
package com.transsion.hubsdk.core.trandreamanimation;

import android.util.ArrayMap;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.api.os.TranUserHandle;
import com.transsion.hubsdk.api.trandreamanimation.TranDreamAnimationManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.trandreamanimation.ITranDreamAnimationManagerAdapter;

public class TranThubDreamAnimationManager implements ITranDreamAnimationManagerAdapter {
    private static final String TAG = TranThubDreamAnimationManager.class.getSimpleName();

    /**
     * Keys are caller callbacks and values are the wrappers given to the service; registering the
     * same callback again replaces its entry, so only the latest wrapper stays reachable for
     * unregistration.
     */
    private final ArrayMap<TranDreamAnimationManager.CallBack,
            com.transsion.hubsdk.trandreamanimation.TranDreamAnimationManager.CallBack> mCallbacks =
            new ArrayMap<>();
    private final Object mLock = new Object();
    private com.transsion.hubsdk.trandreamanimation.TranDreamAnimationManager mTranDreamAnimationManager = null;

    public TranThubDreamAnimationManager() {
        mTranDreamAnimationManager = new com.transsion.hubsdk.trandreamanimation.TranDreamAnimationManager();
    }

    @Override
    public boolean isFeatureEnabled() {
        // The service can be null after setService(null), so the check keeps the query from
        // throwing.
        if (mTranDreamAnimationManager != null) {
            try {
                return mTranDreamAnimationManager.isFeatureEnabled();
            } catch (RuntimeException e) {
                TranSdkLog.e(TAG, "isFeatureEnabled e=" + e);
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void registerCallback(TranDreamAnimationManager.CallBack callback) {
        registerCallback(callback, TranUserHandle.myUserId());
    }

    @VisibleForTesting
    protected void setService(com.transsion.hubsdk.trandreamanimation.TranDreamAnimationManager service) {
        // Replaces the service created by the constructor, which lets tests inject their own
        // instance.
        mTranDreamAnimationManager = service;
    }

    @Override
    public void unRegisterCallback(TranDreamAnimationManager.CallBack callback, int userId) {
        if (callback == null) {
            TranSdkLog.w(TAG, "CallBack is not available while unregister.");
            return;
        }
        // For a callback that was never registered, the map lookup yields null, and that null is
        // what the service receives.
        mTranDreamAnimationManager.unRegisterCallback(mCallbacks.get(callback));
        mCallbacks.remove(callback);
    }

    @Override
    public void registerCallback(final TranDreamAnimationManager.CallBack cb, int userId) {
        if (cb == null) {
            TranSdkLog.w(TAG, "CallBack is not available while register.");
            return;
        }

        // The wrapper passes each event type to the caller's callback unchanged.
        final com.transsion.hubsdk.trandreamanimation.TranDreamAnimationManager.CallBack wrapper =
                new com.transsion.hubsdk.trandreamanimation.TranDreamAnimationManager.CallBack() {
            @Override
            public void onDreamAnimationEvent(int eventType) {
                cb.onDreamAnimationEvent(eventType);
            }
        };
        mCallbacks.put(cb, wrapper);
        mTranDreamAnimationManager.registerCallback(wrapper);
    }

    @Override
    public void unRegisterCallback(TranDreamAnimationManager.CallBack callback) {
        unRegisterCallback(callback, TranUserHandle.myUserId());
    }
}
