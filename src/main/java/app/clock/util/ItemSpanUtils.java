package app.clock.util;

public class ItemSpanUtils {

    // Determine the span size for an item based on its position
    public static int getItemSpan(int position, int spanCount) {
        // With spanCount 2, item 0 spans 3 and the others 4. With 3 or more, item 0 spans 3, the
        // last spans 4 and the rest 2; for example, 4 gives 3,2,2,4. Zero or negative gives 1.
        if (spanCount == 1) {
            return 1;
        } else if (spanCount == 2) {
            return (position == 0) ? 3 : 4;
        } else if (spanCount >= 3) {
            if (position == 0) {
                return 3;
            } else if (position == spanCount - 1) {
                return 4;
            } else {
                return 2;
            }
        } else {
            return 1;  // Default case
        }
    }
}
