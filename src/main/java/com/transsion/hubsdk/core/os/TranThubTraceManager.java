/*
 * Wraps a system "trace" service for the SDK's trace adapter interface. The constructor looks up
 * the service binder once and keeps the proxy. traceBegin and traceEnd then forward their tag and
 * key to that proxy. Each step runs inside a TranTimeOutOrExceptionExecute wrapper with the key
 * "trace".
 */
package com.transsion.hubsdk.core.os;

import android.os.RemoteException;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.os.ITranTraceManagerAdapter;
import com.transsion.hubsdk.os.ITranTrace;

public class TranThubTraceManager implements ITranTraceManagerAdapter {
    private static final String TAG = TranThubTraceManager.class.getSimpleName();
    /**
     * Stays null if the binder lookup yields nothing, because AIDL asInterface returns null for a
     * null binder. Both trace calls then do nothing.
     */
    private ITranTrace mService;

    public TranThubTraceManager() {
        new TranTimeOutOrExceptionExecute<Void>().exceptionRun(() -> {
            this.mService = ITranTrace.Stub.
                    asInterface(TranServiceManager.getServiceIBinder("trace"));
            return null;
        }, "trace");
    }

    /**
     * @param traceTag trace tag
     * @param tranTraceMsgBeginKey msg begin key
     */
    @Override
    public void traceBegin(long traceTag, String tranTraceMsgBeginKey) {
        new TranTimeOutOrExceptionExecute<Void>().exceptionRun(() -> {
            // This check covers a failed lookup in the constructor, which leaves no proxy to call
            // and nothing to log.
            if (mService != null) {
                mService.traceBegin(traceTag, tranTraceMsgBeginKey);
                TranSdkLog.d(TAG, "traceBegin");
            }
            return null;
        }, "trace");
    }

    /**
     * @param traceTag trace tag
     */
    @Override
    public void traceEnd(long traceTag) {
        new TranTimeOutOrExceptionExecute<Void>().exceptionRun(() -> {
            if (mService != null) {
                mService.traceEnd(traceTag);
                TranSdkLog.d(TAG, "traceEnd");
            }
            return null;
        }, "trace");
    }
}
