package com.transsion.apiinvoke.invoke;

/**
 * Unchecked failure of a routed call, carrying one of the RspCode values.
 */
public class ApiInvokeException extends RuntimeException {

    private final int code;

    /**
     * Unchecked, so callers need not declare it; read the code back through getCode.
     */
    public ApiInvokeException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
