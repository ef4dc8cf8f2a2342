/*
 * Builds a vertical field from two views it creates itself: an ExtendedEditText with its
 * background removed, above a plain View used as the underline. The edit text's starting text
 * colour is kept at construction, so setErrorMode can switch between red and that colour.
 */
package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.transsion.deskclock.R;

/**
 * A text field with an underline: holds one {@link ExtendedEditText}. In error mode the underline
 * and the text turn red.
 */
public class OSMaterialEditText extends LinearLayout {

    private final ExtendedEditText editText;
    private final View underline;
    private final int textColor;

    public OSMaterialEditText(Context context) {
        this(context, null);
    }

    public OSMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new ExtendedEditText(context);
        editText.setBackground(null);
        // Read before any error colour is set, so this is the normal colour that
        // setErrorMode(false) brings back.
        textColor = editText.getCurrentTextColor();
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        underline = new View(context);
        // Gray is the normal state; setErrorMode(false) sets this same colour again.
        underline.setBackgroundColor(ContextCompat.getColor(context, R.color.os_gray_secondary_color));
        addView(underline, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.os_edit_text_underline_height)));
    }

    public ExtendedEditText getEditText() {
        return editText;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        editText.setPadding(left, top, right, bottom);
    }

    /**
     * The underline and the text change together; calling it again with the same value just sets
     * the same colours again.
     */
    public void setErrorMode(boolean error) {
        int red = ContextCompat.getColor(getContext(), R.color.os_red_basic_color);
        underline.setBackgroundColor(error ? red
                : ContextCompat.getColor(getContext(), R.color.os_gray_secondary_color));
        editText.setTextColor(error ? red : textColor);
    }
}
