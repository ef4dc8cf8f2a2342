/*
 * Exposes dream and doze operations by handing each call to one of two adapter backends that
 * getService picks, and lets a caller register its own dream callbacks. getTranDreamServiceWrapper
 * wraps the caller's ITranDreamService in the Aosp wrapper's callback type and gives it to the
 * adapter, which returns the IBinder to publish. Every callback that later arrives through that
 * wrapper is re-posted to the main thread through mHandler. startDozing, stopDozing and finishSelf
 * pass straight through with VERSION_33181 as the feature name, so for a given TranVersion answer
 * they and the wrapper reach the same backend.
 */
package com.transsion.hubsdk.api.service.dream;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.transsion.hubsdk.aosp.dream.TranAospDreamServiceWrapperExt;
import com.transsion.hubsdk.aosp.service.dream.TranAospDreamService;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.service.dream.TranThubDreamService;
import com.transsion.hubsdk.interfaces.service.dream.ITranDreamServiceAdapter;

public class TranDreamService {
    private static final String TAG = TranDreamService.class.getSimpleName();
    private TranAospDreamService mAospService;
    private TranThubDreamService mThubService;

    /**
     * Bound to the main looper, so callbacks that arrive on any thread run on the main thread, in
     * the order they were posted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Asks TranVersion whether the feature is integrated and returns the Thub adapter if so,
     * otherwise the Aosp one. Each adapter is created on first need and reused after that, so one
     * TranDreamService holds at most one instance of each.
     */
    protected ITranDreamServiceAdapter getService(String featureName) {
        if (TranVersion.isIntegratedThubCore(featureName)) {
            TranSdkLog.i(TAG, "TranThubToastPresenter");
            if (mThubService == null) {
                mThubService = new TranThubDreamService();
            }
            return mThubService;
        }
        TranSdkLog.i(TAG, "TranAospToastPresenter");
        if (mAospService == null) {
            mAospService = new TranAospDreamService();
        }
        return mAospService;
    }

    public interface ITranRemoteCallback {
        void sendResult(Bundle bundle);
    }

    public interface ITranDreamService {
        void attach(IBinder dreamToken, boolean darkMode, ITranRemoteCallback callback);
        void detach();
        void wakeUp();
        void notifyAodAction(int state);
    }

    /**
     * When iTranDreamService is null a wrapper is still built and returned, but each of its
     * methods drops the call.
     */
    public IBinder getTranDreamServiceWrapper(ITranDreamService iTranDreamService) {
        return getService(TranVersion.Core.VERSION_33181).getTranDreamServiceWrapper(
                new TranAospDreamServiceWrapperExt.ITranDreamService() {
                    @Override
                    public void attach(IBinder dreamToken, boolean darkMode, TranAospDreamServiceWrapperExt.ITranRemoteCallback callback) {
                        if (iTranDreamService != null) {
                            // The method reference turns the wrapper's callback into this class's
                            // ITranRemoteCallback, so any result the caller sends goes back
                            // through the callback that the adapter supplied.
                            mHandler.post(() -> iTranDreamService.attach(dreamToken, darkMode, callback::sendResult));
                        }
                    }

                    @Override
                    public void detach() {
                        if (iTranDreamService != null) {
                            mHandler.post(iTranDreamService::detach);
                        }
                    }

                    @Override
                    public void wakeUp() {
                        if (iTranDreamService != null) {
                            mHandler.post(iTranDreamService::wakeUp);
                        }
                    }

                    @Override
                    public void notifyAodAction(int state) {
                        if (iTranDreamService != null) {
                            mHandler.post(() -> iTranDreamService.notifyAodAction(state));
                        }
                    }
                }
        );
    }

    public void startDozing(IBinder token, int screenState, int screenBrightness) {
        getService(TranVersion.Core.VERSION_33181).startDozing(token, screenState, screenBrightness);
    }

    public void stopDozing(IBinder token) {
        getService(TranVersion.Core.VERSION_33181).stopDozing(token);
    }

    public void finishSelf(IBinder token, boolean immediate) {
        getService(TranVersion.Core.VERSION_33181).finishSelf(token, immediate);
    }
}
