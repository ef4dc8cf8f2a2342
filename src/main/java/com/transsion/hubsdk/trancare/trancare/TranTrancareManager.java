/*
 * Declares the Trancare client API as public constants plus static and instance methods that take
 * ids, event names, Bundles and name/key pairs. The constructor and every method body throw a
 * RuntimeException with the message "Stub!", so no instance can be created and no call returns.
 * Only the constants carry working values. Each one is a static final primitive or String literal,
 * so Java inlines it into callers at compile time, and reading it never loads or initializes this
 * class.
 */
package com.transsion.hubsdk.trancare.trancare;

import android.content.Context;
import android.os.Bundle;

import com.transsion.hubsdk.trancare.cloudengine.ITranCloudEngineCallback;
import com.transsion.hubsdk.trancare.cloudengine.ITranCloudEngineListener;

import java.util.ArrayList;

public class TranTrancareManager {
    /**
     * TRANCARE_LOCAL (1) and TRANCARE_SERVER (2) use the same numbers as TRANCARE_TYPE_LOG and
     * TRANCARE_TYPE_RAW, so an int holding 2 cannot show which group it came from; keep the two
     * groups apart when passing them around as plain ints.
     */
    public static final int TRANCARE_LOCAL = 1;
    public static final int TRANCARE_SERVER = 2;

    /**
     * These strings are compile-time constants. Changing a literal here has no effect on callers
     * that are already compiled until they are rebuilt, while renaming a field changes only source
     * compatibility and not the inlined value.
     */
    public static final String KEY_TRANCARE = "trancare_enable";
    public static final String ACTION_ATHENA_STATE_CHANGED = "com.transsion.log.ATHENA_STATE_CHANGED";
    public static final String EVENT_CHANNLE = "trancare@type";
    public static final String EVENT_CHANNLE_UB = "ub";
    public static final String EVENT_CHANNLE_PERF = "perf";
    public static final String EVENT_CHANNLE_HW = "hw";
    public static final String EVENT_CHANNLE_ATHENA = "athena";
    public static final String EVENT_CHANNLE_ATHENA_APPID = "athena_appid";
    public static final String EVENT_CHANNLE_POWER = "power";

