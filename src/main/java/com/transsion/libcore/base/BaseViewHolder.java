/*
 * Holds one row's views and caches each child found by id, so repeated binds avoid walking the
 * view tree.
 */
package com.transsion.libcore.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that finds each child view once.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id that findViewById does not find is stored as null, so it is searched for again on
        // the next call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller uses the result.
        return (T) view;
    }

    public void setImage(int id, int drawableRes) {
        ((ImageView) getView(id)).setImageResource(drawableRes);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }
}
