package swipemenu;

import android.content.Context;

/**
 * One button of a swipe menu: a background colour and an icon.
 */
public class SwipeMenuItem {
    /**
     * Both hold resource ids and stay 0 until set.
     */
    private int background;
    private int icon;

    /** @param position the adapter position of the row the menu belongs to */
    public SwipeMenuItem(Context context, int position) {
    }

    /**
     * Takes a colour resource id, not a colour value, and getBackground returns it unchanged.
     */
    public void setBackground(int colorRes) {
        background = colorRes;
    }

    public void setIcon(int drawableRes) {
        icon = drawableRes;
    }

    public int getBackground() {
        return background;
    }

    public int getIcon() {
        return icon;
    }
}
