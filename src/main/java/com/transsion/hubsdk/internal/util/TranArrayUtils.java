package com.transsion.hubsdk.internal.util;

import java.util.Objects;

/**
 * Array lookups that accept null arrays and treat them as empty.
 */
public class TranArrayUtils {

    /**
     * Returns the index of the first element in the array equal to the given value.
     *
     * @return non-negative index if value is found, or a negative index if not
     */
    public static <T> int indexOf(T[] array, T value) {
        if (array == null) {
            return -1;
        }
        // Objects.equals matches a null value against a null element and never throws on nulls.
        for (int i = 0; i < array.length; i++) {
            if (Objects.equals(array[i], value)) return i;
        }
        // The result is -1 both when the array is null and when no element matches.
        return -1;
    }


    /**
     * Checks if value is in array.
     *
     * @return true if the value is contained in the array
     */
    public static <T> boolean contains(T[] array, T value) {
        // Relies on indexOf returning exactly -1 when the value is not found.
        return indexOf(array, value) != -1;
    }


    /**
     * Checks if value is in array.
     *
     * @return true if the value is contained in the array
     */
    public static boolean contains(int[] array, int value) {
        // A null array is treated as empty, so it contains nothing.
        if (array == null) {
            return false;
        }
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if value is in array.
     *
     * @return true if the value is contained in the array
     */
    public static boolean contains(long[] array, long value) {
        if (array == null) {
            return false;
        }
        for (long element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if value is in array.
     *
     * @return true if the value is contained in the array
     */
    public static boolean contains(char[] array, char value) {
        if (array == null) {
            return false;
        }
        for (char element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }
}
