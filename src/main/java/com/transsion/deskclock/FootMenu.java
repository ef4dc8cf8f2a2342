/*
 * Turns a menu resource into a row of equally wide text buttons and reports taps by position, not
 * by menu item id. inflateMenu must run before setItemEnabled has any child to act on. DeskClock
 * uses position 0 as its only action.
 */
package com.transsion.deskclock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * The bar of actions at the foot of the selection mode: one button per item of a menu resource.
 */
public class FootMenu extends LinearLayout {

    public interface OnItemClickListener {
        void onFootItemClick(int index);
    }

    private OnItemClickListener listener;

    public FootMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void inflateMenu(int menuRes) {
        removeAllViews();
        // The PopupMenu is never shown; it only supplies an empty Menu to inflate into.
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new android.view.MenuInflater(getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            // Each button captures its own position, so a tap on the first reports 0.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(menu.getItem(i).getTitle());
            item.setGravity(Gravity.CENTER);
            item.setMinHeight(getResources().getDimensionPixelSize(R.dimen.foot_menu_height));
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFootItemClick(index);
                }
            });
            // Zero width with weight 1 splits the row evenly, so three items each take a third.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setItemEnabled(int index, boolean enabled) {
        // An index past the last button is ignored.
        if (index < getChildCount()) {
            getChildAt(index).setEnabled(enabled);
            // Disabled buttons are dimmed to 40% opacity.
            getChildAt(index).setAlpha(enabled ? 1f : 0.4f);
        }
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
