/*
 * Records the lifecycle of API requests and publishes and passes each record to every registered
 * monitor. traceRequest or tracePublish builds a RecordItem, stores it under its request and sends
 * it to each monitor's onInvokeStart. traceEnd looks up the same request, fills in the result and
 * elapsed time, drops it from the cache and sends it to onInvokeEnd. One shared instance is
 * reached through getInstance, and it starts with a DefaultTraceMonitor already registered.
 */
package com.transsion.apiinvoke.monitor;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiInvokeMonitor {

    /**
     * Limit for the finished list in DefaultTraceMonitor: once that list holds more than 500
     * items, i.e. 501, the next finished record clears it, so the list restarts at 1 item.
     */
    private static final int MAX_TRACE = 500;
    private static volatile ApiInvokeMonitor instance = null;
    /**
     * Pending records keyed by request. A second start with an equal request replaces the first
     * record, so only the latest one is ever finished and dispatched.
     */
    private Map<ApiRequest, RecordItem> cachedRecords = new HashMap<>();
    /**
     * Guarded by locking the list itself. The dispatch methods hold that lock while calling each
     * monitor, so add and remove calls from other threads wait until dispatch ends.
     */
    private List<InvokeMonitor> monitors = new ArrayList<>();

    private ApiInvokeMonitor() {
        addMonitor(new DefaultTraceMonitor());
    }

    private void dispatchEnd(RecordItem recordItem) {
        synchronized (monitors) {
            for (int i = 0; i < monitors.size(); i++) {
                monitors.get(i).onInvokeEnd(recordItem);
            }
        }
    }

    private void dispatchStart(RecordItem recordItem) {
        synchronized (monitors) {
            for (int i = 0; i < monitors.size(); i++) {
                monitors.get(i).onInvokeStart(recordItem);
            }
        }
    }

    public static ApiInvokeMonitor getInstance() {
        if (instance == null) {
            synchronized (ApiInvokeMonitor.class) {
                if (instance == null) {
                    instance = new ApiInvokeMonitor();
                }
            }
        }
        return instance;
    }

    public void addMonitor(InvokeMonitor monitor) {
        synchronized (monitors) {
            // Duplicates are ignored, so a monitor receives each event once.
            if (!monitors.contains(monitor)) {
                monitors.add(monitor);
            }
        }
    }

    public void removeMonitor(InvokeMonitor monitor) {
        synchronized (monitors) {
            monitors.remove(monitor);
        }
    }

    public void traceEnd(ApiRequest originData, ApiResponse response, boolean async) {
        RecordItem recordItem = cachedRecords.get(originData);
        // An end with no matching start, or a second end for the same request, finds nothing and
        // is dropped without dispatch.
        if (recordItem != null) {
            recordItem.setResult(response, System.currentTimeMillis());
            cachedRecords.remove(originData);
            dispatchEnd(recordItem);
        }
    }

    public void tracePublish(ApiRequest originData, String matcher, Serializable response) {
        RecordItem recordItem = RecordItem.createPublish(originData, matcher, response, System
                .currentTimeMillis
                ());
        cachedRecords.put(originData, recordItem);
        dispatchStart(recordItem);
    }

    public void traceRequest(ApiRequest originData, boolean async) {
        RecordItem recordItem = RecordItem.createRequest(originData, System
                .currentTimeMillis(), async);
        cachedRecords.put(originData, recordItem);
        dispatchStart(recordItem);
    }

    public static class DefaultTraceMonitor implements InvokeMonitor {

        //正在执行中请求
        protected List<RecordItem> recordProcessing = new CopyOnWriteArrayList<>();
        //执行完成的请求
        protected List<RecordItem> recordList = new CopyOnWriteArrayList<>();

        @Override
        public void onInvokeEnd(RecordItem originData) {
            synchronized (recordList) {
                if (recordList.size() > MAX_TRACE) {
                    recordList.clear();
                }
                recordList.add(0, originData);
            }
            synchronized (recordProcessing) {
                recordProcessing.remove(originData);
            }
        }

        @Override
        public void onInvokeStart(RecordItem originData) {
            synchronized (recordProcessing) {
                recordProcessing.add(0, originData);
            }
        }
    }

}
