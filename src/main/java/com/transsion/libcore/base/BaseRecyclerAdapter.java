/*
 * An adapter base that keeps one list of items, inflates a single layout for every row and leaves
 * filling each row to bindData. Click and long-click listeners are attached to each row's itemView
 * during binding.
 */
package com.transsion.libcore.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a live list of items, one layout per row, with item click and long-click
 * listeners.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListner {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListner {
        void onItemLongClick(View view, int position);
    }

    protected final Context context;
    private final List<T> data;
    private final int layoutId;
    protected OnItemClickListner onItemClickListner;
    protected OnItemLongClickListner onItemLongClickListner;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        // The list passed in is kept as it is, not copied, so later changes to it show after a
        // notify call; null becomes an empty list.
        this.data = data == null ? new ArrayList<>() : data;
        this.layoutId = layoutId;
    }

    protected abstract void bindData(BaseViewHolder holder, T item, int position);

    public List<T> getData() {
        return data;
    }

    public void replaceData(List<T> items) {
        // When items is the adapter's own list, clearing it first would empty it, so only the
        // notify runs; items must not be null.
        if (items != data) {
            data.clear();
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListner(OnItemClickListner listener) {
        onItemClickListner = listener;
    }

    public void setOnItemLongClickListner(OnItemLongClickListner listener) {
        onItemLongClickListner = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The listener is checked at bind time, so a listener set after a row is bound reaches
        // that row only when it binds again. The position is read at click time and can be
        // NO_POSITION (-1) once the row is gone.
        holder.itemView.setOnClickListener(onItemClickListner == null ? null
                : v -> onItemClickListner.onItemClick(v, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(onItemLongClickListner == null ? null : v -> {
            onItemLongClickListner.onItemLongClick(v, holder.getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        bindData(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
