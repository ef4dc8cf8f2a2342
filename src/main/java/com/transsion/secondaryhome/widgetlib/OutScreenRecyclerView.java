/*
 * A RecyclerView subclass with no added behavior; its three constructors pass their arguments
 * straight to RecyclerView. The RemoteViews.RemoteView annotation marks it as a view type that
 * RemoteViews layouts may inflate.
 */
package com.transsion.secondaryhome.widgetlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
@RemoteViews.RemoteView
public class OutScreenRecyclerView extends RecyclerView {

    public OutScreenRecyclerView(Context context) {
        super(context);
    }

    public OutScreenRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutScreenRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
