/*
 * Registers this process as an API publisher on the subscribe bus and removes it again.
 * registerRemoteSubscribeStub asks the bus to register a RemoteApiPublisherStub under a key made
 * of the channel name plus the pid. If that fails, it reposts itself on the main looper every five
 * seconds until it succeeds or the attempt limit is passed. registerRemoteSubscribe makes one
 * attempt under the instance lock: it skips the work when a live registration exists, registers,
 * then waits briefly and checks again. unRegisterRemoteSubscribeStub builds the same key, so it
 * removes what registration added.
 */
package com.transsion.kolun.oxygenbus;

import android.content.Context;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.ipc.RemoteApiPublisherStub;
import com.transsion.kolun.oxygenbus.common.ClassUtils;

public class ApiPublisherConnection {
    private static final String TAG = "ApiPublisherConnection";
    /**
     * The limit is checked before the counter is raised, so a cycle makes 31 attempts (counter 0
     * through 30 at the check) and the 32nd call stops it, with about 150 seconds of delays
     * between them.
     */
    private static final int MAX_RETRY_TIMES = 30;
    private static final int CONNECTION_DURING = 5_000;
    /**
     * Bound to the main looper, so every retry runs on the main thread, whichever thread made the
     * first call.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once and then reused, so it keeps the context and channel name of the first failing
     * call; later callers' arguments do not replace it.
     */
    private Runnable mRetryRunning;
    private int currentTimes;

    private ApiPublisherConnection() {
    }

    public static final ApiPublisherConnection getInstance() {
        return ApiPublisherConnectionHolder.INSTANCE;
    }

    /**
     * Counts as registered only when the bus returns a subscriber whose binder is alive; a null
     * result, a dead binder or any exception from the lookup gives false.
     */
    private static boolean isPublishRegistered(ISubscribeBusServer bus, String processWithPid, String subscribeChannelName) {
        try {
            IInterface localBus = bus.findSubscribe(processWithPid, subscribeChannelName);
            if (localBus != null && localBus.asBinder().isBinderAlive()) {
                Log.i(TAG, "registerRemoteSubscribeStub publisher already registered " + processWithPid + " : " + subscribeChannelName);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean registerRemoteSubscribe(Context application, String subscribeChannelName) {
        synchronized (this) {
            ISubscribeBusServer bus = OxygenBusService.getSubscribeServer(application);
            if (bus == null) {
                ApiInvokeLog.logInfo(TAG, "registerRemoteSubscribeStub == null");
                return false;
            }
            String processName = ClassUtils.getCurProcessName(application);
            if (TextUtils.isEmpty(processName)) {
                ApiInvokeLog.logWarning(TAG, "registerRemoteSubscribeStub processName == NULL");
                return false;
            }
            // With no channel, the process name stands in: for process app:svc with pid 1234, the
            // key becomes app:svc#1234 and the channel app:svc.
            if (subscribeChannelName == null || "".equals(subscribeChannelName)) {
                subscribeChannelName = processName;
            }
            processName = subscribeChannelName + "#" + android.os.Process.myPid();
            if (isPublishRegistered(bus, processName, subscribeChannelName)) {
                return true;
            }
            try {
                ApiInvokeLog.logInfo(TAG, "registerRemoteSubscribeStub " + processName + " : " + subscribeChannelName);
                bus.registerSubscribeManager(processName, subscribeChannelName, new RemoteApiPublisherStub());
                // Give the bus a moment before checking the registration again.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {

                }
                // Success is judged by this lookup, not by the register call returning, so a stub
                // that is not found alive counts as a failure and leads to a retry.
                boolean isRegistered = isPublishRegistered(bus, processName, subscribeChannelName);
                ApiInvokeLog.logInfo(TAG, "registerRemoteSubscribeStub check again " + processName + " : " + subscribeChannelName);
                return isRegistered;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public void registerRemoteSubscribeStub(Context application, String subscribeChannelName) {
        // Giving up drops any pending retry and resets the counter, so a later call starts a fresh
        // cycle of attempts.
        if (currentTimes > MAX_RETRY_TIMES) {
            if (mRetryRunning != null) {
                mHandler.removeCallbacks(mRetryRunning);
            }
            currentTimes = 0;
            ApiInvokeLog.logWarning(TAG, "registerRemoteSubscribeStub timeOut ");
            return;
        }
        currentTimes++;
        boolean isRegister = registerRemoteSubscribe(application, subscribeChannelName);
        ApiInvokeLog.logWarning(TAG, "registerRemoteSubscribeStub currentTimes " + currentTimes + " success " + isRegister);
        if (isRegister) {
            if (mRetryRunning != null) {
                mHandler.removeCallbacks(mRetryRunning);
            }
            currentTimes = 0;
            return;
        }
        if (mRetryRunning == null) {
            mRetryRunning = () -> registerRemoteSubscribeStub(application, subscribeChannelName);
        }
        // Each failure posts another run five seconds later; that run calls this method again,
        // which raises the counter.
        mHandler.postDelayed(mRetryRunning, CONNECTION_DURING);
    }

    public void unRegisterRemoteSubscribeStub(Context application, String subscribeChannelName) throws RemoteException {
        ISubscribeBusServer bus = OxygenBusService.getSubscribeServer(application);
        if (bus == null) {
            Log.i(TAG, "registerRemoteSubscribeStub == NULL");
            return;
        }
        String processName = ClassUtils.getCurProcessName(application);
        if (TextUtils.isEmpty(processName)) {
            Log.e(TAG, "unRegisterRemoteSubscribeStub processName == NULL");
            return;
        }
        if (subscribeChannelName == null || "".equals(subscribeChannelName)) {
            subscribeChannelName = processName;
        }
        // The key must be built exactly as registration builds it, or the bus will not find the
        // entry; a RemoteException from the bus reaches the caller.
        processName = subscribeChannelName + "#" + android.os.Process.myPid();
        Log.e(TAG, "unRegisterRemoteSubscribeStub processWithPid = " + processName);
        bus.unRegisterSubscribeManager(processName, subscribeChannelName);
    }

    private static class ApiPublisherConnectionHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        private static volatile ApiPublisherConnection INSTANCE = new ApiPublisherConnection();
    }
}
