package scroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a list the controller that tracks the app bar above it.
 */
public final class ScrollHelper {

    /**
     * Each call returns a new controller, which starts expanded.
     */
    public static ScrollController attach(RecyclerView recyclerView, int type, boolean withAppBar) {
        return new ScrollController();
    }

    private ScrollHelper() {
    }
}
