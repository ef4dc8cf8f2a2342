/*
 * A ViewPager subclass with no added behavior, whose two constructors forward to ViewPager; the
 * RemoteView annotation lets RemoteViews layouts name it.
 */
package com.transsion.secondaryhome.widgetlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.viewpager.widget.ViewPager;

import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
@RemoteViews.RemoteView
public class OutScreenViewPager extends ViewPager {

    public OutScreenViewPager(Context context) {
        super(context);
    }

    public OutScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
