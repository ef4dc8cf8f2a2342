/*
 * Holds one guide item's id, name, intro text, icon resource and two flags.
 */
package com.transsion.widgetPerGuide.perguide

data class PerGuideBean(
    val perId: String = "", var perName: String = "",
    var perIntro: String = "", var iconResID:Int = 0,
    var isExempt:Boolean = false,
    val isChecked:Boolean = true
)
