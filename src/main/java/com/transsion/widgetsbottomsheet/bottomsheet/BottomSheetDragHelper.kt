/*
 * Moves a bottom sheet panel with the finger and, on release, either animates it back to its rest
 * position or dismisses it. onTouchEvent adds every event to a VelocityTracker before dispatching.
 * DOWN resets the per-gesture state, MOVE shifts the panel's translationY, and UP or CANCEL
 * chooses the outcome and then recycles the tracker. On folded devices the panel cannot be pulled
 * above rest, and release animations start with zero velocity.
 */
package com.transsion.widgetsbottomsheet.bottomsheet

import android.app.Activity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import com.transsion.widgetslib.util.DeviceUtils
import kotlin.math.abs
import kotlin.math.pow

/**
 * Handles all the drag events for [OSBottomSheetPanel].
 */
class BottomSheetDragHelper(dialog: Activity, private val panel: OSBottomSheetPanel) {
    private var initialRawY = 0f
    private var currentRawY = 0f
    private var lastRawY = 0f
    private var deltaY = 0f
    private var rawYOnRelease = 0f
    private var accumulatedDelta = 0f
    private var resistance = 0f
    private var panelVisibleHeight = 0
    private var dragFactor = 0f

    private var velocityTracker: VelocityTracker? = null
    private val maxFlingVelocity: Int
    private var dragging = false
    /**
     * Taken once at construction and never reassigned, so the rest position does not follow later
     * changes to the panel.
     */
    private var restTranslationY: Float = panel.translationY
    private var enabled = true
    private fun handleTouchUpAndCancelEvent(ev: MotionEvent) {
        dragging = false
        rawYOnRelease = ev.rawY
        val translationY = panel.translationY
        var velocityY = abs(computeYVelocity())
        // the direction follows the sign of the last drag step
        if (deltaY < 0f) {
            velocityY *= -1f
        }
        // Positive means downward. A fast downward flick dismisses and a fast upward one returns
        // to rest; between -200 and 200 the distance decides.
        if (velocityY > 200f) {
            panel.dismissWithVelocity(velocityY)
        } else if (velocityY < -200f) {
            panel.animateToTranslationY(zeroIfFolded(velocityY), restTranslationY)
        } else if (translationY > restTranslationY) {
            // With a visible height of 800, a slow release 300 below rest returns to rest (300 <
            // 400), while one 500 below rest is dismissed.
            if (translationY - restTranslationY < panelVisibleHeight / 2f) {
                panel.animateToTranslationY(zeroIfFolded(velocityY), restTranslationY)
            } else {
                panel.dismissWithVelocity(velocityY)
            }
        } else {
            panel.animateToTranslationY(zeroIfFolded(velocityY), restTranslationY)
        }
        recycleVelocityTracker()
    }

    private fun handleTouchMoveEvent(e: MotionEvent) {
        // A MOVE with no DOWN since the last release only starts a new drag from this point; the
        // panel does not move.
        if (!dragging) {
            beginDrag(e)
            return
        }

        currentRawY = e.rawY
        deltaY = currentRawY - lastRawY
        if (deltaY == 0f) {
            return
        }

        accumulatedDelta += deltaY

        val currentTranslationY = panel.translationY
        var newY = currentTranslationY + deltaY
        if (DeviceUtils.isFolded) {
            if (newY < restTranslationY) {
                newY = restTranslationY
            }
        } else {
            // Finger moving up. If the panel is at or below rest and does not cross it, neither
            // branch runs, and the panel follows the finger one to one.
            if (deltaY < 0) {
                if (currentTranslationY > restTranslationY && newY < restTranslationY) {
                    val overflowY = abs(newY - restTranslationY)
                    resistance = computeResistance(accumulatedDelta, overflowY)
                    newY = currentTranslationY - abs(deltaY - overflowY) - resistance
                } else if (currentTranslationY < restTranslationY) {
                    resistance = computeResistance(accumulatedDelta, deltaY)
                    newY = currentTranslationY + resistance
                }
            } else {
                // finger is moving down
                if (currentTranslationY < restTranslationY && newY > restTranslationY) {
                    val overflowY = abs(newY - restTranslationY)
                    resistance = computeResistance(
                        accumulatedDelta,
                        abs(deltaY - overflowY)
                    )
                    newY = currentTranslationY + overflowY + resistance
                } else if (currentTranslationY < restTranslationY) {
                    resistance = computeResistance(accumulatedDelta, deltaY)
                    newY = currentTranslationY + resistance
                }
            }
        }
        panel.translationY = newY
        panel.onPanelTranslationChanged(newY)
        lastRawY = currentRawY
    }

    private fun handleTouchDownEvent(e: MotionEvent) {
        beginDrag(e)
    }

    private fun computeResistance(
        accumulatedDelta: Float,
        deltaY: Float
    ): Float {
        // Scales the step by 0.4*(1-|accumulated|/1600)^4, which is 0.4 at the start of a drag and
        // falls to 0 at 1600 px. The even power keeps the result's sign equal to the step's.
        return (deltaY * ((1 - abs(accumulatedDelta) / 1600).toDouble().pow(4.0) * 0.4)).toFloat()
    }

    private fun beginDrag(event: MotionEvent) {
        initialRawY = event.rawY
        lastRawY = initialRawY
        deltaY = 0f
        resistance = 0f
        accumulatedDelta = 0f
        panelVisibleHeight = panel.mPanelVisibleHeight

        dragFactor = 0.2f

        dragging = true

    }

    private fun zeroIfFolded(velocity: Float): Float {
        return if (DeviceUtils.isFolded) 0F else velocity
    }

    private fun computeYVelocity(): Float {
        val velocityTracker = velocityTracker
        // Units of 1000 give pixels per second. The !! holds because onTouchEvent always calls
        // trackVelocity first.
        velocityTracker!!.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
        return velocityTracker.yVelocity
    }

    private fun recycleVelocityTracker() {
        velocityTracker?.apply {
            clear()
            recycle()
        }
        velocityTracker = null
    }

    private fun trackVelocity(ev: MotionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
            velocityTracker?.clear()
        }
        velocityTracker!!.addMovement(ev)
    }


    fun onTouchEvent(event: MotionEvent): Boolean {
        // While disabled, every event is still reported as consumed, but nothing is tracked and
        // the panel does not move.
        if (!enabled) {
            return true
        }
        trackVelocity(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> handleTouchDownEvent(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handleTouchUpAndCancelEvent(event)
            MotionEvent.ACTION_MOVE -> handleTouchMoveEvent(event)
            else -> {}
        }
        return true
    }

    /**
     * Enables swipe dragging behaviour
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    init {
        val vc = ViewConfiguration.get(dialog)
        maxFlingVelocity = vc.scaledMaximumFlingVelocity
    }
}
