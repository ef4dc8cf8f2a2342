/*
 * Callback contract for page scroll, selection and scroll-state changes. onPageScrollStateChanged
 * receives one of the three state values: 0 for idle, 1 for dragging, 2 for settling.
 */
package com.transsion.secondaryhome.view;

import androidx.annotation.Px;

import com.transsion.secondaryhome.common.KolunKeep;

/**
 * 对应 ViewPager.OnPageChangeListener
 * 在ScrollerPager或者VerticalScrollerPager 进行Page Select Scroll 等场景回调接口
 */

@KolunKeep
public interface OnPageChangeListener {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;


    void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
