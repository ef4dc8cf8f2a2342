/*
 * Wraps the inflated os_bottom_sheet_title layout and looks up its back button, close button and
 * title container once, so callers reach them as fields.
 */
package com.transsion.widgetsbottomsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.transsion.deskclock.R;

/**
 * View binding of layout os_bottom_sheet_title, written by hand (the Maven build has no binding
 * generator).
 */
public final class OsBottomSheetTitleBinding {

    private final LinearLayout rootView;
    public final ImageView backButton;
    public final ImageView closeButton;
    public final View titleContainer;

    private OsBottomSheetTitleBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.titleContainer = rootView.findViewById(R.id.title_container);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OsBottomSheetTitleBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add getRoot() to a
        // container itself; the cast requires the layout's root to be a LinearLayout.
        return new OsBottomSheetTitleBinding((LinearLayout) inflater.inflate(R.layout.os_bottom_sheet_title, null, false));
    }
}
