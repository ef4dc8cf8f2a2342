/*
 * Declares a class that cannot be instantiated, holding empty nested callback interfaces and a
 * source-only annotation type.
 */
package com.transsion.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityManager {
    /**
     * The constructor is private and always throws, so no instance can be created.
     */
    private ActivityManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Because this extends IActivityLifecycleCallback, its implementations are accepted wherever
     * that interface is expected.
     */
    @Deprecated
    public interface IActivityLifecycleCallbacks extends IActivityLifecycleCallback {
    }

    public interface IActivityLifecycleCallback {
    }

    public interface IActivityRecordStateCallback {
    }

    public interface IAudioVolumeCallback {
    }

    public interface IClipboardEventCallback {
    }

    public interface IInterceptCallback {
    }

    public interface IWindowEventCallback {
    }

    /**
     * SOURCE retention means the compiler discards this annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CpuType {
    }
}
