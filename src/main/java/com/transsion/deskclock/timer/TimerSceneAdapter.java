/*
 * Shows a grid of timer scene presets; a SceneItem is either a real scene or the trailing "add"
 * item. Selecting, deleting and editing a row go through the private click handlers. Selecting and
 * deleting save the whole list to sceneStore under "key_scene_list" and then call
 * notifyDataSetChanged. The editVisible array holds one flag per position and decides which row
 * shows its edit/delete overlay. The constructor and replaceData allocate it to the data size, and
 * enterEditMode sets a single flag. Callers learn of add clicks and size changes through the two
 * listener interfaces set on this adapter.
 */
package com.transsion.deskclock.timer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.transsion.deskclock.R;
import com.transsion.libcore.base.BaseRecyclerAdapter;
import com.transsion.libcore.base.BaseViewHolder;

import analytics.Analytics;

import app.clock.util.ClockPrefs;
import app.clock.util.ScreenHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import data.DataModel;
import model.SceneItem;

import fold.FoldEventSender;

public class TimerSceneAdapter extends BaseRecyclerAdapter<SceneItem> {

        /**
         * bindData indexes this array with SceneItem.getIconIndex(), so its order must match the
         * stored index values 0 to 5.
         */
        private Integer[] sceneIcons = {
                R.drawable.timer_scene_selector_default,
                R.drawable.timer_scene_selector_meeting,
                R.drawable.timer_scene_selector_nap,
                R.drawable.timer_scene_selector_exercise,
                R.drawable.timer_scene_selector_focus_on,
                R.drawable.timer_scene_selector_work,
        };
        /**
         * A scene whose nameId is not -1 takes its name from this resource array; otherwise its
         * own stored name is shown.
         */
        private String[] sceneNames;
        final static CharSequence timeFormat = "HH:mm:ss";
        private OnAddClickListener onAddListener;
        private OnSizeChangedListener onSizeListener;
        private Context context;

        public boolean isBinding = false;

        private boolean[] editVisible;

        ClockPrefs sceneStore;

        public TimerSceneAdapter(Context context, List<SceneItem> dataInfos, int layoutId, ClockPrefs sceneStore) {
            super(context, dataInfos, layoutId);
            this.context = context;
            // Sized to the initial list so that bindData can index it by position.
            editVisible = new boolean[dataInfos.size()];
            this.sceneStore = sceneStore;
            sceneNames = context.getResources().getStringArray(R.array.timer_array_scene_name);
        }

        private void onAddClicked(final int position, View view) {
            onAddListener.onAddClick(view, position);
        }

        private void onEditClicked(final SceneItem data, final int position, View view) {
            // An analytics event is logged only when the icon index is 0 to 5, carrying that index
            // as text (icon 2 logs "2"). The edit activity then receives the row position as
            // "scene_item".
            for (int i = 0; i < sceneIcons.length; i++) {
                if (data.getIconIndex() == i) {
                    Bundle bundle = new Bundle();
                    bundle.putString("timer_id", String.valueOf(i));
                    Analytics.logEvent("edit_timer_cl", 883460000061L, bundle);
                }
            }
            final Intent intent = new Intent();
            intent.putExtra("scene_item", position);
            intent.setClass(context, TimerSceneEditActivity.class);
            ScreenHelper.startActivitySafely(context, intent);
        }

        private void onDeleteClicked(final SceneItem data, final int position, View view) {
            for (int i = 0; i < sceneIcons.length; i++) {
                if (data.getIconIndex() == i) {
                    Bundle bundle = new Bundle();
                    bundle.putString("timer_id", String.valueOf(i));
                    Analytics.logEvent("del_timer_cl", 883460000060L, bundle);
                }
            }
            // An add item is appended at the end before removing. For six scenes with no add item,
            // deleting index 2 first makes seven entries, then leaves five scenes plus the add
            // item. Appending at the end keeps position pointing at the same row.
            if (!getData().get(getData().size() - 1).isAddItem()) {
                SceneItem addItem = new SceneItem();
                addItem.setAddItem(true);
                getData().add(addItem);
            }
            getData().remove(position);
            clearEditState();
            // Runs after the removal, so the listener receives the new size including the add
            // item.
            if (onSizeListener != null) {
                onSizeListener.onSizeChanged(getData().size());
            }
            sceneStore.putList("key_scene_list", getData());
            notifyDataSetChanged();
            FoldEventSender.getInstance().sendEvent(context, 10);
        }

