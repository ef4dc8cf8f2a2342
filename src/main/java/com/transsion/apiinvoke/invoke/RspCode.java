/*
 * Result codes placed in ApiResponse.resultCode: 0 for a successful call, 400 to 412 for
 * invocation and service errors, and 301 when a channel is not connected.
 */
package com.transsion.apiinvoke.invoke;

/**
 * 服务接口返回结果统一结果码.
 */
public class RspCode {


    public static final int CODE_SUCCESS = 0;
    public static final int ERROR_UNKNOWN = 400;
    public static final int ERROR_INVOCATION_TARGET = 401;

    public static final int ERROR_NO_SUCH_METHOD = 402;
    public static final int ERROR_CONNECT_FAULT = 403;
    public static final int ERROR_SERVICE_NOT_REGISTER = 404;
    public static final int ERROR_SERVICE_NOT_VALID = 405;
    public static final int ERROR_SERVICE_CLASS_NOT_FOUND = 406;
    public static final int ERROR_CLIENT_INVOKE_REMOTE_ERROR = 407;
    public static final int ERROR_SERVICE_CREATE = 408;
    public static final int ERROR_CHANNEL_NOT_REGISTER = 409;
    public static final int ERROR_SERVICE_PUBLISH_REMOTE = 410;
    public static final int ERROR_SERVICE_REMOTE_NOT_FOUND = 411;
    public static final int ERROR_INVALID_PUBLISH_TO_REMOTE = 412;

    public static final int ERROR_CHANNEL_NOT_CONNECT = 301;

    /**
     * Used by ApiResponse.connectSuccess. It differs from CODE_SUCCESS, so it does not satisfy
     * ApiResponse.isSuccess().
     */
    public static final int CODE_CONNECT_SUCCESS = 200;

}
