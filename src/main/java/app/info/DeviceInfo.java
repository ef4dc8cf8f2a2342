/*
 * Static helpers that read device and app facts: a hashed Android ID, the current process name,
 * the installer package, a split of the build version string and an OS version from system
 * properties. The Android ID and OS version are cached in static fields after the first non-empty
 * read, while the other methods query each time. Failures inside the lookups are swallowed and
 * become an empty string or null rather than an exception.
 */
package app.info;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import app.context.ApplicationContextProvider;
import buildinfo.BuildInfo;
import toast.AppInfo;
import toast.HashUtils;

import java.lang.reflect.Method;
import java.util.List;

public class DeviceInfo {


    /**
     * 获取操作系统版本，避免重复读取
     */
    private static String osVersion = "";
    /**
     * android ID
     */
    private static String cachedAndroidId;

    /**
     * 获取Device的ANDROID ID
     *
     * @return 设备的ANDROID ID
     */
    public static String getAndroidId() {
        // Only a non-empty cached value short-circuits, so an empty result leads to a fresh lookup
        // on every call.
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }

        try {
            final Context context = ApplicationContextProvider.getContext();

            final String androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );

            // The raw ID is trimmed and hashed before caching, so callers get only the hash; a
            // whitespace-only ID yields an empty string.
            if (!TextUtils.isEmpty(androidId)) {
                String trimAndroidId = androidId.trim();
                cachedAndroidId = TextUtils.isEmpty(trimAndroidId) ? "" : HashUtils.hash(trimAndroidId);
                return cachedAndroidId;
            }
        } catch (Exception ignore) {
        }

        return "";
    }

    /**
     * 获取当前进程的名字
     *
     * @param context
     * @return 进程名称
     */
    public static String getProcessName(Context context) {
        //通过Application新特性获取
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        // On Android P and later the platform API is tried first; earlier versions, or an empty
        // result, fall through to reflection.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        //通过反射ActivityThread获取
        try {
            // Loads ActivityThread without initialising it and calls its static
            // currentProcessName; any Throwable falls through to the next approach.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader());
            Method packageName = activityThread.getDeclaredMethod("currentProcessName",
                    (Class<?>[]) new Class[0]);
            packageName.setAccessible(true);
            String currentProcessName = (String) packageName.invoke(null, new Object[0]);
            if (!TextUtils.isEmpty(currentProcessName)) {
                return currentProcessName;
            }
        } catch (Throwable ignore) {
        }

        //通过ActivityManager 获取进程信息
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> runningAppList = am.getRunningAppProcesses();
            // Last resort: matches this pid against the running processes, returning null if there
            // is no match or no list.
            if (runningAppList != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
        } catch (Exception ignore) {
        }

        return null;

    }

    /**
     * 获取当前APP的安装商 信息
     *
     * @return 安装商 包名信息
     */
    public static String getInstallerPackage() {
        try {
            Context context = ApplicationContextProvider.getContext();
            String packageName = AppInfo.getPackageName();
            // The platform may return null when no installer is recorded; the empty string comes
            // only from an exception.
            return context.getPackageManager().getInstallerPackageName(packageName);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 版本号前缀
     */
    public static String getVersionPrefix() {
        String version = BuildInfo.getVersion();
        // The split point is fixed at three characters: "abcdef" gives prefix "abc" and suffix
        // "def", and shorter versions give empty strings from both methods.
        if (!TextUtils.isEmpty(version) && version.length() >= 3) {
            return version.substring(0, 3);
        }
        return "";
    }

    /**
     * 版本号后缀
     */
    public static String getVersionSuffix() {
        String version = BuildInfo.getVersion();
        if (!TextUtils.isEmpty(version) && version.length() >= 3) {
            return version.substring(3);
        }
        return "";
    }


    /**
     * 获取操作系统版本
     */
    public static String getOsVersion() {
        // The cache holds only non-empty values, so if both properties are blank the reflection
        // runs again on each call.
        if (!TextUtils.isEmpty(osVersion)) {
            return osVersion;
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get",
                    new Class[]{String.class, String.class});
            osVersion = (String) getMethod.invoke(null,
                    new Object[]{"ro.tranos.version", ""});

            if (TextUtils.isEmpty(osVersion)) {
                osVersion = (String) getMethod.invoke(null,
                        new Object[]{"ro.os_product.version", ""});
            }
        } catch (Exception ignore) {
        }
        return osVersion;

    }

}
