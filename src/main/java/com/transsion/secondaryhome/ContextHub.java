/*
 * Builds two kinds of wrapper contexts and caches both. The remote wrapper keeps the caller's
 * context as its base but takes resources, assets, theme and package name from a package context.
 * The local stub wraps an activity and carries a remote wrapper with it. createRemoteContext
 * caches remote wrappers by the identity hash of the wrapped context, and getLocalStubContext
 * caches stubs by package name, rebuilding a stub when its base is a different activity.
 * getRemoteContext unwraps a stub back to its remote side, and clear empties both caches.
 */
package com.transsion.secondaryhome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.LruCache;

import com.transsion.secondaryhome.common.KolunKeep;
import com.transsion.secondaryhome.common.KolunRemoteLog;

/**
 * A helper so that we can wrap the app {@link Context} and override certain most important values
 * like {@link Context#getPackageName()} and resource loading.
 */
@KolunKeep
public class ContextHub {
    private static final String TAG = "ContextHub";
    /**
     * Keyed by System.identityHashCode of the wrapped context rather than equals(). Holds at most
     * seven entries and evicts the least recently used one.
     */
    static LruCache<Integer, Context> sRemoteContextHashMap = new LruCache<>(7);//identity hash->context
    /**
     * Keyed by package name. Holds at most five stubs, so adding a sixth package evicts the least
     * recently used one.
     */
    static LruCache<String, Context> sStubContextHashMap = new LruCache<>(5);//pks->context
    /**
     * Both creation paths in createRemoteContext go through here, so every new wrapper is cached
     * under its identity hash before it is returned.
     */
    private static Context createContext(Context context, Context context2, int i) {
        RemoteViewsContextWrapper remoteViewsContextWrapper = new RemoteViewsContextWrapper(context, context2);
        sRemoteContextHashMap.put(i, remoteViewsContextWrapper);
        return remoteViewsContextWrapper;
    }

    /**
     * Walks the ContextWrapper base chain until it reaches an Activity. It returns null when it
     * reaches a context that is neither a wrapper nor an Activity, such as an application context.
     * A null argument also yields null.
     */
    public static Activity getActivityFromContext(Context context) {
        do {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        } while (context != null);
        return null;
    }

    public static Context getApplicationContext(Context context) {
        if (context == null) {
            return context;
        }
        // A remote wrapper's own getApplicationContext returns the wrapper itself, so the real
        // application context has to be fetched through getRealApplicationContext.
        if (context instanceof RemoteViewsContextWrapper) {
            return ((RemoteViewsContextWrapper) context).getRealApplicationContext();
        }
        Activity activityFromContext = getActivityFromContext(context);
        return activityFromContext != null ? activityFromContext.getApplicationContext() : context.getApplicationContext();
    }

    public static Context getLocalStubContext(Context context) {
        // Only remote contexts are swapped for a stub keyed by their package name; any other
        // context is returned unchanged.
        if (isRemoteContext(context)) {
            Activity activityFromContext = getActivityFromContext(context);
            String packageName = context.getPackageName();
            return getLocalStubContext(activityFromContext, context, packageName);
        }
        return context;
    }

    public static boolean isRemoteContext(Context context) {
        if (context instanceof RemoteViewsContextWrapper) {
            return true;
        }
        // Equal package names short-circuit to false. A differing name counts as remote only when
        // the application belongs to the hard-coded host package.
        if (context.getApplicationContext().getPackageName().equals(context.getPackageName())) {
            return false;
        }
        return "com.transsion.secondaryhome".equals(context.getApplicationContext().getPackageName());
    }

    public static Context getRemoteContext(Context context) {
        if (context instanceof LocalStubContext) {
            // A stub's remote side is still passed through createRemoteContext, so every path
            // returns a RemoteViewsContextWrapper.
            return createRemoteContext(((LocalStubContext) context).getRemoteContext());
        }
        return createRemoteContext(context);
    }

