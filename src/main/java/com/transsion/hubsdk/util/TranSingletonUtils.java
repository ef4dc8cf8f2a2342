package com.transsion.hubsdk.util;

/**
 * The nested holders differ only in how many arguments create takes: Line one, Bi two, Trip three.
 */
public final class TranSingletonUtils {
    public static abstract class Singleton<T> {
        public Singleton() { throw new RuntimeException("Stub!"); }
        protected abstract T create();
        /**
         * get is final, so subclasses change only how create builds the instance.
         */
        public final T get() { throw new RuntimeException("Stub!"); }
    }
    public static abstract class BiSingleton<T, A, B> {
        public BiSingleton() { throw new RuntimeException("Stub!"); }
        protected abstract T create(A arg1, B arg2);
        public final T get(A arg1, B arg2) { throw new RuntimeException("Stub!"); }
    }
    public static abstract class LineSingleton<T, A> {
        public LineSingleton() { throw new RuntimeException("Stub!"); }
        protected abstract T create(A arg1);
        public final T get(A arg1) { throw new RuntimeException("Stub!"); }
    }
    public static abstract class TripSingleton<T, A, B, C> {
        public TripSingleton() { throw new RuntimeException("Stub!"); }
        protected abstract T create(A arg1, B arg2, C arg3);
        public final T get(A arg1, B arg2, C arg3) { throw new RuntimeException("Stub!"); }
    }
    public TranSingletonUtils() { throw new RuntimeException("Stub!"); }
}
