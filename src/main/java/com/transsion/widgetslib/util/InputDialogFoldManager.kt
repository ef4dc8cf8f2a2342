/*
 * Wraps an InputDialogFoldEngine behind device and activity checks. attach creates the engine only
 * when canUseFoldEngine passes, and every dispatch checks again before forwarding, so calls made
 * before attach or on unsupported devices do nothing.
 */
package com.transsion.widgetslib.util

import android.content.Context
import android.content.res.Configuration
import android.view.Window

class InputDialogFoldManager {
    private var foldSupported = false
    private var engine: InputDialogFoldEngine? = null
    private var context: Context? = null

    fun attach(window: Window) {
        this.context = window.context
        if (canUseFoldEngine()) {
            engine = InputDialogFoldEngine(window)
        }
    }

    fun dispatchConfigurationChanged(newConfigure: Configuration) {
        if (canUseFoldEngine()) {
            engine?.onConfigurationChanged(newConfigure)
        }
    }

    fun dispatchUnregister() {
        if (canUseFoldEngine()) {
            engine?.unregisterLayoutListener()
        }
    }

    fun dispatchShow() {
        if (canUseFoldEngine()) {
            engine?.onShow()
        }
    }

    fun dispatchDismiss() {
        if (canUseFoldEngine()) {
            engine?.onDismiss()
        }
    }

    fun canUseFoldEngine(): Boolean {
        // Returns false when there is no attached context or it does not resolve to an activity;
        // otherwise it needs isFoldDevice, foldSupported and isSupportedDevice all true.
        context?.let { DeviceUtils.getActivity(it) } ?: return false
        return DeviceUtils.isFoldDevice &&
                foldSupported &&
                DeviceUtils.isSupportedDevice
    }
}
