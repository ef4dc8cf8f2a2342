/*
 * Shows an Activity as a bottom sheet by placing its content inside a draggable panel. Every
 * setContentView overload goes through attachContent, which puts the given or inflated view into
 * the panel's content frame and hands the outer container to the activity. Content comes either
 * from getLayoutResId during onCreate, before initView, or from a setContentView call that the
 * subclass makes. The open hooks for drag handle and gesture are read each time content is
 * attached. Bottom padding follows the navigation bar state; back press collapses the panel rather
 * than finishing.
 */
package com.transsion.widgetsbottomsheet.bottomsheet

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import bottomsheetres.R
import com.transsion.widgetslib.util.DeviceUtils
import sheethelper.SheetReleaseHelper
import java.util.Stack

/**
 * 以底部弹窗形式展示的 Activity，内容放在可拖动面板中
 */
abstract class OSBaseBottomSheetDialog : AppCompatActivity() {
    /**
     * The container is inflated without a parent on first access, and dragPanel and realContainer
     * search inside it, so using either one forces that inflation.
     */
    private val container: OSBottomSheetContainer by lazy {
        View.inflate(this@OSBaseBottomSheetDialog, R.layout.os_bottom_sheet_container, null) as OSBottomSheetContainer
    }
    private val dragPanel: OSBottomSheetPanel by lazy { container.findViewById(R.id.drag_panel) }
    private val realContainer: FrameLayout by lazy { container.findViewById(R.id.panel_content) }
    private var dismissOnOutside = true
    private var attached = false
    private var backPressEnabled = true
    private var canceledOnTouchOutside = true
    private val backStack = Stack<OSPageView>()
    private val forwardStack = Stack<OSPageView>()
    private var touchEnabled = true

    abstract fun initView()

    private fun refreshPadding() {
        // A hidden bottom inset forces zero padding, whatever isBottomPaddingEnabled returns.
        if (DeviceUtils.isBottomInsetHidden(this, window.decorView)) {
            updBottomPadding(false)
        } else {
            updBottomPadding()
        }
    }

    fun setTouchEnabled(touchEnabled: Boolean) {
        this.touchEnabled = touchEnabled
    }

    /**
     * With touch disabled this returns true, so each event counts as consumed and no view receives
     * it.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (this.touchEnabled) super.dispatchTouchEvent(event) else !this.touchEnabled
    }

    /**
     * Passing true also turns back press back on; passing false leaves the back-press flag as it
     * was.
     */
    fun setCanceledOnOutside(canceledOnTouchOutside: Boolean) {
        if (canceledOnTouchOutside && !this.backPressEnabled) {
            this.backPressEnabled = true
        }
        this.canceledOnTouchOutside = canceledOnTouchOutside
        container.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    fun setBackPressEnabled(backPressEnabled: Boolean) {
        if (this.backPressEnabled != backPressEnabled) {
            this.backPressEnabled = backPressEnabled
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.attached = false
    }

    open fun clearCaches() {
        SheetReleaseHelper.release()
    }

    override fun onDestroy() {
        clearCaches()
        super.onDestroy()
    }

    open fun getLayoutResId(): Int {
        return 0
    }

    open fun isSupportGestureEnabled(): Boolean {
        return true
    }

    open fun isDragHandleVisible(): Boolean {
        return true
    }

    open fun isBottomPaddingEnabled(): Boolean {
        return true
    }

    /**
     * All three overloads give the activity the container, not the caller's view.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(attachContent(layoutResID, null, null))
    }

    override fun setContentView(view: View) {
        super.setContentView(attachContent(0, view, null))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(attachContent(0, view, params))
    }

    /**
     * A non-null contentView wins over layoutResId; with id 0 and a null view, the content frame
     * is simply left empty.
     */
    private fun attachContent(layoutResId: Int, contentView: View?, layoutParams: ViewGroup.LayoutParams?): View {
        setupTouchListener()
        dragPanel.bindActivity(this)
        var panelContentView = contentView
        if (layoutResId != 0 && panelContentView == null) {
            panelContentView = layoutInflater.inflate(layoutResId, realContainer, false)
        }
        // Clearing first makes a repeated setContentView replace the previous content instead of
        // adding to it.
        realContainer.removeAllViews()
        if (panelContentView != null) {
            if (layoutParams == null) {
                realContainer.addView(panelContentView)
            } else {
                realContainer.addView(panelContentView, layoutParams)
            }
        }
        dragPanel.setDragHandleVisibility(isDragHandleVisible())
        dragPanel.setSupportGesture(isSupportGestureEnabled())
        return container
    }

    private fun setupTouchListener(): FrameLayout {
        val panelContent = container.findViewById<FrameLayout>(R.id.panel_content)
        // 内容区域消费所有触摸事件，避免传递到外层容器
        panelContent.setOnTouchListener { _, _ -> true }
        return container
    }

    /**
     * Uses the nav bar height when the bar is showing, or when it exists with button navigation;
     * otherwise the fixed dimen. With enable false the bottom padding is 0, and the other sides
     * are kept.
     */
    open fun updBottomPadding(enable: Boolean = isBottomPaddingEnabled()) {
        var paddingDimen = 0
        if (!DeviceUtils.isNavBarGone(this)) {
            paddingDimen = if (DeviceUtils.isNavBarShowing(this)
                || (DeviceUtils.hasNavigationBar(window) && !DeviceUtils.isGestureNavEnabled(this))
            ) {
                DeviceUtils.getNavigationBarHeight(resources)
            } else {
                resources.getDimensionPixelSize(R.dimen.os_bottom_sheet_inset_bottom_nav_gone)
            }
        } else {
            paddingDimen = resources.getDimensionPixelSize(R.dimen.os_bottom_sheet_inset_bottom_nav_gone)
        }
        realContainer.setPadding(
            realContainer.paddingLeft,
            realContainer.paddingTop,
            realContainer.paddingRight,
            if (enable) paddingDimen else 0
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtils.setupWindow(window)
        // The default of 0 skips this, leaving the subclass to call setContentView itself.
        if (getLayoutResId() > 0) {
            setContentView(getLayoutResId())
        }
        initView()
        // Posted so the inset check runs after the decor view has been laid out; onResume repeats
        // it on every return.
        window.decorView.post(Runnable { refreshPadding() })
    }

    override fun onResume() {
        super.onResume()
        refreshPadding()
    }

    /**
     * prepareCollapse must run before collapse.
     */
    open fun collapsePanel() {
        val pannel = dragPanel
        pannel?.let { innerPanner ->
            innerPanner.prepareCollapse()
            innerPanner.collapse()
        }
    }

    fun closeDialog() {
        finish()
    }

    /**
     * Super is never called, so back never finishes the activity directly; when disabled, back
     * does nothing.
     */
    open override fun onBackPressed() {
        if (backPressEnabled) {
            collapsePanel()
        }
    }

    companion object
}
