/*
 * Builds a vertical page with a title bar of back and close buttons as its first child and a
 * content view below it. Each addView records the child as contentView, clears the page, re-adds
 * the title bar and appends the child, so new content replaces the old. Button clicks go to the
 * optional listeners, and toggling the close button recomputes the title's margins.
 */
package com.transsion.widgetsbottomsheet.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.transsion.widgetsbottomsheet.databinding.OsBottomSheetTitleBinding
import com.transsion.widgetslib.util.DeviceUtils
import res.R

class OSPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    var closeClickListener: OnClickListener? = null
    var backClickListener: OnClickListener? = null
    var contentView: View? = null
        private set
    /**
     * Inflated once, and initViews re-adds the same root each time.
     */
    private val binding by lazy { OsBottomSheetTitleBinding.inflate(LayoutInflater.from(context)) }

    init {
        orientation = LinearLayout.VERTICAL
        initViews()
        setBackgroundColor(resources.getColor(R.color.os_altitude_secondary_color, null))
    }

    // Clears the page and puts the title bar back as the first child.
    private fun initViews() {
        // Also drops the previous content view.
        removeAllViews()
        // Bypasses this class's addView so the title bar never becomes contentView.
        super.addView(binding.root)

        binding.backButton.setOnClickListener { v -> onBackClicked(v) }
        binding.closeButton.setOnClickListener { v -> onCloseClicked(v) }
    }

    private fun onBackClicked(v: View?) {
        backClickListener?.onClick(v)
    }

    private fun onCloseClicked(v: View?) {
        closeClickListener?.onClick(v)
    }

    /**
     * Uses 16dp beside a visible button and 24dp where it is gone, so hiding close moves the end
     * margin from 16dp to 24dp.
     */
    private fun updateMargins() {
        val layoutParams = binding.titleContainer.layoutParams as LayoutParams
        if (binding.backButton.visibility == VISIBLE) {
            layoutParams.marginStart = DeviceUtils.dp2px(context, 16)
        } else {
            layoutParams.marginStart = DeviceUtils.dp2px(context, 24)
        }
        if (binding.closeButton.visibility == VISIBLE) {
            layoutParams.marginEnd = DeviceUtils.dp2px(context, 16)
        } else {
            layoutParams.marginEnd = DeviceUtils.dp2px(context, 24)
        }
        // Reassigning the params requests a layout so the margins apply.
        binding.titleContainer.layoutParams = layoutParams
    }

    override fun addView(child: View) {
        contentView = child
        initViews()
        super.addView(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        contentView = child
        initViews()
        super.addView(child, params)
    }

    fun setCloseIconVisibility(isVisible: Boolean) {
        binding.closeButton.visibility = if (isVisible) VISIBLE else GONE
        updateMargins()
    }
}
