/*
 * Shifts a dialog window up or down when the device is half-open in a horizontal (tabletop)
 * posture and the input method shows or hides. The posture comes from two sources: a reflective
 * fold-state query in onShow, and WindowLayoutInfo updates that are posted to the main handler.
 * Both write isTableTopPosture, which gates the IME-visibility callback and decides in
 * handleLayoutInfo whether the window fits the IME inset or is moved by animating attributes.y.
 * onShow registers the host activity's lifecycle callbacks and the layout listener, and onDismiss
 * removes both. The start and stop callbacks set parentStopped and re-add or drop the layout
 * listener.
 */
package com.transsion.widgetslib.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.transsion.flamboyant.FoldableDeviceManager
import java.lang.ref.WeakReference
import logging.LogUtil

/**
 * Window.attributes.fitInsetsTypes and WindowInsets.Type are API 30 (R) APIs, which is why the
 * class carries this requirement.
 */
@RequiresApi(Build.VERSION_CODES.R)
class InputDialogFoldEngine(window: Window) : EmptyActivityLifecycleCallbacks() {

    /**
     * The window is held weakly, so every access goes through currentWindow or runOnWindow, and
     * these silently do nothing once the window has been collected.
     */
    private val windowRef = WeakReference(window)
    /**
     * Layout updates are posted to this handler so that window attribute changes run on the looper
     * of the window's context.
     */
    private val mainHandler = Handler(window.context.mainLooper)

    /**
     * Written by checkFoldState and updateTableTopState, and read by the IME callback and
     * isFullscreenLike.
     */
    private var isTableTopPosture = false
    /**
     * True from onActivityStopped until the next onActivityStarted, and while it is true IME
     * changes do not move the window.
     */
    private var parentStopped = false
    /**
     * Both animators are kept so that the same kind of move is not started twice while one is
     * running, and so that cancelAnimators can stop them.
     */
    private var revertAnimator: ValueAnimator? = null
    private var adaptAnimator: ValueAnimator? = null

    /**
     * First touched in init, while the constructor parameter still holds the window, so the decor
     * view is available at that point.
     */
    private val inputManager by lazy {
        InputDialogInputManager(currentWindow?.decorView)
    }

    private val windowInfoTracker by lazy {
        WindowInfoTrackerCallbackAdapter(
            WindowInfoTracker.getOrCreate(window.context)
        )
    }

    private val currentWindow: Window?
        get() = windowRef.get()

    /**
     * The tracker is registered with an executor that runs the callback inline on the caller's
     * thread, so this post is what moves handling onto the main looper. Registration and removal
     * use this same instance so that they match.
     */
    private val layoutInfoListener = Consumer<WindowLayoutInfo> { info ->
        mainHandler.post { handleLayoutInfo(info) }
    }

    init {
        inputManager.observeImeVisibility { visible ->
            runOnWindow { window ->
                LogUtil.d("isPhoneHungOnStatus = $isTableTopPosture mParentStopped = $parentStopped")
                // Repositioning happens only in tabletop posture, not on a pad, not in
                // multi-window mode and not while the host activity is stopped; a visible IME
                // raises the window to the offset and a hidden IME returns it to 0.
                if (isTableTopPosture &&
                    !DeviceUtils.isPad(window.context) &&
                    !DeviceUtils.getActivity(window.context)!!.isInMultiWindowMode &&
                    !parentStopped
                ) {
                    if (visible) adaptPosition() else revertPosition()
                }
            }
        }
    }

    private inline fun runOnWindow(action: (Window) -> Unit) {
        // Any action is skipped when the window has already been collected.
        val window = currentWindow ?: return
        action(window)
    }

