/*
 * Holds an ordered list of string keys used as a path: append adds to the end and returns the same
 * object so calls chain, and pop removes the last key. Equality and hash come from the list, so
 * two paths with the same keys in the same order are equal.
 */
package com.transsion.json;

import java.util.LinkedList;

public class KeyPath {

    final LinkedList<String> segments = new LinkedList<String>();

    public KeyPath append(String key) {
        segments.add(key);
        return this;
    }

    /**
     * LinkedList.removeLast throws NoSuchElementException when the path is empty.
     */
    public String pop(){
        return segments.removeLast();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || KeyPath.class != o.getClass()) {
            return false;
        }

        KeyPath keyPath = (KeyPath) o;
        return segments.equals(keyPath.segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    /**
     * Joins the keys with dots inside brackets, e.g. keys a then b give "[ a.b ]", and an empty
     * path gives "[  ]".
     */
    @Override public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("[ ");

        boolean needDelimiter = false;
        for (String segment : segments) {
            if (needDelimiter) {
                result.append(".");
            }
            needDelimiter = true;
            result.append(segment);
        }

        result.append(" ]");
        return result.toString();
    }

}
