/*
 * Holds one traced call, either a request or a publish, with its start time and, once finished,
 * its outcome and duration. The two factory methods set the fields for each type, and
 * ApiInvokeMonitor fills in the result through setResult when the call ends.
 */
package com.transsion.apiinvoke.monitor;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;

import java.io.Serializable;

public class RecordItem implements Serializable {

    public static int RECORD_TYPE_REQUEST = 0;
    public static int RECORD_TYPE_PUBLISH = 1;

    public ApiRequest mOriginData;
    public boolean success = false;
    public int resultCode;
    public String errorMsg;
    public String result;
    public boolean async;
    public long startTime;
    /**
     * Milliseconds between startTime and the end time passed to setResult; stays 0 until then.
     */
    public long coastTime;
    public int recordType;

    public PublishRecordItem publishItem;

    public static class PublishRecordItem implements Serializable {
        public String matcher;
        public Serializable publishData;

        private PublishRecordItem(String matcher, Serializable publishData) {
            this.matcher = matcher;
            this.publishData = publishData;
        }
    }

    public static RecordItem createPublish(ApiRequest originData, String matcher, Serializable
            publishData, long startTime) {
        RecordItem item = new RecordItem();
        item.mOriginData = originData;
        // Only publish records carry a publishItem, and they always count as async; request
        // records leave it null.
        item.publishItem = new PublishRecordItem(matcher, publishData);
        item.async = true;
        item.recordType = RECORD_TYPE_PUBLISH;
        item.startTime = startTime;
        return item;
    }

    public static RecordItem createRequest(ApiRequest originData, long startTime, boolean async) {
        RecordItem item = new RecordItem();
        item.mOriginData = originData;
        item.async = async;
        item.recordType = RECORD_TYPE_REQUEST;
        item.startTime = startTime;
        return item;
    }

    void setResult(ApiResponse response, long autoEndTime) {
        // The duration is set even for a null response: start 1000 and end 1250 give 250, while
        // success stays false and the result fields keep their defaults. A non-null response with
        // null content stores an empty string as the result.
        coastTime = autoEndTime - startTime;
        if (response != null) {
            resultCode = response.resultCode;
            errorMsg = response.errorMsg;
            Object content = response.content();
            result = content != null ? content.toString() : "";
            success = response.isSuccess();
        }
    }

    public boolean shouldRetryOnReConnect() {
        // Retry only applies to a call that did not succeed and whose request asks for a retry on
        // reconnect.
        return !success && mOriginData != null && mOriginData.retryOnReConnect();
    }

    @Override
    public String toString() {
        return "RecordItem{" +
                "recordType='" + recordType + '\'' +
                ", mOriginData='" + mOriginData + '\'' +
                ", resultCode=" + resultCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", success=" + success +
                ", startTime=" + startTime +
                ", coastTime=" + coastTime +
                '}';
    }
}
