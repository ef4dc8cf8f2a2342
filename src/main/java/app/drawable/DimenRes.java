/*
 * Copies three R.dimen resource ids into static constants of a class that cannot be instantiated,
 * since its only constructor is private.
 */
package app.drawable;

import com.transsion.deskclock.R;

/**
 * Dimension resources the list item backgrounds read.
 */
public final class DimenRes {
    public static final int os_list_item_corners_radius = R.dimen.os_list_item_corners_radius;
    public static final int os_list_item_corners_radius_inset = R.dimen.os_list_item_corners_radius_inset;
    public static final int os_list_item_bg_inset_padding = R.dimen.os_list_item_bg_inset_padding;

    private DimenRes() {
    }
}
