package city;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.clock.SelectedCityAdapter;
import com.transsion.widgetsrecanimation.animators.ElevationItemTouchCallback;

import editing.CityStore;
import scroll.ScrollController;

/**
 * Drag of the world-clock rows: moves stay within the list, and a drop after a move saves the
 * new order. Rows are deleted through their swipe menu, so the helper's own swipe stays off.
 */
public class CityItemTouchCallback extends ElevationItemTouchCallback {
    private final Context context;
    private final SelectedCityAdapter adapter;
    private int swipeMode;
    private int itemCount;
    private boolean moved;

    public CityItemTouchCallback(Context context, SelectedCityAdapter adapter, ScrollController scrollController) {
        super(context, adapter);
        this.context = context;
        this.adapter = adapter;
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int to = target.getAdapterPosition();
        // Targets outside [0, itemCount) are refused, including a holder with no adapter position
        // (-1). setItemCount must keep the count current; at 0 every move is refused.
        if (to < 0 || to >= itemCount) {
            return false;
        }
        // Records that the order changed, so a drag dropped without a move saves nothing.
        moved = true;
        return super.onMove(recyclerView, viewHolder, target);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        int mode = adapter.getMode();
        if (moved && (mode == 1 || mode == 4 || mode == 7)) {
            // In mode 4 the reload that follows keeps the list (and its selection) as it is.
            adapter.setModeAndDrag(false, 4);
            CityStore.getInstance().save(context, adapter.getCityList());
        }
        // Cleared after every drop, so each drag starts out unsaved.
        moved = false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe is on only when swipeMode is nonzero; the default 0 keeps it off.
        return swipeMode != 0 && super.isItemViewSwipeEnabled();
    }
}
