/*
 * Base bottom-sheet dialog with a negative and a positive button. initView turns off back-press
 * and outside-tap cancelling and sends both buttons' clicks to this dialog. onClick passes each
 * click to that button's stored listener, if one is set, and then collapses the panel while
 * dismissOnClick is true. Subclasses supply a layout that must contain the view ids used here.
 */
package com.transsion.widgetPerGuide.perguide

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import app.resources.ids.R

import com.transsion.widgetsbottomsheet.bottomsheet.OSBaseBottomSheetDialog

abstract class PerGuideBaseDialog : OSBaseBottomSheetDialog(), View.OnClickListener {
    /**
     * Each view is looked up when it is first used, not when the dialog is built.
     */
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val tvMessage by lazy { findViewById<TextView>(R.id.tv_message) }
    private val btnNegative by lazy { findViewById<Button>(R.id.btn_negative) }
    val btnPositive by lazy { findViewById<Button>(R.id.btn_positive) }
    private val llBtnContainer by lazy { findViewById<LinearLayout>(R.id.ll_btn_container) }
    private var dismissOnClick = true //按钮点击后 是否消失对话框
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    override fun initView() {
        setBackPressEnabled(false)
        setCanceledOnOutside(false)
        btnNegative.setOnClickListener(this)
        btnPositive.setOnClickListener(this)

    }


    override fun onClick(v: View) {
        // Clicks are matched by id, so a view with any other id is ignored.
        val clickId = v.id
        /*
         * 按钮点击 后  是否消失对话框
         */
        if (clickId == btnNegative.id) {
            if (negativeListener != null) negativeListener!!.onClick(btnNegative)
            if (dismissOnClick){
                collapsePanel()
            }
        } else if (clickId == btnPositive.id) {
            if (positiveListener != null) positiveListener!!.onClick(btnPositive)
            if (dismissOnClick){
                collapsePanel()
            }
        }
    }

    override fun isDragHandleVisible(): Boolean {
        return false
    }

    override fun isSupportGestureEnabled(): Boolean {
        return false
    }
}
