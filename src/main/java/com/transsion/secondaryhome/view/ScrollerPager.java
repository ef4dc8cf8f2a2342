/*
 * A plain FrameLayout subclass marked RemoteViews.RemoteView, so it may be declared in a
 * RemoteViews layout; it adds no layout or scrolling code of its own. Its listener setter only
 * logs an error, so a listener set directly on this view is never stored or called.
 */
package com.transsion.secondaryhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.transsion.secondaryhome.common.KolunKeep;

/**
 * 二级Widget库专属 横向 可以滚动的容器view
 * 需要滚动的内容view可以写在widget(.xml)中，也可以通过StandRemoteViews动态添加
 *  <com.transsion.secondaryhome.view.ScrollerPager
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content"
 *         tools:layout_height="196dp" >
 *          ...
 *    </com.transsion.secondaryhome.view.ScrollerPager>
 */
@RemoteViews.RemoteView
@KolunKeep
public class ScrollerPager extends FrameLayout {
    public ScrollerPager(Context context) {
        super(context);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener){
        Log.e("kolun_secondaryHome_sdk", "ScrollerPager.setOnPageChangeListener() method Local direct call is not supported!!!");
    }

    /**
     * Layout inflation uses the (Context, AttributeSet) constructor, so it must remain for XML
     * declarations.
     */
    public ScrollerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor requires API level 21 or higher.
     */
    public ScrollerPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
