/*
 * Runs a caller-supplied action that may throw RemoteException and reports problems to
 * TranThubBpManager under a bpKey. exceptionRun records only the exception; timeOutAndExceptionRun
 * records the exception and also the elapsed time when the call was slow; timeOutRun only logs the
 * exception but records slow calls. In every method a RemoteException gives a null result rather
 * than propagating, so null can mean either failure or a genuine null. Whether a Context was given
 * decides which recordException or recordTimeout overload is called.
 */
package com.transsion.hubsdk.bp;

import android.content.Context;
import android.os.RemoteException;

import com.transsion.hubsdk.common.util.TranSdkLog;

/**
 * {@hide}
 */
public class TranTimeOutOrExceptionExecute<T> {
    private static final String TAG = TranTimeOutOrExceptionExecute.class.getSimpleName();
    /**
     * Milliseconds, compared with >=: a call taking exactly 200 ms is recorded, one taking 199 ms
     * is not.
     */
    private static final long TIMEOUT = 200;
    /**
     * Stays null with the no-argument constructor, which sends every record to the overloads that
     * take no Context.
     */
    private Context mTranContext;

    public TranTimeOutOrExceptionExecute(Context context) {
        this.mTranContext = context;
    }

    public TranTimeOutOrExceptionExecute() {
    }

    public T exceptionRun(ExceptionRunnable runnable, String bpKey) {
        T result = null;
        try {
            result = (T) runnable.run();
        } catch (RemoteException e) {
            if (mTranContext != null) {
                TranThubBpManager.recordException(mTranContext, bpKey, e);
            } else {
                TranThubBpManager.recordException(bpKey, e);
            }
        }
        return result;
    }

    public interface ExceptionRunnable<T> {
        T run() throws RemoteException;
    }

    public T timeOutAndExceptionRun(TimeOutAndExceptionRunnable runnable, String bpKey) {
        long beginTimestamp = System.currentTimeMillis();
        T result = null;
        try {
            result = (T) runnable.run();
        } catch (RemoteException e) {
            if (mTranContext != null) {
                TranThubBpManager.recordException(mTranContext, bpKey, e);
            } else {
                TranThubBpManager.recordException(bpKey, e);
            }
        }
        // Measured after the catch, so a slow call that also failed is recorded twice, once as an
        // exception and once as a timeout.
        long timeDiff = System.currentTimeMillis() - beginTimestamp;
        recordTimeout(bpKey, timeDiff);
        return result;
    }

    public T timeOutRun(TimeOutRunnable runnable, String bpKey) {
        long beginTimestamp = System.currentTimeMillis();
        T result = null;
        try {
            result = (T) runnable.run();
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, "TimeOutException : " + e);
        }
        long timeDiff = System.currentTimeMillis() - beginTimestamp;
        recordTimeout(bpKey, timeDiff);
        return result;
    }

    public void recordTimeout(String bpKey, long timeDiff) {
        if (timeDiff >= TIMEOUT) {
            if (mTranContext != null) {
                TranThubBpManager.recordTimeout(mTranContext, bpKey, timeDiff);
            } else {
                TranThubBpManager.recordTimeout(bpKey, timeDiff);
            }
        }
    }

    public interface TimeOutAndExceptionRunnable<T> {
        T run() throws RemoteException;
    }

    public interface TimeOutRunnable<T> {
        T run() throws RemoteException;
    }

}
