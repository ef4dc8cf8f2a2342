package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container a {@link DampingRefreshHeader} refreshes; its listener hears of a refresh.
 */
public class OSDampingLayout extends FrameLayout {

    /**
     * RefreshListener declares no methods, so implementers have nothing to override.
     */
    public interface RefreshListener {
    }

    public OSDampingLayout(Context context) {
        super(context);
    }

    public OSDampingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
