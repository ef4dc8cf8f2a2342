/*
 * Animates RecyclerView item additions and removals, either by fading alone when isFadeOnly() is
 * true or by fading and scaling between 0.8 and 1. Durations, interpolators and completion
 * listeners come from BaseItemAnimator.
 */
package com.transsion.widgetsrecanimation.animators

import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

class SyncAnimator: BaseItemAnimator {
    constructor() : super()
    /**
     * Applies the flag after the base constructor has run.
     */
    constructor(enableAnimate: Boolean) : this() {
        setEnableAnimate(enableAnimate)
    }

    /**
     * Sets the start state that animateAddImpl animates from, so it must run first; fade-only
     * items keep their current scale.
     */
    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        if (isFadeOnly()) {
            holder.itemView.alpha = 0f
        } else {
            holder.itemView.scaleX = 0.8f
            holder.itemView.scaleY = 0.8f
            holder.itemView.alpha = 0f
        }
    }

    /**
     * Reverses the add animation, shrinking to 0.8 and fading to transparent, or only fading when
     * isFadeOnly() is true.
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animatorSet: ViewPropertyAnimator = holder.itemView.animate()
        if (isFadeOnly()) {
            animatorSet.alpha(0f)
        } else {
            animatorSet.scaleX(0.8f)
            animatorSet.scaleY(0.8f)
            animatorSet.alpha(0f)
        }
        animatorSet.setDuration(if (isFadeOnly()) getFadeRemoveDuration() else getScaleRemoveDuration())
        animatorSet.setInterpolator(if (isFadeOnly()) getFadeRemoveInterpolator() else getScaleRemoveInterpolator())
        animatorSet.setListener(RemoveAnimatorListener(holder))
        animatorSet.start()
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        // Animates from the state set in preAnimateAddImpl back to full size and opacity.
        val animatorSet: ViewPropertyAnimator = holder.itemView.animate()
        if (isFadeOnly()) {
            animatorSet.alpha(1f)
        } else {
            animatorSet.scaleX(1f)
            animatorSet.scaleY(1f)
            animatorSet.alpha(1f)
        }
        animatorSet.setDuration(if (isFadeOnly()) getFadeAddDuration() else getScaleAddDuration())
        animatorSet.setInterpolator(if (isFadeOnly()) getFadeAddInterpolator() else getScaleAddInterpolator())
        animatorSet.setListener(AddAnimatorListener(holder))
        animatorSet.start()
    }

    companion object
}
