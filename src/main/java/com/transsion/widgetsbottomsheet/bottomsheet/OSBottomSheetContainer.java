package com.transsion.widgetsbottomsheet.bottomsheet;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.transsion.deskclock.R;

/**
 * Root of a bottom-sheet activity: a dimmed full-screen frame holding the {@link OSBottomSheetPanel}.
 * A tap outside the panel collapses it while cancelling on an outside touch is allowed.
 */
public class OSBottomSheetContainer extends FrameLayout {

    private boolean canceledOnTouchOutside = true;
    private final Rect panelRect = new Rect();

    public OSBottomSheetContainer(Context context) {
        this(context, null);
    }

    public OSBottomSheetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        OSBottomSheetPanel panel = findViewById(R.id.drag_panel);
        if (event.getAction() == MotionEvent.ACTION_UP && canceledOnTouchOutside && panel != null) {
            // The hit rect is in the parent's coordinates. These match this event only while the
            // panel is a direct child.
            panel.getHitRect(panelRect);
            if (!panelRect.contains((int) event.getX(), (int) event.getY())) {
                panel.prepareCollapse();
                panel.collapse();
            }
        }
        // Consumes every event, including ACTION_DOWN. Without that the container would never
        // receive the ACTION_UP checked above.
        return true;
    }
}
