/*
 * Calls one reflected Method on a target object using positional TypeValuePair arguments. The
 * first step decides whether the method's last declared parameter is an ApiCallback. If it is, the
 * leading arguments come from the pairs and the callback is supplied separately; if not, every
 * declared position is filled from the pairs. TypeValueMatcher turns each pair's value into the
 * declared type: it parses strings into numbers, rebuilds arrays, and packs trailing pairs into a
 * final array parameter. invoke returns the method's result. invokeAsync either hands the callback
 * to the method or reports the result through it. Up to seven declared parameters are supported.
 */
package com.transsion.apiinvoke.invoke;

import com.transsion.apiinvoke.invoke.api.ApiCallback;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class APIInvokeImpl{

    private Object apiObject;
    private Method method;
    /**
     * Position i is meant for declared parameter i of the method.
     */
    private TypeValuePair[] parameters;

    public APIInvokeImpl(Object api, Method method,TypeValuePair[] parameters) {
        this.apiObject = api;
        this.method = method;
        this.parameters = parameters;
    }

    /**
     * The class-name comparison also matches an ApiCallback loaded by another class loader, where
     * isAssignableFrom alone would fail.
     */
    private static final boolean apiWithCallback(Class<?>[] parameterTypes){
        if (parameterTypes.length == 0){
            return false;
        }
        Class<?> callbackClass = parameterTypes[parameterTypes.length - 1];
        if (ApiCallback.class.getName().equals(callbackClass.getName()) ||
                ApiCallback.class.isAssignableFrom(callbackClass)){
            return true;
        }
        return false;
    }

    /**
     * True when the last declared parameter is an array type, such as String[] or a varargs
     * parameter.
     */
    private static final boolean apiWithDynamicParameters(Class<?>[] parameterTypes){
        if (parameterTypes.length == 0){
            return false;
        }
        Class<?> lastParameterClass = parameterTypes[parameterTypes.length - 1];
        if (lastParameterClass.isArray()){
            return true;
        }
        return false;
    }


    /**
     * A method with a callback parameter gets null for it here, because the synchronous path has
     * no callback to pass.
     */
    private final Object methodInvoke(Object api,Method method) throws IllegalAccessException, InvocationTargetException {
        Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length == 0){
            return method.invoke(api);
        }
        Class<?> lastParameterClass = parameterTypes[parameterTypes.length - 1];
        if (ApiCallback.class.getName().equals(lastParameterClass.getName()) ||
                ApiCallback.class.isAssignableFrom(lastParameterClass)){
            return methodInvokeWithCallBack(api,method,parameterTypes,null);
        }

        return methodInvokeWithOutCallBack(api,method,parameterTypes);
    }

    /**
     * The callback is always the last argument and the pairs fill the positions before it. For
     * (String, int, ApiCallback) the length is 3, so pairs 0 and 1 are matched and the callback
     * follows. Over seven declared parameters, IllegalAccessException is thrown.
     */
    private final Object methodInvokeWithCallBack(Object api,Method method,Class<?>[] parameterTypes,ApiCallback callback)
            throws IllegalAccessException, InvocationTargetException {
        // the last parameter is the callback, the others are matched from the pairs
        TypeValueMatcher typeValueMatcher = new TypeValueMatcher(parameterTypes,parameters);
        switch (parameterTypes.length){
            case 1:
            case 0:
                return method.invoke(api,callback);
            case 2:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),callback);
            case 3:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1),
                        callback);
            case 4:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2),
                        callback);
            case 5:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2),
                        typeValueMatcher.getParameterAt(3),
                        callback);
            case 6:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2),
                        typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4),
                        callback);
            case 7:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2),
                        typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4),
                        typeValueMatcher.getParameterAt(5),
                        callback);
            default:
                throw new IllegalAccessException("parameter size more then 6 ");
        }
    }

    /**
     * Switches on the declared parameter count, not on how many pairs exist. Positions without a
     * pair receive null, and Method.invoke rejects null for a primitive parameter with
     * IllegalArgumentException.
     */
    private final Object methodInvokeWithOutCallBack(Object api,Method method,Class<?>[] parameterTypes) throws IllegalAccessException, InvocationTargetException {
        TypeValueMatcher typeValueMatcher = new TypeValueMatcher(parameterTypes,parameters);
        switch (typeValueMatcher.parameterCount()){
            case 0:
                return method.invoke(api);
            case 1:
                return method.invoke(api,typeValueMatcher.getParameterAt(0));
            case 2:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1));
            case 3:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2));
            case 4:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2),
                        typeValueMatcher.getParameterAt(3));
            case 5:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2),
                        typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4));
            case 6:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2),
                        typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4),
                        typeValueMatcher.getParameterAt(5));
            case 7:
                return method.invoke(api,typeValueMatcher.getParameterAt(0),
                        typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2),
                        typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4),
                        typeValueMatcher.getParameterAt(5),
                        typeValueMatcher.getParameterAt(6));
            default:
                throw new IllegalAccessException("parameter size more then 6 ");
        }
    }

    /**
     * Returns the raw value with an unchecked cast; clazz only fixes T and is not used to convert
     * or check. An index past the end yields null.
     */
    protected <T> T getParameterAt(Class<T> clazz,int index){
        if (index >= parameters.length){
            return null;
        }
        Object object = parameters[index].getValue();
        return object != null ? (T)object : null;
    }
    
    /**
     * Lists the type each pair reports, in pair order, which can differ from the runtime class of
     * its value.
     */
    protected Class[] getValueTypeClass() {
        int size = parameters.length;
        Class[] classes = new Class[size];
        for(int i=0; i< size; i++) {
            classes[i] = parameters[i].getValueType();
        }
        return classes;
    }
    /**
     * invoke an api return result
     * check invoke case:
     *  1.just invoke api but no param ;
     *  2.invoke api with callback;
     *  3.invoke dynamic params and with callback ;
     * */
    public Object invoke() throws IllegalAccessException, InvocationTargetException,ApiMethodException {
        // A null target is rejected with METHOD_INVOKE_TYPE_ERROR before any reflection, even for
        // a static method.
        if (apiObject == null){
            throw ApiMethodException.onMethodInvokeTypeError(method.getName());
        }
        return methodInvoke(apiObject,method);
    }

    /**
     * invoke an api not return result ,will be call back after complete
     * if no callback param action will do nothing
     * */
    public void invokeAsync(ApiCallback callback) throws IllegalAccessException, InvocationTargetException,RuntimeException {
        // Runs on the caller's thread; no thread is started here. With a callback parameter, the
        // method's return value is discarded and the method itself must call the callback.
        // Otherwise the result is wrapped in ApiResponse.success, and it is dropped if callback is
        // null.
        Class<?>[] parameterTypes = method.getParameterTypes();
        boolean apiWithCallback = apiWithCallback(parameterTypes);

        if (apiWithCallback){
            methodInvokeWithCallBack(apiObject,method,parameterTypes,callback);
            return;
        }
        Object apiInvokeWithOutCallObj = methodInvokeWithOutCallBack(apiObject,method,parameterTypes);
        if (callback != null){
            callback.response(ApiResponse.success(apiInvokeWithOutCallObj));
        }
    }


    /**
     * Matches pairs to declared types by position; a pair array shorter than the type list leaves
     * the remaining positions null.
     */
    private static class TypeValueMatcher{

        private Class<?>[] typeClass;
        private TypeValuePair[] pairs;
        private boolean apiWithCallback;

        private TypeValueMatcher(Class<?>[] typeClass,TypeValuePair[] pairs) {
            this.typeClass = typeClass;
            this.pairs = pairs;
            this.apiWithCallback = APIInvokeImpl.apiWithCallback(typeClass);
        }

        /**
         * Conversion order: null stays null, a value already of the target type is kept, and a
         * String target takes toString(). A String source is parsed for long, int, short, double
         * and byte, so "42" for an int parameter gives Integer 42, which Method.invoke unboxes.
         * Every other case returns the value unchanged. A primitive target never passes
         * isInstance, so an Integer meant for int falls through to the end and is left for
         * Method.invoke to unbox.
         */
        private Object mappingResult(Class<?> paramenterType,Object originalObj) throws NumberFormatException {
            if (originalObj == null){
                return null;
            }
            if (paramenterType.isInstance(originalObj)){
                return originalObj;
            }
            if (paramenterType.equals(String.class)){
                return originalObj.toString() + "";
            }

            if (originalObj instanceof String){
                String really = (String) originalObj;
                //处理基本类型
                if (paramenterType.equals(Long.class) || paramenterType.equals(long.class)){
                    return Long.valueOf(really);
                }
                if (paramenterType.equals(Integer.class) || paramenterType.equals(int.class)){
                    return Integer.valueOf(really);
                }
                if (paramenterType.equals(Short.class) || paramenterType.equals(short.class)){
                    return Short.valueOf(really);
                }
                if (paramenterType.equals(Double.class) || paramenterType.equals(double.class)){
                    return Double.valueOf(really);
                }
                if (paramenterType.equals(Byte.class) || paramenterType.equals(byte.class)){
                    return Byte.valueOf(really);
                }
            }
            return originalObj;
        }

        /**
         * Checks run in a fixed order: missing pair or null value gives null, then an exact
         * declared-type match, then a plain instance, then trailing-array packing, then element
         * extraction with conversion.
         */
        protected Object getParameterAt(int index){
            if (index >= pairs.length){
                return null;
            }
            if (pairs[index] == null || pairs[index].getValue() == null){
                return null;
            }
            Class<?> paramenterType = typeClass[index];
            Object originalObj = pairs[index].getValue();
            if (paramenterType.equals(pairs[index].getValueType())){
                // Builds a fresh array of the declared component type and passes each element
                // through mappingResult. An empty source gives an empty array at once.
                if (paramenterType.isArray()){
                    Class<?> componentType = paramenterType.getComponentType();
                    int length = Array.getLength(pairs[index].getValue());
                    Object instance = Array.newInstance(componentType, length);
                    if (length == 0) return instance;
                    for (int i = 0; i < length; i++){
                        Array.set(instance,i,mappingResult(componentType,Array.get(originalObj,i)));
                    }
                    return instance;
                }
                return mappingResult(paramenterType,originalObj);
            }
            if (paramenterType.isInstance(originalObj)){
                return paramenterType.cast(originalObj);
            }

            // Applies only at the last non-callback position when it is an array type. All pairs
            // from here to the end are packed into one array, without conversion. For (String,
            // int[]) with pairs "a", 1, 2, 3, the index is 1 and an int[3] holding 1, 2, 3 is
            // built. With a trailing callback, the position is length minus 2.
            if (index == typeClass.length - (apiWithCallback ? 2 : 1) && paramenterType.isArray()){
                Object instance = Array.newInstance(paramenterType.getComponentType(), pairs.length - index);
                for (int i = index; i < pairs.length; i++){
                    Array.set(instance,i - index,pairs[i].getValue());
                }
                return instance;
            }
            // When the value is itself an array, the element at this parameter's own index is
            // taken and converted. For index 1 and value {"x","7"}, "7" is used. An index beyond
            // that array's end throws ArrayIndexOutOfBoundsException, which this catch does not
            // handle.
            try {
                Object tempObj = pairs[index].getValue();
                if (tempObj.getClass().isArray()){
                    tempObj = Array.get(tempObj,index);
                    return mappingResult(paramenterType,tempObj);
                }else return mappingResult(paramenterType,tempObj);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return originalObj;
            }
        }

        /**
         * Counts every declared parameter, including a trailing callback.
         */
        public int parameterCount(){
            return typeClass.length;
        }

        public boolean isApiWithCallback(){
            return apiWithCallback;
    }

    }

}
