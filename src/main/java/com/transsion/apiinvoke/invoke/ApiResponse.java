/*
 * Result of an API call as seen by the caller: an integer code from RspCode, a message, and an
 * optional TypeValuePair payload. The static factories each fix the code and compose the message
 * for one failure kind, while success and connectSuccess attach a payload. Callers test
 * isSuccess() and read the payload through content() or getResultData().
 */
package com.transsion.apiinvoke.invoke;

import java.io.Serializable;

/**
 * 调用端收到的response。
 */
@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue"})
public class ApiResponse implements Serializable {

    private static final long serialVersionUID = 2204200404948651466L;

    // Public and mutable. isSuccess() accepts only CODE_SUCCESS (0), and CODE_CONNECT_SUCCESS
    // (200) does not count.
    public int resultCode;
    public String errorMsg;
    // Null for the error factories; success(null) stores an empty pair instead.
    private TypeValuePair resultData;

    // The message is "success" whatever code is passed.
    public ApiResponse(int code) {
        this(code, "success");
    }

    public static ApiResponse channelNameIsNull(String apiName) {
        return new ApiResponse(RspCode.ERROR_CHANNEL_NOT_REGISTER, "Api channel name is null "
                + " apiName" + apiName);
    }

    public static ApiResponse channelNotConnect(String channel) { // channel 为""时也为not connect
        return new ApiResponse(RspCode.ERROR_CHANNEL_NOT_CONNECT, "Api channel not connect : "
                + "channel " + channel);
    }

    public static ApiResponse channelNotFound(String channel, String api) {
        return new ApiResponse(RspCode.ERROR_CHANNEL_NOT_REGISTER, "Api channel not found : "
                + "channel " + channel + " apiName " + api);
    }

    // content must not be null, since createNoNull calls getClass() on it. Code 200 makes
    // isSuccess() false for this response.
    public static ApiResponse connectSuccess(String content) {
        ApiResponse response = new ApiResponse(RspCode.CODE_CONNECT_SUCCESS);
        response.resultData = TypeValuePair.createNoNull(content);
        return response;
    }

    public static ApiResponse empty(int code) {
        return new ApiResponse(RspCode.ERROR_CONNECT_FAULT);
    }

    public static ApiResponse invalidPublishToRemote(String matcher) {
        return new ApiResponse(RspCode.ERROR_INVALID_PUBLISH_TO_REMOTE, "Api channel name is null "
                + " apiName" + matcher);
    }

    // Joins each argument's String.valueOf form plus ", ". Two arguments "x" and 3 give "x, 3, ",
    // and a null or empty array leaves the list empty.
    public static ApiResponse invokeError(String apiMethod, Object[] parameter) {
        StringBuilder params = new StringBuilder();
        if (parameter != null) {
            for (Object param : parameter) {
                params.append(param).append(", ");
            }
        }
        return new ApiResponse(RspCode.ERROR_INVOCATION_TARGET,
                "Api invoke target error apiName : apiMethod : " + apiMethod + "\n args "
                        + params);
    }

    public static ApiResponse invokeRemoteError(String channelName, String apiName) {
        return new ApiResponse(RspCode.ERROR_CLIENT_INVOKE_REMOTE_ERROR, "client invoke remote "
                + "error : apiName " + channelName + " apiMethod " + apiName);
    }

    public static ApiResponse knowError(String serviceName, String apiMethod) {
        return new ApiResponse(RspCode.ERROR_UNKNOWN, "know error for : apiName "
                + serviceName + " apiMethod "
                + apiMethod);
    }

    // e must not be null; a null message is appended as the text "null".
    public static ApiResponse knowError(String serviceName, String apiMethod, Throwable e) {
        return new ApiResponse(RspCode.ERROR_UNKNOWN, "know error for : apiName "
                + serviceName + " apiMethod "
                + apiMethod + "\n" + e.getMessage());
    }

    // A null class name is shown as an empty string.
    public static ApiResponse onClassNotFound(String apiClazzName) {
        return new ApiResponse(RspCode.ERROR_SERVICE_CLASS_NOT_FOUND, "Api service class not "
                + "found : " + (apiClazzName == null ? "" : apiClazzName));
    }

    public static ApiResponse onError(int msgProcessorError, String errorMsg) {
        return new ApiResponse(RspCode.ERROR_CONNECT_FAULT, errorMsg);
    }

    // Code and message come straight from the exception.
    public static ApiResponse onException(ApiInvokeException exception) {
        return new ApiResponse(exception.getCode(), exception.getMessage());
    }

    public static ApiResponse onServiceMethodNotFound(String service, String methodName) {
        return new ApiResponse(RspCode.ERROR_NO_SUCH_METHOD, service + " no such method for "
                + methodName);
    }

    public static ApiResponse onServiceNotValid(String serviceClazzName) {
        return new ApiResponse(RspCode.ERROR_SERVICE_NOT_VALID, serviceClazzName + " is not a "
                + "service handle");
    }

    public static ApiResponse publishRemoteChannelNotFount(String channel, String api) {
        return new ApiResponse(RspCode.ERROR_SERVICE_REMOTE_NOT_FOUND, "publish remote error : "
                + "channel " + channel + " apiName " + api);
    }

    public static ApiResponse publishRemoteError(String channel, String api) {
        return new ApiResponse(RspCode.ERROR_SERVICE_PUBLISH_REMOTE, "publish remote error : "
                + "channel " + channel + " apiName " + api);
    }

    public static ApiResponse serviceConnectFault(String channelName) {
        return new ApiResponse(RspCode.ERROR_CONNECT_FAULT, "Api service connect fault : "
                + channelName);
    }

    public static ApiResponse serviceNotFound(String target) {
        return new ApiResponse(RspCode.ERROR_SERVICE_NOT_REGISTER, "Api service not Registered :"
                + " " + target);
    }

    // A null result still gets an empty pair, so success responses always have non-null resultData
    // while content() returns null.
    public static ApiResponse success(Object resultContent) {
        ApiResponse response = new ApiResponse(RspCode.CODE_SUCCESS);
        if (resultContent == null) {
            response.resultData = TypeValuePair.empty();
        } else {
            response.resultData = TypeValuePair.createNoNull(resultContent);
        }
        return response;
    }

    // Unchecked cast: a type mismatch only surfaces as ClassCastException where the caller assigns
    // the result, for example String s = r.content() on an Integer payload.
    public <T> T content() {
        return resultData != null ? (T) resultData.getValue() : null;
    }

    public TypeValuePair getResultData() {
        return resultData;
    }

    public boolean isSuccess() {
        return resultCode == RspCode.CODE_SUCCESS;
    }

    // Leaves resultData null.
    public ApiResponse(int code, String errorMsg) {
        resultCode = code;
        this.errorMsg = errorMsg;

    }

    // Sets all three fields as given; nothing is validated.
    public ApiResponse(int code, String errorMsg, TypeValuePair resultData) {
        resultCode = code;
        this.errorMsg = errorMsg;
        this.resultData = resultData;
    }
}
