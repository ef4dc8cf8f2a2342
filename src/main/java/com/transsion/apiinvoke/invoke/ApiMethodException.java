/*
 * Unchecked exception for failures in looking up, building or invoking an API. Each
 * package-private factory pairs one error code with a fixed message prefix and the offending name.
 * The code is written only into the message text and is not kept in a field.
 */
package com.transsion.apiinvoke.invoke;

public class ApiMethodException extends RuntimeException {

    /**
     * Error codes run from -1 to 5 and appear in the message after "code".
     */
    public static final int METHOD_ERROR_UNKNOW = -1;
    public static final int METHOD_NOT_FOUND = 0;
    public static final int METHOD_INVOKE_TYPE_ERROR = 1;
    public static final int API_CLASS_NOT_FOUND = 2;
    public static final int API_NOT_REGISTER = 3;
    public static final int API_INSTANCE_API_OBJ_ERROR = 4;
    public static final int API_INVOKE_METHOD_ERROR = 5;

    /**
     * Code 3 with " api not register error x" produces "InvokeException code 3 errorMsg  api not
     * register error x". The double space comes from the leading space in each factory's text.
     */
    public ApiMethodException(int code,String errorMsg) {
        super("InvokeException" + " code " + code + " errorMsg " + errorMsg);
    }
    static ApiMethodException onErrorUnKnow(String methodName){
        return new ApiMethodException(METHOD_ERROR_UNKNOW," invoke error " + methodName);
    }

    static ApiMethodException onMethodNotFound(String methodName){
        return new ApiMethodException(METHOD_NOT_FOUND," invoke method not found " + methodName);
    }

    static ApiMethodException onMethodInvokeTypeError(String methodName){
        return new ApiMethodException(METHOD_INVOKE_TYPE_ERROR," invoke method type error " + methodName);
    }

    static ApiMethodException onApiClassNotFound(String className){
        return new ApiMethodException(API_CLASS_NOT_FOUND," invoke api class not found " + className);
    }

    static ApiMethodException apiNotRegister(String apiName){
        return new ApiMethodException(API_NOT_REGISTER , " api not register error "+apiName);
    }

    /**
     * Its text starts with the same words as apiNotRegister; only code 4 and the " className "
     * suffix tell the two apart.
     */
    static ApiMethodException instanceApiObjectError(String apiName, String detail){
        return new ApiMethodException(API_INSTANCE_API_OBJ_ERROR," api not register error " + apiName + " className " + detail);
    }

    /**
     * The message names both the API and the method so that failed calls can be told apart in
     * logs.
     */
    static ApiMethodException invokeMethodError(String apiName, String method){
        return new ApiMethodException(API_INVOKE_METHOD_ERROR," api invoke api error " + apiName + " method " + method);
    }

}
