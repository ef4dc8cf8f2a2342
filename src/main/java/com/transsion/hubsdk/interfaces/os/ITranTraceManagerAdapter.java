package com.transsion.hubsdk.interfaces.os;

/**
 * Adapter for system trace sections.
 */
public interface ITranTraceManagerAdapter {
    /**
     * Each begin needs a matching traceEnd with the same tag on the same thread.
     */
    void traceBegin(long traceTag, String tranTraceMsgBeginKey);

    void traceEnd(long traceTag);
}
