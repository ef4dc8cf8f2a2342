package com.transsion.widgetslistitemlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.transsion.deskclock.R;

/**
 * A clickable settings row: a title on the left, then a value text, and a switch or an arrow to a
 * new page on the right. The title, the value and whether the row has a switch come from XML.
 */
public class OSListItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView describeView;
    private final ImageView arrowView;
    private Switch switchView;

    public OSListItemView(Context context) {
        this(context, null);
    }

    public OSListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The row is clickable so it takes the touch and shows its pressed state.
        setClickable(true);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.os_list_item_min_height));
        int padding = getResources().getDimensionPixelSize(R.dimen.os_list_item_padding);
        setPadding(padding, 0, padding, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OSListItemView);
        CharSequence title = a.getText(R.styleable.OSListItemView_osItemTitle);
        CharSequence value = a.getText(R.styleable.OSListItemView_osItemValue);
        boolean showSwitch = a.getBoolean(R.styleable.OSListItemView_osItemShowSwitch, false);
        // Recycled once the three values are read, and the array is not used afterwards.
        a.recycle();

        titleView = new TextView(context);
        // These sizes are in sp.
        titleView.setTextSize(16);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.os_dialog_text_color));
        titleView.setText(title);
        // Width 0 with weight 1 on both the title and the value splits the leftover width equally
        // between them.
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        // The value shows whenever it has text.
        describeView = new TextView(context) {
            @Override
            public void setText(CharSequence text, BufferType type) {
                super.setText(text, type);
                // Visibility follows every setText call, so a null or empty value leaves no gap.
                setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
            }
        };
        describeView.setTextSize(14);
        describeView.setTextColor(ContextCompat.getColor(context, R.color.os_gray_secondary_color));
        describeView.setGravity(Gravity.END);
        describeView.setText(value);
        addView(describeView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.os_list_item_arrow);
        addView(arrowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (showSwitch) {
            switchView = new Switch(context);
            addView(switchView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A switch row hides the arrow, though setOpenNewPage(true) can show it again.
            arrowView.setVisibility(GONE);
        }
    }

    /** Shows or hides the arrow that marks a row opening a new page. */
    public void setOpenNewPage(boolean openNewPage) {
        arrowView.setVisibility(openNewPage ? VISIBLE : GONE);
    }

    /** The value text on the right of the title. */
    public TextView getViewDescribeTitle() {
        return describeView;
    }

    /** The row's switch, or null when the row has none. */
    public Switch getSwitch() {
        return switchView;
    }

    /** Measures the row again after its value text changed. */
    public void refreshDescribeVisibility() {
        // Recomputes visibility from the current text, for text changed without going through
        // setText.
        describeView.setVisibility(describeView.getText().length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }
}