        private void onItemSelected(final int position, View view) {
            // Only one scene can be selected: every flag is cleared, the chosen one is set, and
            // the list is saved before the click listener runs.
            clearEditState();
            for (int i = 0, l = getData().size(); i < l; i++) {
                getData().get(i).setSelected(false);
            }
            getData().get(position).setSelected(true);
            sceneStore.putList("key_scene_list", getData());
            onItemClickListner.onItemClick(view, position);
            notifyDataSetChanged();
        }

        private String formatTime(int hour, int minute, int sec) {
            // Sets the time zone of the calendar DataModel returns to UTC and then sets only the
            // clock fields. Formatting reads those fields, so hour 1, minute 5, second 9 becomes
            // "01:05:09".
            Calendar calendar = DataModel.getDataModel().getCalendar();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, sec);
            return DateFormat.format(timeFormat, calendar).toString();
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        protected void bindData(BaseViewHolder holder, final SceneItem data, final int position) {
            isBinding = false;
            if (data.isAddItem()) {
                holder.getView(R.id.ll_scene_timer).setVisibility(View.GONE);
                holder.getView(R.id.iv_scene_add).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_scene_timer).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_scene_add).setVisibility(View.GONE);
                holder.setImage(R.id.iv_scene_icon, sceneIcons[data.getIconIndex()]);
                int sceneNameIdx = data.getNameId();
                // A nameId of -1 marks a custom name.
                if (sceneNameIdx != -1) {
                    holder.setText(R.id.tv_scene_name, sceneNames[sceneNameIdx]);
                } else {
                    holder.setText(R.id.tv_scene_name, data.getName());
                }
                holder.setText(R.id.tv_scene_time, formatTime(data.getHour(), data.getMinutes(), data.getSecond()));

                // The selection state is copied to the container and to each child so that each
                // one's selector drawable can react.
                holder.getView(R.id.ll_scene_timer).setSelected(data.isSelected());
                holder.getView(R.id.iv_scene_icon).setSelected(data.isSelected());
                holder.getView(R.id.tv_scene_name).setSelected(data.isSelected());
                holder.getView(R.id.tv_scene_time).setSelected(data.isSelected());
            }
            // Because the add icon's visibility was just set above, this shows the edit overlay
            // only for a non-add row that is in edit mode.
            if (editVisible[position] && holder.getView(R.id.iv_scene_add).getVisibility() == View.GONE) {
                holder.getView(R.id.ll_scene_edit).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_scene_edit).setVisibility(View.GONE);
            }
            // Each listener captures the position at bind time, which is why structural changes
            // call notifyDataSetChanged to rebind them.
            holder.getView(R.id.iv_scene_add).setOnClickListener(v -> onAddClicked(position, v));
            holder.getView(R.id.iv_scene_edit).setOnClickListener(v -> onEditClicked(data, position, v));
            holder.getView(R.id.iv_scene_delete).setOnClickListener(v -> onDeleteClicked(data, position, v));
            if (holder.getView(R.id.iv_scene_add).getVisibility() == View.GONE) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the click listener set below
                        // does not also fire.
                        onItemLongClickListner.onItemLongClick(v, position);
                        return true;
                    }
                });
            }
            holder.itemView.setOnClickListener(v -> onItemSelected(position, v));
        }

        public void clearEditState() {
            // Arrays of zero or one flag are left as they are.
            if (editVisible != null && editVisible.length > 1) {
                Arrays.fill(editVisible, false);
            }
        }

        /**
         * Any earlier overlay is cleared first, so at most one row shows edit controls after this
         * call.
         */
        public void enterEditMode(int position) {
            clearEditState();
            editVisible[position] = true;
            notifyDataSetChanged();
        }

        public void setOnAddListener(OnAddClickListener onAddListener) {
            this.onAddListener = onAddListener;
        }

        public void setOnSizeListener(OnSizeChangedListener onSizeListener) {
            this.onSizeListener = onSizeListener;
        }

        public interface OnAddClickListener {
            void onAddClick(View v, int position);
        }

        public interface OnSizeChangedListener {
            void onSizeChanged(int size);
        }

        @Override
        public void replaceData(List<SceneItem> data) {
            // The flags are reallocated before the base class swaps in the data, so positions
            // bound afterwards index an array sized to the new list.
            editVisible = new boolean[data.size()];
            super.replaceData(data);
        }
}
