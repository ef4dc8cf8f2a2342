/*
 * Holds Item wrappers whose layout resource also serves as the RecyclerView view type, so
 * onCreateViewHolder inflates the view type directly. setItems detaches the old items and attaches
 * the new ones. notifyChanged lets an item rebind its own row through the adapter it belongs to
 * now. Rows are inflated here, and onBindViewHolder writes no data into them.
 */
package com.transsion.deskclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each with a stable id and a layout of its own (the layout is its view type).
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One row: its value, its id, and the adapter that shows it. */
    public abstract static class Item<V> {
        public final V item;
        public final long id;
        /**
         * Set by setItems; while null, notifyChanged does nothing.
         */
        private ItemAdapter adapter;

        public Item(V item, long id) {
            this.item = item;
            this.id = id;
        }

        public abstract int getLayoutRes();

        public void onSaveState(Bundle outState) {
        }

        public void onRestoreState(Bundle savedState) {
        }

        /** Rebinds this item's row. */
        public void notifyChanged() {
            if (adapter != null) {
                // indexOf compares with equals, which is identity unless a subclass overrides it.
                // An item removed from the list gets -1 and is skipped.
                int index = adapter.items.indexOf(this);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    private final List<Item<?>> items = new ArrayList<>();

    public ItemAdapter() {
        // With stable ids, RecyclerView matches rows across notifyDataSetChanged by id, so each
        // item's id must be unique in the list.
        setHasStableIds(true);
    }

    public void setItems(List<? extends Item<?>> newItems) {
        // Old items are detached first, so one left out of the new list can no longer notify this
        // adapter. An item present in both lists is attached again below.
        for (Item<?> old : items) {
            old.adapter = null;
        }
        items.clear();
        items.addAll(newItems);
        for (Item<?> item : items) {
            item.adapter = this;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Items that share a layout share a view type, so their holders can be recycled for each
        // other.
        return items.get(position).getLayoutRes();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id, as getItemViewType returns.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is created.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
}