    public static final int TRANCARE_TYPE_LOG = 1;
    public static final int TRANCARE_TYPE_RAW = 2;
    /**
     * The constructor takes a Context and an ITranTrancareManager but throws before storing
     * either, so instance methods such as getRid, setConfig or enable can never be reached through
     * a new object.
     */
    public TranTrancareManager(Context context, ITranTrancareManager service) { throw new RuntimeException("Stub!"); }
    /**
     * For the four-argument serverLog, serverLog(7, ev, 1, b) matches the int version directly.
     * serverLog(7L, ev, 1, b) has no long overload to match, so the argument is boxed to the Long
     * version, and a null id fits only the Long version.
     */
    public static void serverLog(int id, String event, int type, Bundle data) { throw new RuntimeException("Stub!"); }
    public static void serverLog(Long id, String event, int type, Bundle data) { throw new RuntimeException("Stub!"); }
    /**
     * With just an id and an event, an int argument picks the int overload and a long argument is
     * boxed to this Long one.
     */
    public static void serverLog(Long id, String event) { throw new RuntimeException("Stub!"); }
    /**
     * The five-argument forms take a primitive long rather than a Long. For serverLog(7, ev, 1,
     * list, b), widening makes both the int and long forms applicable, and Java picks the more
     * specific int overload; serverLog(7L, ...) picks this one.
     */
    public static void serverLog(long id, String event, int type, ArrayList<Bundle> bundles, Bundle data) { throw new RuntimeException("Stub!"); }
    public static void serverLog(int id, String event, int type, ArrayList<Bundle> bundles, Bundle data) { throw new RuntimeException("Stub!"); }
    public static void serverLog(int id, String event) { throw new RuntimeException("Stub!"); }
    public String getRid() { throw new RuntimeException("Stub!"); }
    /**
     * Each put/get family is keyed by a (name, key) pair. getAsX takes an extra boolean flag, and
     * getAsXDef adds a typed default on top of that flag.
     */
    public static void putAsBoolean(String name, String key, boolean value) { throw new RuntimeException("Stub!"); }
    public static boolean getAsBoolean(String name, String key, boolean flag) { throw new RuntimeException("Stub!"); }
    public static boolean getAsBooleanDef(String name, String key, boolean flag, boolean defaultValue) { throw new RuntimeException("Stub!"); }
    public static void putAsLong(String name, String key, long value) { throw new RuntimeException("Stub!"); }
    public static long getAsLong(String name, String key, boolean flag) { throw new RuntimeException("Stub!"); }
    public static long getAsLongDef(String name, String key, boolean flag, long defaultValue) { throw new RuntimeException("Stub!"); }
    public static void putAsString(String name, String key, String value) { throw new RuntimeException("Stub!"); }
    public static String getAsString(String name, String key, boolean flag) { throw new RuntimeException("Stub!"); }
    public static String getAsStringDef(String name, String key, boolean flag, String defaultValue) { throw new RuntimeException("Stub!"); }
    /**
     * getConfig, putConfig and getDefaultConfig take a bare key with no name, unlike the accessor
     * families; getConfigStatic also takes a Context.
     */
    public static String getConfig(String key) { throw new RuntimeException("Stub!"); }
    public static void putConfig(String key, String value) { throw new RuntimeException("Stub!"); }
    public static String getDefaultConfig(String key) { throw new RuntimeException("Stub!"); }
    public static String getConfigStatic(Context context, String key) { throw new RuntimeException("Stub!"); }
    public static String getFilePath(String name) { throw new RuntimeException("Stub!"); }
    public static String getFileContent(String name, String file) { throw new RuntimeException("Stub!"); }
    public static void dumpUpload(String name, String value) { throw new RuntimeException("Stub!"); }
    public static void triggerUpload(String name) { throw new RuntimeException("Stub!"); }
    public static String getDefaultFilePath(String name) { throw new RuntimeException("Stub!"); }
    public static String getDefaultFileContent(String name, String file) { throw new RuntimeException("Stub!"); }
    public void setConfig(long[] config) { throw new RuntimeException("Stub!"); }
    public void enable(boolean enabled) { throw new RuntimeException("Stub!"); }
    public static void feedBack(String name, boolean value) { throw new RuntimeException("Stub!"); }
    public static void sendEventNormal(String event, Bundle bundle) { throw new RuntimeException("Stub!"); }
    public static void sendEventCritical(String event, Bundle bundle) { throw new RuntimeException("Stub!"); }
    /**
     * Listeners and callbacks are registered and removed in pairs that take the same object. Both
     * halves of each pair throw, so no listener is ever held by this class.
     */
    public static void requestCloudEngine(ITranCloudEngineListener listener) { throw new RuntimeException("Stub!"); }
    public static void removeCloudEngine(ITranCloudEngineListener listener) { throw new RuntimeException("Stub!"); }
    public static void regCloudEngineCallback(String name, String key, ITranCloudEngineCallback callback) { throw new RuntimeException("Stub!"); }
    public static void unregCloudEngineCallback(String name, ITranCloudEngineCallback callback) { throw new RuntimeException("Stub!"); }
    public static void regTranLogCallback(TranTrancareCallback callback) { throw new RuntimeException("Stub!"); }
    public static void unregTranLogCallback(TranTrancareCallback callback) { throw new RuntimeException("Stub!"); }
    public static ITranTrancareManager getService() { throw new RuntimeException("Stub!"); }
    /**
     * The array accessors follow the scalar ones but have no variant that takes a default value.
     */
    public static void putAsBooleanArray(String name, String key, boolean[] values) { throw new RuntimeException("Stub!"); }
    public static boolean[] getAsBooleanArray(String name, String key, boolean flag) { throw new RuntimeException("Stub!"); }
    public static void putAsLongArray(String name, String key, long[] values) { throw new RuntimeException("Stub!"); }
    public static long[] getAsLongArray(String name, String key, boolean flag) { throw new RuntimeException("Stub!"); }
    public static void putAsStringArray(String name, String key, String[] values) { throw new RuntimeException("Stub!"); }
    public static String[] getAsStringArray(String name, String key, boolean flag) { throw new RuntimeException("Stub!"); }
    /**
     * isEnabled and isEnabledWithoutUserExp take a long id, so an int id widens implicitly;
     * getEnabled and getEnabledAsName look up by name instead.
     */
    public static boolean isEnabledWithoutUserExp(long id) { throw new RuntimeException("Stub!"); }
    public static boolean isEnabled(long id) { throw new RuntimeException("Stub!"); }
    public static boolean getEnabled(String name, boolean flag) { throw new RuntimeException("Stub!"); }
    public static boolean getEnabledAsName(String name, String key, boolean flag) { throw new RuntimeException("Stub!"); }
    public static void notifyUpdate(String name, boolean flag, String value) { throw new RuntimeException("Stub!"); }
    public void notifyPolicyUpdated(String name, String value) { throw new RuntimeException("Stub!"); }
    public void requestEventUpdates(ITranTrancareRequest request) { throw new RuntimeException("Stub!"); }
    public void removeEventUpdates(ITranTrancareRequest request) { throw new RuntimeException("Stub!"); }
    public static void appRequest(int type) { throw new RuntimeException("Stub!"); }
}