    public static Context createRemoteContext(Context context) {
        if(context instanceof RemoteViewsContextWrapper){
            return context;
        }
        int identityHashCode = System.identityHashCode(context);
        // The same context object maps to the same wrapper for as long as it stays among the seven
        // most recently used entries.
        Context context2 = sRemoteContextHashMap.get(identityHashCode);
        if (context2 != null) {
            return context2;
        }
        try {
            // Resources come from a package context for the caller's own package. If that package
            // can't be found, the caller's context itself supplies resources.
            return createContext(context, context.createPackageContext(context.getPackageName(), 4), identityHashCode);
        } catch (PackageManager.NameNotFoundException e) {
            KolunRemoteLog.e(TAG, "getRemoteContext err:", e);
            return createContext(context, context, identityHashCode);
        }
    }

    public static void clear() {
        // trimToSize(0) evicts every entry from both caches.
        sRemoteContextHashMap.trimToSize(0);
        sStubContextHashMap.trimToSize(0);
    }

    public static Context getLocalStubContext(Context activity, Context context, String pks) {
        if (activity instanceof LocalStubContext) {
            return activity;
        }
        // Double-checked creation: the unlocked read is the fast path, and the re-read under the
        // lock stops two threads from each building a stub for the same package.
        Context context2 = sStubContextHashMap.get(pks);
        // A cached stub is reused only when its base is this exact activity; a different activity
        // for the same package replaces the entry.
        if (!isStubFor(context2, activity)) {
            synchronized (LocalStubContext.class) {
                context2 = sStubContextHashMap.get(pks);
                if (!isStubFor(context2, activity)) {
                    context2 = new LocalStubContext(activity, createRemoteContext(context));
                    sStubContextHashMap.put(pks, context2);
                }
            }
        }
        return context2;
    }

    private static boolean isStubFor(Context stub, Context activity) {
        return stub instanceof ContextWrapper && ((ContextWrapper) stub).getBaseContext() == activity;
    }

    /**
     * Keeps the caller's context as the base for services and system calls, while redirecting
     * resources, assets, theme, package name and restricted state to mContextForResources.
     */
    public static class RemoteViewsContextWrapper extends ContextWrapper {
        private final Context mContextForResources;

        RemoteViewsContextWrapper(Context context, Context context2) {
            super(context);
            this.mContextForResources = context2;
        }

        public void unbindService(ServiceConnection serviceConnection) {
            try {
                // Exceptions thrown while unbinding, such as one for an unregistered connection,
                // are logged instead of rethrown.
                super.unbindService(serviceConnection);
            } catch (Exception e) {
                KolunRemoteLog.e(TAG, "RemoteViewsContextWrapper unbindService err:" + serviceConnection, e);
            }
        }

        public
        AssetManager getAssets() {
            KolunRemoteLog.e(TAG, "SdkPreviewContext ===> getAssets  " + this);
            KolunRemoteLog.e(TAG, "SdkPreviewContext ===> getAssets call " + getResources());
            return this.mContextForResources.getResources().getAssets();
        }

        public Resources getResources() {
            return this.mContextForResources.getResources();
        }

        public String getPackageName() {
            return this.mContextForResources.getPackageName();
        }

        public Resources.Theme getTheme() {
            return this.mContextForResources.getTheme();
        }

        public Context getRealApplicationContext() {
            return super.getApplicationContext();
        }

        /**
         * Returns the wrapper itself, so code that asks for the application context keeps the
         * redirected resources.
         */
        public Context getApplicationContext() {
            return this;
        }

        public boolean isRestricted() {
            return this.mContextForResources.isRestricted();
        }
    }

    /**
     * Pairs an activity base with the remote context that getLocalStubContext created for it.
     */
    public static class LocalStubContext extends ContextWrapper {
        private Context mRemoteContext;

        public LocalStubContext(Context context, Context context2) {
            super(context);
            this.mRemoteContext = context2;
        }

        public void unbindService(ServiceConnection serviceConnection) {
            try {
                super.unbindService(serviceConnection);
            } catch (Exception e) {
                KolunRemoteLog.e(TAG, "LocalStubContext unbindService err:" + serviceConnection, e);
            }
        }

        public Context getRemoteContext() {
            return this.mRemoteContext;
        }
    }
}
