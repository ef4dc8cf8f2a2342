/*
 * Provides lazy single-instance holders built with double-checked locking, for creation functions
 * that take zero, one, two or three arguments. Each subclass supplies create, and get caches the
 * result in a volatile field. Once a creation has succeeded, create is not called again.
 */
package com.transsion.hubsdk.util;

public final class TranSingletonUtils {
    public static abstract class Singleton<T> {
        /**
         * volatile makes the fully constructed instance visible to threads that read the field
         * without taking the lock.
         */
        private volatile T mInstance;
        public Singleton() { }
        protected abstract T create();
        public final T get() {
            // Copying the field into a local means the fast path reads the volatile field only
            // once.
            T instance = mInstance;
            if (instance == null) {
                // Locking on the holder itself lets only one thread run create at a time, and the
                // second check stops a thread that was waiting on the lock from building a second
                // instance.
                synchronized (this) {
                    instance = mInstance;
                    if (instance == null) {
                        // If create throws or returns null, mInstance stays null, and the next get
                        // tries to create again.
                        instance = create();
                        mInstance = instance;
                    }
                }
            }
            return instance;
        }
    }
    public static abstract class BiSingleton<T, A, B> {
        private volatile T mInstance;
        public BiSingleton() { }
        protected abstract T create(A arg1, B arg2);
        /**
         * Arguments matter only on the first successful get: calling get(a1, b1) and then get(a2,
         * b2) returns the instance built from a1 and b1.
         */
        public final T get(A arg1, B arg2) {
            T instance = mInstance;
            if (instance == null) {
                synchronized (this) {
                    instance = mInstance;
                    if (instance == null) {
                        instance = create(arg1, arg2);
                        mInstance = instance;
                    }
                }
            }
            return instance;
        }
    }
    public static abstract class LineSingleton<T, A> {
        private volatile T mInstance;
        public LineSingleton() { }
        protected abstract T create(A arg1);
        public final T get(A arg1) {
            T instance = mInstance;
            if (instance == null) {
                synchronized (this) {
                    instance = mInstance;
                    if (instance == null) {
                        instance = create(arg1);
                        mInstance = instance;
                    }
                }
            }
            return instance;
        }
    }
    public static abstract class TripSingleton<T, A, B, C> {
        private volatile T mInstance;
        public TripSingleton() { }
        protected abstract T create(A arg1, B arg2, C arg3);
        public final T get(A arg1, B arg2, C arg3) {
            T instance = mInstance;
            if (instance == null) {
                synchronized (this) {
                    instance = mInstance;
                    if (instance == null) {
                        instance = create(arg1, arg2, arg3);
                        mInstance = instance;
                    }
                }
            }
            return instance;
        }
    }
    public TranSingletonUtils() { }
}
