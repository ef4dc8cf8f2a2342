/*
 * Puts a view back to its untransformed state: opaque, unscaled, unmoved and unrotated, with the
 * pivot at its measured centre (200x100 gives a pivot of 100,50). It also clears the animator's
 * interpolator and start delay.
 */
package app.ui.animation

import android.view.View

public object ViewResetter {
    @JvmStatic
    public fun resetView(v: View): Unit {
        v.setAlpha(1.0f)
        v.setScaleY(1.0f)
        v.setScaleX(1.0f)
        v.setTranslationY(0.0f)
        v.setTranslationX(0.0f)
        v.setRotation(0.0f)
        v.setRotationY(0.0f)
        v.setRotationX(0.0f)
        v.setPivotY((v.getMeasuredHeight()).toFloat() / 2.0f)
        v.setPivotX((v.getMeasuredWidth()).toFloat() / 2.0f)
        v.animate().setInterpolator(null).setStartDelay(0L)
    }
}
