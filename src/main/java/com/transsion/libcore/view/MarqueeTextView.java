/*
 * A single-line text view that scrolls its text as a marquee. Each constructor calls the parent
 * constructor first and then setAttr. isFocused always reports true, so the marquee runs without
 * real focus. The repeat count starts as endless.
 */
package com.transsion.libcore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    private int marqueeNum = -1;//无限循环滚动

    public MarqueeTextView(Context context) {
        super(context);
        setAttr();
    }

    /**
     * These settings run after the parent constructor, so they replace any ellipsize or line
     * settings read from XML attributes.
     */
    private void setAttr() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(marqueeNum);
        setSingleLine(true);
    }

    /**
     * 始终视为已获得焦点，使跑马灯持续滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * The new count is stored and applied straight away, so it also affects a marquee that is
     * already running.
     */
    public void setMarqueeNum(int marqueeNum) {
        this.marqueeNum = marqueeNum;
        setMarqueeRepeatLimit(marqueeNum);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttr();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttr();
    }
}
