/*
 * Implements every ActivityLifecycleCallbacks method as a no-op. Subclasses then override only the
 * callbacks they need and inherit empty bodies for the rest.
 */
package com.transsion.widgetslib.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 仅用于重写生命周期的空实现的回调
 */
open class EmptyActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
