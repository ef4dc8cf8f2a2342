/*
 * Reports that the calling app has started or ended a named transfer scene. init() must run once
 * first. It stores the application context and the package name, reads the installed version code
 * of the home package, and connects the bus client only when that version selects the bus route.
 * sceneUpdate reads the version again on every call and chooses a route. Above 100 it hands the
 * scene to WidgetRemoteInvoke. Otherwise it connects the bus client lazily and sends a JSON bean
 * as a remote API request on the "DataCenter" channel. The singleton's context, pkgName, version
 * code and two init flags are shared by all of these paths.
 */
package com.transsion.secondaryhome.traffic.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.kolun.oxygenbus.OxygenBusService;
import com.transsion.kolun.oxygenbus.common.KolunOxygenBusRegister;
import com.transsion.secondaryhome.common.KolunKeep;
import com.transsion.secondaryhome.tools.WidgetRemoteInvoke;
import com.transsion.secondaryhome.traffic.client.bean.AlgTransmissionSceneBean;

@KolunKeep
public class SecondaryHomeLink {
    private static final String TAG = "SecondaryHomeLink";
    /**
     * Prepended to the scene name to form the bean's reason, e.g. "chat" becomes "scene_chat".
     */
    public static final String PRE_FIX = "scene_";
    /**
     * sceneUpdate rejects longer names: a 50-character name passes, a 51-character name is
     * dropped.
     */
    public static final int MAX_LENGTH = 50;
    /**
     * These match the bean's STATE values, and sceneUpdate accepts only these two states.
     */
    public static final int STATE_OUT = 1;
    public static final int STATE_IN = 0;
    /**
     * The event key is sent as the first request parameter; the service and method names become
     * the request's api name and api method.
     */
    public static final String ALG_TRANS_SCENE_EVENT = "alg_trans_scene_event";
    public static final String SERVICE_ADVANCE_SAVE = "AdvancedDataSaveService";
    public static final String METHOD_SAVE_WITH_INDEX = "saveAdvanceDataWithIndex";

    private String pkgName;
    private Context context;

    private static SecondaryHomeLink instance;

    /**
     * 防止多次初始化
     */
    private boolean isInit;
    /**
     * Set from getHomeLauncherVer by init and by every sceneUpdate; it becomes 0 whenever the
     * package lookup fails.
     */
    int homeLauncherVerCode = 0;
    /**
     * Guards initOxBus so the client is registered at most once for this process-wide singleton.
     */
    boolean isInitOx = false;

    /**
     * Returns the installed versionCode, or 0 when context is unset, the lookup throws (every
     * Throwable is caught) or the info is null. A found value is also stored into
     * homeLauncherVerCode.
     */
    private int getHomeLauncherVer() {
        if (context == null) {
            return 0;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.transsion.secondaryhome", 0);
            if (packageInfo != null) {
                Log.d(TAG, "getHomeLauncherVer : " + packageInfo.versionCode);
                return homeLauncherVerCode = packageInfo.versionCode;
            }
        } catch (Throwable e) {
            Log.e(TAG, "getHomeLauncherVer error " + e);
        }

        return 0;
    }

