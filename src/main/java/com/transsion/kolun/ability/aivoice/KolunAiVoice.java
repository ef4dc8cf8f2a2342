/*
 * Wraps a bound Android service, reached through AiVoiceInterface, as a process-wide singleton
 * built from the application context. bindService resolves the one service answering the assistant
 * action and binds it, and the ServiceConnection stores the proxy and reports to an
 * OnBindAiVoiceListener. Until that happens, every remote wrapper returns a fallback value.
 * isVoiceShow works apart from the binding, querying a content provider and then checking the
 * installed assistant version. unbindService releases the connection and resets the state so that
 * binding can start again.
 */
package com.transsion.kolun.ability.aivoice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class KolunAiVoice {

    private static final String TAG = "KolunAiVoice";

    private static final String ACTION = "com.transsion.kolun.assistant.action.AIVOICE";

    /**
     * Written once under the class lock and read without it; volatile makes the unlocked read in
     * getInstance see a fully built object.
     */
    private static volatile KolunAiVoice sInstance;

    /**
     * Stored by bindService before binding so the connection callbacks can reach it; cleared by
     * unbindService.
     */
    private OnBindAiVoiceListener mOnBindAiVoiceListener;

    private final Context mContext;

    /**
     * Result of Context.bindService; unbindService unbinds only when this is true.
     */
    private boolean isBound;

    /**
     * Proxy to the remote service, set only in onServiceConnected and cleared only in
     * unbindService. While it is null, each wrapper method returns its fallback.
     */
    private AiVoiceInterface mInterface;

    private static final String AI_VOICE_URL = "content://com.transsion.aivoiceassistant.external.VoiceProvider/show_voice_info";

    /**
     * True from the start of bindService until the connection callback or a failed bind;
     * bindService and unbindService both refuse to act while it is set.
     */
    private volatile boolean isBinding = false;

    private static final String NOT_SUPPORTED = "this device don't support kolun AiVoice ";

    private final ServiceConnection connection = new ServiceConnection() {
        // Clears isBinding first so a later bindService or unbindService is not blocked, then
        // converts the binder. If the conversion throws, mInterface and the listener are left
        // untouched.
        public void onServiceConnected(ComponentName className, IBinder service) {
            isBinding = false;
            AiVoiceInterface aiVoiceInterface = null;
            try {
                aiVoiceInterface = AiVoiceInterface.Stub.asInterface(service);
            } catch (IllegalStateException | java.lang.NullPointerException e) {
                Log.w(TAG, NOT_SUPPORTED + e);
            }
            if (aiVoiceInterface != null) {
                KolunAiVoice.this.mInterface = aiVoiceInterface;
                if (KolunAiVoice.this.mOnBindAiVoiceListener != null) {
                    KolunAiVoice.this.mOnBindAiVoiceListener.onServiceConnected();
                }
            }
        }

        // Only clears the binding flag and notifies the listener; mInterface is kept, and only
        // unbindService resets it.
        public void onServiceDisconnected(ComponentName arg0) {
            KolunAiVoice.this.isBinding = false;
            if (KolunAiVoice.this.mOnBindAiVoiceListener != null) {
                KolunAiVoice.this.mOnBindAiVoiceListener.onServiceDisconnected();
            }
        }
    };


    private KolunAiVoice(Context context) {
        // Holding the application context keeps an Activity passed in from being retained by the
        // singleton.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the first call creates the instance, and later calls return it and
     * ignore their context argument.
     */
    public static KolunAiVoice getInstance(Context context) {
        if (sInstance == null) {
            synchronized (KolunAiVoice.class) {
                if (sInstance == null) {
                    sInstance = new KolunAiVoice(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds an explicit intent only when exactly one service handles the action; zero or two
     * matches give null, and bindService then does nothing.
     */
    private Intent getIntent(String action) {
        Intent intent;
        PackageManager packageManager = this.mContext.getPackageManager();
        Intent actionIntent = new Intent(action);
        List<ResolveInfo> services = packageManager.queryIntentServices(actionIntent, 0);
        if (services == null || services.size() != 1) {
            Log.w(TAG, "please install smartAssistant");
            return null;
        }
        ResolveInfo resolveInfo = services.get(0);
        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
        String packageName = serviceInfo.packageName;
        String className = serviceInfo.name;
        intent = new Intent(actionIntent);
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }

    /**
     * Any failure, such as the assistant package being absent, yields 205. That is below the
     * 1101116 threshold in isVoiceShow, so the voice entry is then hidden.
     */
    private static long getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.transsion.kolun.assistant", 0);
            return pi.getLongVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
            return 205L;
        }
    }

    /**
     * Synchronized, and a no-op while connected or binding, so repeated calls start at most one
     * bind; the listener passed here replaces any earlier one.
     */
    public synchronized void bindService(OnBindAiVoiceListener onBindAiVoiceListener) {
        if (this.mInterface != null || this.isBinding) {
            return;
        }
        Intent intent = getIntent("com.transsion.kolun.assistant.action.AIVOICE");
        if (intent != null) {
            try {
                // Set before binding so a concurrent caller sees the bind in progress; it is
                // cleared again if bindService throws or returns false.
                this.isBinding = true;
                this.mOnBindAiVoiceListener = onBindAiVoiceListener;
                // A true result only means the bind was started; mInterface is set later, in the
                // connection callback.
                this.isBound = this.mContext.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
                if (!this.isBound) {
                    this.isBinding = false;
                }
            } catch (SecurityException e) {
                this.isBinding = false;
                Log.w(TAG, "SecurityException:" + e);
            } catch (Exception e) {
                this.isBinding = false;
                Log.w(TAG, e);
            }
        }
    }


    @Nullable
    public Intent getStartVoiceServiceIntent(String packageName, String classPath) {
        if (this.mInterface != null) {
            try {
                return this.mInterface.createIntent(packageName, classPath);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
        return null;
    }

    public String[] getSupportedPlayFlags() {
        if (this.mInterface != null) {
            try {
                return this.mInterface.getVoiceList();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
        // An empty array, not null, is the fallback, so callers can iterate without a null check.
        return new String[0];
    }

    public String[] getSupportedTtsSwitch() {
        if (this.mInterface != null) {
            try {
                return this.mInterface.getSpeakers();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
        return new String[0];
    }

    public boolean getTtsSwitch(String flag) {
        if (this.mInterface != null) {
            try {
                return this.mInterface.isEnabled(flag);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
        return false;
    }

    /**
     * Queries the provider with country as the selection string. Each row overwrites showVoice, so
     * the last row decides: rows 1 then 0 give false, and rows 0 then 1 give true. A true result
     * must then pass the version check. An exception during the query keeps the value reached so
     * far, and a non-null cursor is closed in finally.
     */
    public boolean isVoiceShow(String country) {
        Cursor cursor = null;
        boolean showVoice = false;
        try {
            try {
                Uri CONTENT_URI = Uri.parse(AI_VOICE_URL);
                cursor = mContext.getContentResolver().query(CONTENT_URI, null, country, null, null);
                if (cursor != null && cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        int row = cursor.getInt(cursor.getColumnIndex("showVoice"));
                        Log.d(TAG, "query voice info show = " + row + ", localLanguage must set the same");
                        if (row != 1) {
                            showVoice = false;
                            continue;
                        }
                        showVoice = true;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "query voice info", e);
            }
            // when show voice is true, version of voiceassistant must >= 1101116. less than this, set false
            if (showVoice) {
                long versionCode = getVersionCode(mContext);
                Log.d(TAG, "versionCode:" + versionCode);
                showVoice = versionCode >= 1101116;
            }
            return showVoice;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String loadTodayCalendar(String phoneNumber) {
        if (this.mInterface != null) {
            try {
                return this.mInterface.getVoiceResult(phoneNumber);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
        // An empty string, not null, is the fallback for both string results.
        return "";
    }

    public String requestTodayWeather(String country, double x, double y) {
        if (this.mInterface != null) {
            try {
                return this.mInterface.getLocationInfo(country, y, x);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
        return "";
    }

    public void setListener(String packageName, AiVoiceListener listner) {
        if (this.mInterface != null) {
            try {
                this.mInterface.registerListener(packageName, listner);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
    }

    public void setTtsSwitch(String flag, boolean setOn) {
        if (this.mInterface != null) {
            try {
                this.mInterface.setFlag(flag, setOn);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
    }

    public void startTts(String packageName, List<String> texts, String intentPath, long delay) {
        if (this.mInterface != null) {
            try {
                this.mInterface.uploadData(packageName, texts, intentPath, delay);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
    }

    public void startTtsAtOnce(String packageName, String[] words) {
        if (this.mInterface != null) {
            try {
                this.mInterface.registerWords(packageName, words);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
    }

    public void stopTts(String packageName) {
        if (this.mInterface != null) {
            try {
                this.mInterface.cancelTask(packageName);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to debug " + e);
            }
        }
    }

    /**
     * Returns false when not connected, while still binding, or when no bind was recorded.
     * Otherwise it unbinds and resets the listener, isBound, mInterface and isBinding, so
     * bindService can run again.
     */
    public boolean unbindService() {
        synchronized (this) {
            if (this.mInterface == null || this.isBinding) {
                return false;
            }
            if (!this.isBound) {
                return false;
            }
            this.mContext.unbindService(this.connection);
            this.mOnBindAiVoiceListener = null;
            this.isBound = false;
            this.mInterface = null;
            this.isBinding = false;
            return true;
        }
    }

}
