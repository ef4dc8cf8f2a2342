package com.transsion.hubsdk.common.reflect;

import com.transsion.hubsdk.common.util.TranSdkLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reflection door to framework members that the public SDK hides. Every lookup answers null on
 * failure instead of throwing, so callers check the result or let invokeMethod return null.
 */
public class TranDoorMan {
    private static final String TAG = TranDoorMan.class.getSimpleName();

    public static Class<?> getClass(String className) {
        try {
            // Any failure, including a missing class or a linkage error, is logged and answers
            // null.
            return Class.forName(className);
        } catch (Throwable t) {
            TranSdkLog.e(TAG, "getClass fail " + className + " " + t);
            return null;
        }
    }

    /**
     * Looks through the declared methods of the class and then of each superclass, so private and
     * inherited methods are found too. The method returned is already accessible.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                // Parameter types must match exactly; a subtype or a boxed type finds nothing.
                Method method = c.getDeclaredMethod(name, parameterTypes);
                // Made accessible before returning so that invoke works on private members.
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // try the superclass
            } catch (Throwable t) {
                // Any other failure stops the walk at once, without trying the superclasses.
                break;
            }
        }
        // A null class skips the loop and also ends here with null.
        TranSdkLog.e(TAG, "getMethod fail " + clazz + "." + name + Arrays.toString(parameterTypes));
        return null;
    }

    /**
     * Invokes the method on receiver (the class or null for a static method); null when the
     * method is null or the call fails.
     */
    public static Object invokeMethod(Method method, Object receiver, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            // Exceptions from the target come wrapped and are caught below. A failed call, a void
            // method and a null result all answer null alike.
            return method.invoke(receiver, args);
        } catch (Throwable t) {
            TranSdkLog.e(TAG, "invokeMethod fail " + method.getName() + " " + t);
            return null;
        }
    }

    /**
     * Looks up a field the same way as getMethod; null when there is none.
     */
    public static Field getField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                // Same exact-name walk as getMethod; private and inherited fields are found.
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (Throwable t) {
                // Any failure other than a missing field ends the search.
                break;
            }
        }
        TranSdkLog.e(TAG, "getField fail " + clazz + "." + name);
        return null;
    }

    /**
     * The field's value on receiver (null for a static field); null when the field is null or
     * cannot be read.
     */
    public static Object getFieldValue(Field field, Object receiver) {
        if (field == null) {
            return null;
        }
        try {
            // A primitive field comes back boxed.
            return field.get(receiver);
        } catch (Throwable t) {
            TranSdkLog.e(TAG, "getFieldValue fail " + field.getName() + " " + t);
            return null;
        }
    }
}
