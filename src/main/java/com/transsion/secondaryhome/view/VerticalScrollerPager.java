/*
 * The vertical counterpart of ScrollerPager: a FrameLayout subclass marked RemoteViews.RemoteView,
 * so it may be declared in a RemoteViews layout, with no layout or scrolling code of its own. Its
 * listener setter only logs an error, so a listener set directly on this view is never stored or
 * called.
 */
package com.transsion.secondaryhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.transsion.secondaryhome.common.KolunKeep;

/**
 * 垂直方向滚动的Widget容器view
 * 需要滚动的内容view可以写在widget(.xml)中，也可以通过StandRemoteViews动态添加
 *  <com.transsion.secondaryhome.view.VerticalScrollerPager
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content"
 *         tools:layout_height="196dp" >
 *          ...
 *    </com.transsion.secondaryhome.view.VerticalScrollerPager>
 */
@RemoteViews.RemoteView
@KolunKeep
public class VerticalScrollerPager extends FrameLayout {
    public VerticalScrollerPager(Context context) {
        super(context);
    }

    /**
     * Only logs; the listener is neither kept nor invoked.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener){
        Log.e("kolun_secondaryHome_sdk", "VerticalScrollerPager.setOnPageChangeListener() method Local direct call is not supported!!!");
    }

    /**
     * Inflation from XML uses this (Context, AttributeSet) constructor, and the four-argument one
     * below requires API level 21 or higher.
     */
    public VerticalScrollerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollerPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalScrollerPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
