package com.transsion.deskclock.stopwatch;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list layout of the clock lists.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Offers only the Context constructor, which gives vertical items in adapter order.
     */
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
