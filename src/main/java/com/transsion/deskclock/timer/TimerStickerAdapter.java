/*
 * Binds a list of drawable ids to image cells and marks the cell at one position as selected;
 * changing the position redraws the whole list, so the previous cell loses its mark.
 */
package com.transsion.deskclock.timer;

import android.content.Context;
import android.widget.ImageView;

import com.transsion.deskclock.R;
import com.transsion.libcore.base.BaseRecyclerAdapter;
import com.transsion.libcore.base.BaseViewHolder;

import java.util.List;

/**
 * The grid of scene stickers; the selected sticker is shown in its selected state.
 */
public class TimerStickerAdapter extends BaseRecyclerAdapter<Integer> {

    /**
     * -1 matches no position, so no sticker shows as selected until one is set.
     */
    private int selectedPosition = -1;

    public TimerStickerAdapter(Context context, List<Integer> drawableIds, int layoutId) {
        super(context, drawableIds, layoutId);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(BaseViewHolder holder, Integer drawableId, int position) {
        ImageView sticker = (ImageView) holder.getView(R.id.iv_sticker);
        sticker.setImageResource(drawableId);
        sticker.setSelected(position == selectedPosition);
    }
}