    /**
     * Posted 30000 ms after a failed connection check in initOxBus; it only checks the connection
     * again and logs, without registering again.
     */
    private final Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            if (!OxygenBusService.isOxygenBusConnected(context)) {
                Log.e(TAG, "initRunnable OxygenBus failed !");
            } else {
                Log.e(TAG, "initRunnable OxyGenBus init OxygenBus done ");
            }
        }
    };

    /**
     * Synchronized on the class so concurrent first calls still build just one instance.
     */
    public static synchronized SecondaryHomeLink getInstance() {
        if (instance == null) {
            instance = new SecondaryHomeLink();
        }
        return instance;
    }

    /**
     * Registers the client with the application context, then checks the connection right away; if
     * it is not up, initRunnable is posted on the main looper to check again later.
     */
    private synchronized void initOxBus(){
        if (isInitOx) {
            return;
        }
        isInitOx = true;
        KolunOxygenBusRegister.initClient(context.getApplicationContext());
        if (!OxygenBusService.isOxygenBusConnected(context)) {
            Log.e(TAG, "onCreate OxyGenBus init OxygenBus failed ");
            new Handler(Looper.getMainLooper())
                    .postDelayed(initRunnable, 30000);
        } else {
            Log.d(TAG, "onCreate OxyGenBus init OxygenBus done  ");
        }

    }

    /**
     * versionCode 101 or above takes the content-provider route; 100 or below, including 0 from a
     * failed lookup, takes the bus route.
     */
    private boolean isUseContentProviderSendScene(int verCode) {
        return verCode > 100;
    }

    /**
     * A second call is ignored even with a different context. An empty package name returns
     * without setting isInit, so a later call can retry.
     */
    public synchronized void init(Context context) {
        if (isInit) {
            Log.i(TAG, "multiple call init,skip");
            return;
        } else if (context == null) {
            Log.e(TAG, "init failed ,context can not be null! ");
            return;
        }
        this.context = context.getApplicationContext();
        this.pkgName = context.getPackageName();
        if (TextUtils.isEmpty(pkgName)) {
            Log.e(TAG, "init failed , context is invalid");
            return;
        } else {
            homeLauncherVerCode = getHomeLauncherVer();
            boolean isUseCtProvider = isUseContentProviderSendScene(homeLauncherVerCode);
            Log.d(TAG, "init " + homeLauncherVerCode + ", " + isUseCtProvider);
            if (!isUseCtProvider) {
                initOxBus();
            }
        }
        isInit = true;
    }

    /**
     * @param name  需要自定义(应用场景)，如微信聊天、抖音视频做标识,长度不超过50字符
     * @param state STATE_IN:传输启动；STATE_OUT:传输结束
     */
    public void sceneUpdate(String name, int state) {
        // Requires a successful init, since the context and pkgName are used below.
        if (!isInit) {
            Log.e(TAG, "sceneUpdate init should call first ");
            return;
        }
        if (state != STATE_IN && state != STATE_OUT) {
            Log.e(TAG, "sceneUpdate invalid param state " + state);
            return;
        }

        if (TextUtils.isEmpty(name) || name.length() > MAX_LENGTH) {
            Log.e(TAG, "sceneUpdate invalid param feature " + name);
            return;
        }
        // These defaults are what gets logged on the content-provider route, which reports no
        // result here.
        boolean success = true;
        int resultCode = 0;
        // Because the version is re-read on each call, an update of the home package switches the
        // route without re-init; initOxBus then connects lazily if init skipped it.
        boolean isUseCtProvider = isUseContentProviderSendScene(homeLauncherVerCode = getHomeLauncherVer());
        if (isUseCtProvider) {
            Log.d(TAG, "sceneUpdate to ctp");
            WidgetRemoteInvoke.getInstance().sceneUpdate(context, name, state);
        } else {
            initOxBus();
            Log.d(TAG, "sceneUpdate to oxb");
            String reason = PRE_FIX + name;
            AlgTransmissionSceneBean bean = new AlgTransmissionSceneBean();
            bean.setState(state);
            bean.setFrom(pkgName);
            bean.setReason(reason);
            bean.setSize(-1);
            // Parameters in order are: event key, bean JSON, raw scene name, the integer 1 and the
            // caller package. The returned response is used only for the log line below.
            ApiResponse response = new ApiRequest.Builder()
                    .channel("DataCenter")
                    .apiName(SERVICE_ADVANCE_SAVE)
                    .apiMethod(METHOD_SAVE_WITH_INDEX)
                    .addParameter(ALG_TRANS_SCENE_EVENT)
                    .addParameter(bean.toString())
                    .addParameter(name)
                    .addParameter(Integer.valueOf(1))
                    .addParameter(pkgName)
                    .build()
                    .invoke();
            success = response.isSuccess();
            resultCode = response.resultCode;
        }
        Log.i(TAG, "[" + homeLauncherVerCode + "]:sceneUpdate, success " + success + " resultCode " + resultCode);
    }
}
