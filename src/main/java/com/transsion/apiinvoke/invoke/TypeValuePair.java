/*
 * Serializable holder pairing a value with a Class and a name, used for request parameters and
 * response payloads; the factories fill the fields and the getters read them.
 */
package com.transsion.apiinvoke.invoke;

import java.io.Serializable;

@SuppressWarnings("unchecked")
public class TypeValuePair<T> implements Serializable{

    private static final long serialVersionUID = 5051827069177500136L;

    private Class type;
    private T value = null;
    private String name = "";

    @SuppressWarnings("unused")
    protected TypeValuePair() {
    }

    public static <T> TypeValuePair<T> create(Class vType, T value) {
        return create(vType, value, "");
    }

    /**
     * An existing pair is returned unchanged, ignoring vType and name, so pairs never nest. A null
     * vType takes the value's class and then needs a non-null value; a null name keeps "".
     */
    public static <T> TypeValuePair<T> create(Class vType, T value, String name) {
        if (value instanceof TypeValuePair) {
            return (TypeValuePair<T>) value;
        }
        TypeValuePair<T> ret = new TypeValuePair<>();
        ret.type = vType;
        if (vType == null) {
            ret.type = value.getClass();
        }
        if (value != null) {
            ret.value = value;
        }
        if (name != null) {
            ret.name = name;
        }
        return ret;
    }

    /**
     * value must not be null, because its getClass() is called.
     */
    public static <T> TypeValuePair<T> createNoNull(T value) {
        return create(value.getClass(), value, "");
    }

    /**
     * Null yields an empty pair with null type and value and name "".
     */
    public static <T> TypeValuePair<T> createTypeMapping(T value) {
        if (value == null) {
            return empty();
        }
        return create(value.getClass(), value);
    }


    public static <T> TypeValuePair<T> empty() {
        TypeValuePair<T> pair = new TypeValuePair<>();
        return pair;
    }

    private static boolean isAssignableFrom(Class<?> cls, Class<?> from) {
        if (cls == null || from == null) {
            return false;
        }
        return from.isAssignableFrom(cls);
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @SuppressWarnings("SameParameterValue")
    public Class getValueType() {
        return type;
    }

    @Override
    public String toString() {
        return "TypeValuePair{"
                + "type='" + type + "\', value=" + value + ", name=\'" + name + "\'}";
    }
}
