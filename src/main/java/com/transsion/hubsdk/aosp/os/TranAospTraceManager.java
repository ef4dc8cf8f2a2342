/*
 * Opens and closes system trace sections by invoking the hidden static Trace.traceBegin and
 * Trace.traceEnd with a trace tag.
 */
package com.transsion.hubsdk.aosp.os;

import android.os.Trace;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.os.ITranTraceManagerAdapter;

/**
 * System trace sections through hidden Trace statics.
 */
public class TranAospTraceManager implements ITranTraceManagerAdapter {
    private static final String TAG = TranAospTraceManager.class.getSimpleName();

    @Override
    public void traceBegin(long traceTag, String tranTraceMsgBeginKey) {
        // Static call with no receiver; pair it with traceEnd using the same traceTag.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(Trace.class, "traceBegin", long.class, String.class), null, traceTag, tranTraceMsgBeginKey);
    }

    @Override
    public void traceEnd(long traceTag) {
        // The tag is passed as a primitive long to match the hidden signature.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(Trace.class, "traceEnd", long.class), null, traceTag);
    }
}
