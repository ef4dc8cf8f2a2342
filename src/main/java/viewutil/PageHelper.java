package viewutil;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Page settings of a list.
 */
public final class PageHelper {

    /** How many pages beyond the visible one a list prepares; nothing is prepared ahead here. */
    public static void setPageLimit(RecyclerView recyclerView, int limit) {
    }

    /**
     * Private, so the class only holds static methods.
     */
    private PageHelper() {
    }
}
