/*
 * Reads values through reflection and returns a fallback when the reflected class or member is
 * unavailable, logging the exception under one tag.
 */
package app.clock.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";
    /**
     * Reads a static field, private ones included through setAccessible, and unboxes it to int. A
     * missing class, a missing field, a non-Integer value or any other exception returns
     * defaultValue.
     */
    public static int getStaticIntField(String className, String fieldName, int defaultValue) {
        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (int) field.get(null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return defaultValue;
        }
    }

    /**
     * Obtains the vendor agent service through its static getService and then calls needLock on
     * that instance; -1 means one of the steps threw.
     */
    public static int getPplNeedLock() {
        try {
            Class<?> pplAgentClass = Class.forName("vendor.mediatek.hardware.pplagent.V1_0.IPplAgent");
            Method getServiceMethod = pplAgentClass.getMethod("getService");
            Object pplAgentInstance = getServiceMethod.invoke(null);

            Method needLockMethod = pplAgentClass.getMethod("needLock");
            return (int) needLockMethod.invoke(pplAgentInstance);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return -1;
        }
    }
}
