/*
 * Guide dialog variant that uses the special layout. It shows the special icon only when
 * DeviceUtils.isHoliMode reports true for the dialog's window, and hides it otherwise. The
 * parent's setup runs first, so the button wiring and cancel settings still apply.
 */
package com.transsion.widgetPerGuide.perguide

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.resources.ids.R

import com.transsion.widgetslib.util.DeviceUtils

open class PerGuideSpecialDialog : PerGuideBaseDialog() {
    private val imgSpecialIcon: ImageView by lazy { findViewById<ImageView>(R.id.img_special_icon) }
    private val llTextButton: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_text_button) }
    private val tvTextButton: TextView by lazy { findViewById<TextView>(R.id.tv_text_button) }
    private val imgTextButtonDrawable: ImageView by lazy { findViewById<ImageView>(R.id.img_text_button_drawable) }

    override fun getLayoutResId(): Int {
        return R.layout.os_dialog_perguide_special_layout
    }

    override fun initView() {
        super.initView()

        // Visible is the starting state; the mode check below decides the final one.
        imgSpecialIcon.visibility = View.VISIBLE
        if (DeviceUtils.isHoliMode(getWindow()) ) {
            imgSpecialIcon.visibility = View.VISIBLE

        } else {
            imgSpecialIcon.visibility = View.GONE
        }

    }
}
