/*
 * Tracks soft-keyboard state for a dialog's anchor view and derives a bottom offset from the
 * anchor's height. The constructor reads the orientation and posts a task that records the
 * measured height and recomputes the offset. observeImeVisibility installs an inset-animation
 * callback that keeps the flag set while an IME animation runs. It also installs an apply-insets
 * listener that passes IME visibility to the caller's block, in portrait only.
 * onConfigurationChanged refreshes the orientation and offset, but not the recorded height.
 */
package com.transsion.widgetslib.util

import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import logging.LogUtil

/**
 * 用于管理 dialog 间隙与输入法同步问题
 * 1. 软键盘是否弹出标志变量
 * 2. 根据键盘是否弹出，动态修改 dialog 距离底部距离（dialog 遮挡问题）
 */
@RequiresApi(Build.VERSION_CODES.R)
class InputDialogInputManager(private val anchorView: View?) {

    // whether the IME inset animation is still running
    private var imeVisible = false
    /**
     * Half the screen height when the recorded anchor height is at most half the screen; otherwise
     * 0, and also 0 without an anchor.
     */
    private var offset = 0
    private var windowHeight = 0
    private var orientation: Int = Configuration.ORIENTATION_PORTRAIT

    init {
        if (anchorView != null) {
            // Posted so that it runs after the pending layout pass, when measuredHeight has been
            // set.
            anchorView.post {
                recordMeasuredHeight(anchorView)
                updateOffset()
            }
            orientation=anchorView.context.resources.configuration.orientation
        }
        // Runs before the posted measurement, so windowHeight is still zero here and the offset
        // is half the screen height until the posted block recomputes it.
        updateOffset()
    }

    /**
     * A null view leaves the previously recorded height in place.
     */
    private fun recordMeasuredHeight(view: View?) {
        val measuredHeight = view?.measuredHeight
        measuredHeight?.let {
            windowHeight = measuredHeight
        }

    }

    private fun onApplyWindowInsets(block: (isShow: Boolean) -> Unit, anchor: View, view: View, insets: WindowInsets): WindowInsets {
        val imeInset = insets.getInsets(WindowInsets.Type.ime())
        val visible = insets.isVisible(WindowInsets.Type.ime())
        // In landscape the block is not called, though the log line still runs.
        if (orientation==Configuration.ORIENTATION_PORTRAIT) {
            block.invoke(visible)
        }
        LogUtil.log(
            "setOnApplyWindowInsetsListener: ime visible = " + visible + " ime = " + imeInset+" "+
                    (anchor.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)+
                    " windowHeight = " + windowHeight)
        // Returning the insets unchanged passes them on without consuming any.
        return insets
    }

    private fun updateOffset() {
        // With a screen height of 2400, a recorded height of 1000 (<= 1200) gives an offset of
        // 1200, while 1500 gives 0.
        offset = (anchorView?.takeIf { windowHeight <= DeviceUtils.getScreenHeight(it.context) / 2 })?.let {
            DeviceUtils.getScreenHeight(it.context) / 2
        } ?: 0
    }

    /**
     * 软键盘是否弹出
     */
    fun isImeVisible(): Boolean {
        return imeVisible
    }

    /**
     * * 键盘弹出导致的偏移
     */
    fun getOffset(): Int {
        return offset
    }

    fun getWindowHeight(): Int {
        return windowHeight
    }

    fun onConfigurationChanged(newConfigure: Configuration) {
        this.orientation=newConfigure.orientation
        updateOffset()
        // Used only for logging; the stored orientation comes from newConfigure.
        val isPortrait = (anchorView != null && anchorView.context != null
                && anchorView.context.resources != null
                && anchorView.context.resources.configuration != null
                && anchorView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)

        LogUtil.log("onConfigurationChanged:  $isPortrait" )
    }

    /**
     * 监听键盘是否弹出，根据需要修改距离底部距离
     */
    fun observeImeVisibility(block: (isShow: Boolean) -> Unit) {
        // Does nothing without an anchor. Each call replaces any earlier animation callback and
        // apply-insets listener on the view.
        anchorView?.let {
            ViewCompat.setWindowInsetsAnimationCallback(
                it,
                object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                    override fun onProgress(
                        insets: WindowInsetsCompat,
                        runningAnimations: MutableList<WindowInsetsAnimationCompat>
                    ): WindowInsetsCompat {
                        val iterator = runningAnimations.iterator()
                        while (iterator.hasNext()) {
                            val animation = iterator.next()
                            // Only animations whose mask is exactly the IME type count. The flag
                            // stays true until such an animation reports fraction 1.
                            if (animation.typeMask == WindowInsetsCompat.Type.ime()) {
                                val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
                                val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime())
                                setImeVisible(animation.fraction != 1.0f)
                                LogUtil.log(
                                    ("setOnApplyWindowInsetsListener ime progress = "
                                            + animation.fraction + " visible = "
                                            + visible + " imeInset.bottom = "
                                            + imeInset.bottom + " mOffset = "
                                            + getOffset() + "  windowHeight = "
                                            + getWindowHeight())
                                )
                            }
                        }
                        return insets
                    }
                })

            it.setOnApplyWindowInsetsListener{ view, insets -> onApplyWindowInsets(block, it, view, insets) }

        }
    }

    fun setImeVisible(visible: Boolean) {
        imeVisible = visible
    }

}
