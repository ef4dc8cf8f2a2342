/*
 * Variant whose initView turns off back-press and outside-touch dismissal and that hides the drag
 * handle and disables drag gestures, leaving collapsePanel or closeDialog.
 */
package com.transsion.widgetsbottomsheet.bottomsheet

abstract class OSBaseCloseBottomSheetDialog : OSBaseBottomSheetDialog() {

    override fun initView() {
        // Back is disabled first; setCanceledOnOutside(false) leaves it disabled.
        setBackPressEnabled(false)
        setCanceledOnOutside(false)
    }

    override fun isDragHandleVisible(): Boolean {
        return false
    }

    override fun isSupportGestureEnabled(): Boolean {
        return false
    }

    companion object
}
