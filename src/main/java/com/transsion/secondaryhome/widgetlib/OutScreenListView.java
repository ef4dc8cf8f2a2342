/*
 * A ListView subclass that adds no behavior of its own; each of its four constructors passes its
 * arguments unchanged to the matching ListView constructor. The RemoteViews.RemoteView annotation
 * allows RemoteViews layouts to inflate this view.
 */
package com.transsion.secondaryhome.widgetlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
@RemoteViews.RemoteView
public class OutScreenListView extends ListView {

    public OutScreenListView(Context context) {
        super(context);
    }

    public OutScreenListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutScreenListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OutScreenListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

}
