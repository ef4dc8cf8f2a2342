/*
 * Reports whether a possibly null folding feature is half opened with a horizontal fold; null
 * gives false.
 */
package com.transsion.widgetslib.util

import androidx.window.layout.FoldingFeature

fun FoldingFeature?.isHalfOpenedHorizontal():Boolean {
    return this?.let {
        this.state == FoldingFeature.State.HALF_OPENED && this.orientation == FoldingFeature.Orientation.HORIZONTAL
    } ?: false
}
