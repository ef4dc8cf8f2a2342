/*
 * Helpers used across the process: listing class names found in the app's own APK files, finding
 * the name of the running process, and posting work to the main thread. Both postRunnable
 * overloads share one static Handler, which is created when the class loads.
 */
package com.transsion.kolun.oxygenbus.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

public class ClassUtils {

    /**
     * The handler is bound to the main looper, so work posted through either postRunnable overload
     * runs on the main thread, whichever thread posts it.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Names of the classes in the app's dex files whose package starts with packageName.
     */
    public static List<String> getFileNameByPackageName(Context context, String packageName)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), 0);
        List<String> paths = new ArrayList<>();
        // The base APK is read first and then any split APKs, so names from the base APK come
        // first in the result.
        paths.add(info.sourceDir);
        if (info.splitSourceDirs != null) {
            for (String split : info.splitSourceDirs) {
                paths.add(split);
            }
        }
        List<String> classNames = new ArrayList<>();
        for (String path : paths) {
            // Null entries and any path that is not an existing .apk file are skipped, so a
            // missing split is passed over instead of making DexFile fail.
            if (path == null || !path.endsWith(".apk") || !new File(path).isFile()) {
                continue;
            }
            DexFile dexFile = new DexFile(path);
            try {
                Enumeration<String> entries = dexFile.entries();
                while (entries.hasMoreElements()) {
                    String className = entries.nextElement();
                    // This is a plain prefix test: "com.a" also matches "com.ab.X", so pass a
                    // trailing dot to stay inside one package.
                    if (className.startsWith(packageName)) {
                        classNames.add(className);
                    }
                }
            } finally {
                // The file is closed in finally, so it is released even when enumeration throws.
                dexFile.close();
            }
        }
        return classNames;
    }

    public static String getCurProcessName(Context context) {
        // Application.getProcessName exists from API 28. Below that, or when it gives an empty
        // name, the list of running processes is searched for this pid, and the package name is
        // the last fallback.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static void postRunnable(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postRunnable(Runnable runnable, long delayMs) {
        sHandler.postDelayed(runnable, delayMs);
    }
}