    private fun resetSoftInputMode() {
        // With ADJUST_NOTHING the system does not pan or resize the window for the IME, so its
        // vertical position is left to the y animations.
        runOnWindow { it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) }
    }

    private fun isFullscreenLike(window: Window): Boolean {
        // True whenever the window should simply fit the IME inset: not in tabletop posture, on a
        // pad, in multi-window mode, or in landscape. For example, a phone in tabletop posture in
        // portrait, not in multi-window, gives false.
        return isTableTopPosture.not() || DeviceUtils.isPad(window.context) ||
                DeviceUtils.getActivity(window.context)!!.isInMultiWindowMode ||
                window.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private fun isTableTopPosture(): Boolean = isTableTopPosture

    private fun setTableTopPosture(value: Boolean) {
        isTableTopPosture = value
    }

    /**
     * handleLayoutInfo only starts adaptPosition when this is positive.
     */
    private fun hasOffset(): Boolean = inputManager.getOffset() > 0

    private fun revertPosition() {
        // Returns early if a revert is already running, or if y is already 0.
        if (revertAnimator?.isRunning == true) return
        runOnWindow { window ->
            if (window.attributes.y == 0) return@runOnWindow

            // Animates y to 0 over 300 ms; for example, from y = 600 the values run 600 down to 0.
            revertAnimator = ValueAnimator.ofInt(window.attributes.y, 0).apply {
                duration = 300
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener {
                    runOnWindow { w ->
                        val value = it.animatedValue as Int
                        LogUtil.d("revertBack: animatedValue = $value attributes.y = ${w.attributes.y}")
                        w.attributes.y = value
                        // Reassigning attributes is what makes the window manager apply the new y;
                        // mutating the object alone does not update the window.
                        w.attributes = w.attributes
                    }
                }
                start()
            }
        }
    }

    // Reads the current fold state from FoldableDeviceManager via reflection
    private fun checkFoldState(window: Window) {
        // Any failure, such as a missing method or field, an invocation error or a LinkageError
        // from an absent class, leaves the posture false.
        try {
            val getInstanceMethod = FoldableDeviceManager::class.java.getMethod(
                "get",
                Context::class.java
            )

            val getCurrentFoldStateMethod =
                FoldableDeviceManager::class.java.getMethod("getCurrentFoldState")

            val stateHalfOpen = FoldableDeviceManager::class.java.getField("STATE_HALF_OPEN")
            stateHalfOpen.isAccessible = true
            // The constant is a static field, so it is read with a null receiver.
            val stateHalfOpenFinalValue = stateHalfOpen.get(null)

            getCurrentFoldStateMethod.isAccessible = true
            // The static get(activity) call supplies the instance on which getCurrentFoldState is
            // invoked.
            val currentState = getCurrentFoldStateMethod.invoke(
                getInstanceMethod.invoke(
                    null,
                    DeviceUtils.getActivity(window.context)
                )
            )
            LogUtil.d("stateHalfOpenFinalValue = $stateHalfOpenFinalValue currentState = $currentState")
            // Any half-open state counts as tabletop here, with no orientation check, unlike
            // updateTableTopState.
            setTableTopPosture((currentState == stateHalfOpenFinalValue))

        } catch (e: Exception) {
            setTableTopPosture(false)
        } catch (e: LinkageError) {
            setTableTopPosture(false)
        }
    }

    private fun adaptPosition() {
        // Skips if an adapt animation is running, or if y already equals the input manager's
        // offset.
        if (adaptAnimator?.isRunning == true) return

        runOnWindow { window ->
            if (window.attributes.y == inputManager.getOffset()) return@runOnWindow

            LogUtil.d(
                "adaptPosition: " +
                        "mBuilder.dialog.getWindow().getAttributes().width = ${window.attributes.height} " +
                        "y = ${window.attributes.y}" +
                        "  mOffset = ${inputManager.getOffset()} " +
                        "windowHeight = ${inputManager.getWindowHeight()}"
            )

            // Animates y to the offset over 250 ms; for example, from 0 to an offset of 400 the
            // values run 0 up to 400.
            adaptAnimator = ValueAnimator.ofInt(window.attributes.y, inputManager.getOffset()).apply {
                duration = 250
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener {
                    runOnWindow { w ->
                        val value = it.animatedValue as Int
                        LogUtil.d("adaptPosition : animatedValue = $value attributes.y = ${w.attributes.y}")
                        w.attributes.y = value
                        w.attributes = w.attributes
                    }
                }
                start()
            }
        }
    }

    private fun cancelAnimators() {
        // Cancelling leaves y at whatever value the animation had reached.
        adaptAnimator?.takeIf { it.isRunning }?.cancel()
        revertAnimator?.takeIf { it.isRunning }?.cancel()
    }

    private fun updateTableTopState(feature: FoldingFeature) {
        LogUtil.d(" FoldingFeature = isTableTopPosture state = ${feature.state} orientation = ${feature.orientation}")
        // Every update overwrites the posture, so any state other than this one clears it.
        if (feature.isHalfOpenedHorizontal()) {
            setTableTopPosture(true)
            LogUtil.d(" FoldingFeature = isTableTopPosture")
        } else {
            setTableTopPosture(false)
            LogUtil.d("FoldingFeature = else")
        }
    }

    private fun applyRootInsets(
        window: Window,
        block: (WindowInsetsCompat, WindowInsetsCompat) -> Unit
    ) {
        // Returns without calling the block when the decor view has no root insets yet.
        val root = ViewCompat.getRootWindowInsets(window.decorView) ?: return
        block(root, root)
    }

    private fun handleLayoutInfo(info: WindowLayoutInfo) {
        // Only the first display feature is looked at, and only if it is a FoldingFeature;
        // otherwise the update is ignored.
        val feature = info.displayFeatures.firstOrNull() as? FoldingFeature ?: return
        updateTableTopState(feature)

        runOnWindow { window ->
            applyRootInsets(window) { insets, _ ->
                val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())

                if (isFullscreenLike(window)) {
                    cancelAnimators()
                    // The IME type is added and y reset to 0 only when it is not already present,
                    // so repeated updates do not reapply the attributes.
                    if (window.attributes.fitInsetsTypes and WindowInsets.Type.ime() == 0) {
                        window.attributes.fitInsetsTypes =
                            window.attributes.fitInsetsTypes or WindowInsets.Type.ime()
                        window.attributes.y = 0
                        window.attributes = window.attributes
                    }
                } else {
                    // In tabletop posture the IME type is removed from the fitted insets so the
                    // IME does not resize the window. When the IME is visible, y is set to half
                    // the screen height; for example, a 2400 px screen gives y = 1200.
                    if (window.attributes.fitInsetsTypes and WindowInsets.Type.ime() > 0) {
                        window.attributes.fitInsetsTypes =
                            window.attributes.fitInsetsTypes and WindowInsets.Type.ime().inv()
                        if (imeVisible) {
                            window.attributes.y = DeviceUtils.getScreenHeight(window.context) / 2
                        }
                        window.attributes = window.attributes
                    }
                }
                LogUtil.d(
                    "WindowInsets.Type.ime().inv() = ${WindowInsets.Type.ime().inv()}" +
                            " attributes.fitInsetsTypes = ${window.attributes.fitInsetsTypes}" +
                            " attributesTemp.y = ${window.attributes.y} visible = $imeVisible"
                )

                // The window is moved only when the layout is not full-screen-like.
                if (isFullscreenLike(window)) return@applyRootInsets

                // Starts the move only when an offset exists and the insets show the IME while the
                // input manager's own isImeVisible() is still false.
                if (hasOffset() && imeVisible && !inputManager.isImeVisible()) {
                    adaptPosition()
                }
            }
        }
    }

    fun onConfigurationChanged(newConfigure: Configuration) {
        // The soft input mode is reset on every configuration change before the change is
        // forwarded.
        resetSoftInputMode()
        inputManager.onConfigurationChanged(newConfigure)
    }

    fun onShow() {
        LogUtil.d("onShow: ")
        runOnWindow { window ->
            checkFoldState(window)
            window.attributes.fitInsetsTypes =
                window.attributes.fitInsetsTypes or
                        if (isFullscreenLike(window)) WindowInsets.Type.ime() else 0

            LogUtil.d("fitInsetsTypes = ${window.attributes.fitInsetsTypes}")
            // Lifecycle callbacks on the host activity are what toggle parentStopped and
            // re-register the layout listener.
            DeviceUtils.getActivity(window.context)!!.registerActivityLifecycleCallbacks(this)
        }
        registerLayoutListener()
    }

    fun registerLayoutListener() {
        runOnWindow { window ->
            DeviceUtils.getActivity(window.context)?.let { activity ->
                windowInfoTracker.removeWindowLayoutInfoListener(layoutInfoListener)
                windowInfoTracker.addWindowLayoutInfoListener(
                    activity,
                    { it.run() },
                    layoutInfoListener
                )
            }
        }
    }

    fun unregisterLayoutListener() {
        windowInfoTracker.removeWindowLayoutInfoListener(layoutInfoListener)
    }

    fun onDismiss() {
        // The window's y is not reset here, so it stays wherever the last animation left it.
        cancelAnimators()

        unregisterLayoutListener()
        runOnWindow { window ->
            DeviceUtils.getActivity(window.context)!!.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        LogUtil.d("onActivityStarted")
        parentStopped = false
        // Resumes layout updates and IME-driven moves when the host activity starts again.
        registerLayoutListener()
    }

    override fun onActivityStopped(activity: Activity) {
        LogUtil.d("onActivityStopped:")
        parentStopped = true
        // Layout updates stop while the host activity is not visible.
        unregisterLayoutListener()
    }

    companion object

}
