/*
 * Drives drag and swipe for a RecyclerView through ItemTouchHelper, adding visual feedback to the
 * dragged item and passing moves and swipes to a DragSwipeCallback. getMovementFlags caches the
 * layout manager. onSelectedChanged, onChildDraw and clearView then branch on it: grid and
 * staggered grid items get a scale-up lift with raised translationZ, and linear list items get an
 * animated elevation. Both effects share one ValueAnimator field, so starting either one cancels
 * any that is running. clearView cancels it and restores scale, elevation and translation when the
 * gesture ends. Long-press drag and swipe stay off until setDragEnabled and setSwipeEnabled turn
 * them on.
 */
package com.transsion.widgetsrecanimation.animators

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.TypedValue
import android.view.View
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.abs
import kotlin.math.sign
import res.R

open class ElevationItemTouchCallback(
    private val context: Context,
    private val helperCallback: DragSwipeCallback
) : ItemTouchHelper.Callback() {
    /**
     * Defaults to false and is returned by isLongPressDragEnabled.
     */
    private var dragEnabled = false
    /**
     * Defaults to false and is returned by isItemViewSwipeEnabled.
     */
    private var swipeEnabled = false
    /**
     * Null until the first getMovementFlags call; while it is null, the branches in
     * onSelectedChanged, onChildDraw and clearView that depend on it are skipped.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var elevateInterpolator = PathInterpolator(0.33f, 0f, 0.66f, 1f)
    private var fallbackInterpolator = PathInterpolator(0.33f, 0f, 0.66f, 1f)
    private var scaleInterpolator = PathInterpolator(0.25f, 0f, 0f, 1f)
    /**
     * Holds whichever lift or elevation animator ran last, so that a new drag or clearView can
     * cancel it.
     */
    private var elevationAnimator: ValueAnimator? = null
    /**
     * Set to 1 when a drag starts and 0 on release, then put back to -1 on the next onChildDraw
     * frame.
     */
    private var actionState: Int = -1
    /**
     * 30dp converted to pixels for this display, for example 60px at density 2; it is the lift
     * translationZ and the end value of the elevation animation.
     */
    private var dragElevation = dpToPx(context, 30f)

    /**
     * Publishes this instance's pixel value to the companion, so the most recently constructed
     * callback decides what dragElevation returns.
     */
    init {
        sDragElevation = dragElevation
    }

    interface DragSwipeCallback {
        fun onItemSwiped(position: Int)
        fun onMove(fromPosition: Int, toPosition: Int)
    }

    /**
     * For COMPLEX_UNIT_DIP, applyDimension multiplies dp by the display density.
     */
    private fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )
    }


    /**
     * Lifts a grid item: translationZ jumps to dragElevation at once while the scale animates from
     * 1 to 1.15 over 350ms. With isReset the animator plays backwards from 1.15 to 1 and its
     * listener zeros translationZ on end or cancel; otherwise translationZ stays raised until
     * clearView.
     */
    private fun animateLift(holder: RecyclerView.ViewHolder?, isReset: Boolean) {
        holder?.let {
            val itemView = it.itemView
            itemView.translationZ = dragElevation
            // Cancelling first stops the old animator from writing values to a view while the
            // replacement runs.
            elevationAnimator?.let { animator -> if (animator.isRunning) animator.cancel() }
            elevationAnimator = ValueAnimator.ofFloat(1f, 1.15f).apply {
                interpolator = scaleInterpolator
                duration = 350L
                addUpdateListener { animation ->
                    applyScale(itemView, animation)
                }
                addListener(TranslationZResetListener(isReset, itemView))
                if (isReset) reverse() else start()
            }
        }
    }

    /**
     * The pivot is set to the view centre on every frame, so the scale grows evenly around the
     * middle.
     */
    private fun applyScale(itemView: View, animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        itemView.pivotX = (itemView.width / 2).toFloat()
        itemView.pivotY = (itemView.height / 2).toFloat()
        itemView.scaleX = scale
        itemView.scaleY = scale
    }

    /**
     * Raises a linear-list item by tinting its spot shadow, then animating elevation from 0 to
     * dragElevation over 300ms; isReset plays the animation backwards and zeros elevation on end
     * or cancel.
     */
    private fun animateElevate(holder: RecyclerView.ViewHolder?, isReset: Boolean) {
        holder?.let {
            val itemView = it.itemView
            itemView.outlineSpotShadowColor =
                itemView.context.getColor(R.color.os_shadow_color)
            elevationAnimator?.let { animator -> if (animator.isRunning) animator.cancel() }
            elevationAnimator = ValueAnimator.ofFloat(0f, dragElevation).apply {
                interpolator = elevateInterpolator
                duration = 300L
                addUpdateListener { animation ->
                    applyElevation(itemView, animation)
                }
                addListener(ElevationResetListener(isReset, itemView))
                if (isReset) reverse() else start()
            }
        }
    }

    private fun applyElevation(itemView: View, animator: ValueAnimator) {
        val elevation = animator.animatedValue as Float
        itemView.elevation = elevation
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Always returns true, so ItemTouchHelper treats each proposed move as done; reordering
        // the data is left to helperCallback.
        helperCallback.onMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    /**
     * ACTION_STATE_DRAG starts the lift or elevate animation chosen by layout manager type;
     * ACTION_STATE_IDLE only records that the item was released.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                this.actionState = 1
                // GridLayoutManager extends LinearLayoutManager, so the grid types must be tested
                // first or grids would take the elevation branch.
                layoutManager?.let { lm ->
                    when (lm) {
                        is GridLayoutManager,
                        is StaggeredGridLayoutManager -> animateLift(viewHolder, false)

                        is LinearLayoutManager -> animateElevate(viewHolder, false)
                    }
                }
            }

            ItemTouchHelper.ACTION_STATE_IDLE -> {
                this.actionState = 0
            }
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The direction is ignored, since getMovementFlags allows only END for swiping.
        helperCallback.onItemSwiped(viewHolder.adapterPosition)
    }

    fun setDragEnabled(dragEnabled: Boolean) {
        this.dragEnabled = dragEnabled
    }

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }

    // Picks the target that the dragged item overlaps most in the direction of movement.
    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder, dropTargets: List<RecyclerView.ViewHolder>,
        curX: Int, curY: Int
    ): RecyclerView.ViewHolder? {
        // right and bottom are where the dragged item's far edges would sit at curX/curY; dx and
        // dy compare that position with the item's laid-out left/top to find the direction of
        // movement.
        val right: Int = curX + selected.itemView.width
        val bottom = curY + selected.itemView.height
        // One winnerScore covers all four direction checks, so a diagonal drag ranks horizontal
        // and vertical candidates on the same scale; the highest score wins, and null is returned
        // when no target qualifies.
        var winner: RecyclerView.ViewHolder? = null
        var winnerScore = -1
        val dx = curX - selected.itemView.left
        val dy = curY - selected.itemView.top

        for (target in dropTargets) {
            // Moving right: a target qualifies when the dragged right edge has passed the target's
            // right edge and the target lies right of the item's laid-out place; the score is the
            // overshoot, so a right edge of 250 against a target right of 200 scores 50.
            if (dx > 0) {
                val diff: Int = target.itemView.right - right
                if (diff < 0 && target.itemView.right > selected.itemView.right) {
                    val score = abs(diff)
                    if (score > winnerScore) {
                        winnerScore = score
                        winner = target
                    }
                }
            }
            // Moving left mirrors the rightward case using left edges: the dragged left edge must
            // be left of the target's left edge.
            if (dx < 0) {
                val diff: Int = target.itemView.left - curX
                if (diff > 0 && target.itemView.left < selected.itemView.left) {
                    val score = abs(diff)
                    if (score > winnerScore) {
                        winnerScore = score
                        winner = target
                    }
                }
            }
            // Moving up: a target qualifies when the dragged top is within half a target height of
            // the target's top, and closer alignment scores higher; with target top 200 and height
            // 100, curY 210 gives 10-50=-40 (score 40), which beats curY 230 with score 20.
            if (dy < 0) {
                val diff = abs(target.itemView.top - curY) - target.itemView.height / 2
                if (diff < 0 && target.itemView.top - target.itemView.height / 2
                    < selected.itemView.top
                ) {
                    val score = abs(diff)
                    if (score > winnerScore) {
                        winnerScore = score
                        winner = target
                    }
                }
            }
            // Moving down applies the same half-height test to bottom edges.
            if (dy > 0) {
                val diff = abs(target.itemView.bottom - bottom) - target.itemView.height / 2
                if (diff < 0 && target.itemView.bottom + target.itemView.height / 2
                    > selected.itemView.bottom
                ) {
                    val score = abs(diff)
                    if (score > winnerScore) {
                        winnerScore = score
                        winner = target
                    }
                }
            }
        }
        return winner
    }

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        val itemView = viewHolder.itemView
        // Cancelling calls the listener's cancel callback, but the animators started from
        // onSelectedChanged have shouldReset false, so the values are restored explicitly below.
        elevationAnimator?.let { animator -> if (animator.isRunning) animator.cancel() }
        layoutManager?.let { lm ->
            when (lm) {
                is GridLayoutManager,
                is StaggeredGridLayoutManager -> {
                    if (itemView.translationZ != 0f) itemView.translationZ = 0f
                    itemView.scaleX = 1f
                    itemView.scaleY = 1f
                }

                is LinearLayoutManager -> itemView.elevation = 0f
            }
        }
        // Clears the offsets written by onChildDraw so the view is not left displaced.
        itemView.translationX = 0f
        itemView.translationY = 0f
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float
    ): Long {
        // Uses the same 300ms for every settle or swipe-out animation, whatever its type or
        // distance.
        return 300L
    }

    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // The item must be dragged over half its size before ItemTouchHelper looks for a drop
        // target.
        return 0.5f
    }

    /**
     * The layout manager is cached here because later callbacks branch on it; grids allow four-way
     * drag (15), others only vertical (3), with swipe flag END.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        layoutManager = recyclerView.layoutManager
        val dragFlags = when (layoutManager) {
            is GridLayoutManager,
            is StaggeredGridLayoutManager -> {
                15
            }

            else -> {
                3
            }
        }
        // makeMovementFlags packs drag and swipe flags into one movement-flags value.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, ItemTouchHelper.END)
    }

    override fun isLongPressDragEnabled(): Boolean = dragEnabled

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int, viewSizeOutOfBounds: Int,
        totalSize: Int, msSinceStartScroll: Long
    ): Int {
        // Ignores elapsed time and overflow size, scrolling a fixed 6px per call toward the
        // overflow; -40 gives -6, and 0 gives 0.
        return 6 * sign(viewSizeOutOfBounds.toFloat()).toInt()
    }

    fun t(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = swipeEnabled

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {

        val itemView = viewHolder.itemView
        // During an active grid drag, translationZ is set to 2px on each frame, replacing the
        // value animateLift applied; after release it keeps that value until clearView.
        if (isCurrentlyActive) {
            layoutManager?.let { lm ->
                when (lm) {
                    is GridLayoutManager,
                    is StaggeredGridLayoutManager -> {
                        itemView.translationZ = 2f
                    }

                    is LinearLayoutManager -> Unit
                }
            }
        }
        // super is not called, so the drag offsets are applied here directly as translations.
        itemView.translationX = dX
        itemView.translationY = dY

        if (this@ElevationItemTouchCallback.actionState != -1) {
            this@ElevationItemTouchCallback.actionState = -1
        }
    }

    /**
     * Zeros translationZ after a reversed lift, whether it ends or is cancelled, so an interrupted
     * reset does not leave the item raised.
     */
    private class TranslationZResetListener(
        private val shouldReset: Boolean,
        private val itemView: View
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) {
            if (shouldReset) itemView.translationZ = 0f
        }

        override fun onAnimationCancel(animation: Animator) {
            if (shouldReset) itemView.translationZ = 0f
        }

        override fun onAnimationRepeat(animation: Animator) = Unit
    }

    /**
     * Does for elevation what TranslationZResetListener does for translationZ, after a reversed
     * elevate animation.
     */
    private class ElevationResetListener(
        private val shouldReset: Boolean,
        private val itemView: View
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            if (shouldReset) itemView.elevation = 0f
        }

        override fun onAnimationCancel(animation: Animator) {
            if (shouldReset) itemView.elevation = 0f
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }


    companion object {
        /**
         * When dragging particular item want to elevated to simulate touch feedback we use
         * [.sDragElevation] to track that value.
         */
        private var sDragElevation = 0f

        /**
         * Returns the pixel elevation published by the most recently constructed instance, or 0
         * before any instance exists.
         */
        val dragElevation: Float
            /**
             * @return The value that dragged item should be elevated for dragging
             */
            get() = sDragElevation
    }
}
