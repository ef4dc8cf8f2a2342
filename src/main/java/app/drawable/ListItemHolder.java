/*
 * Keeps the Context given to its constructor together with an initially empty list of views and an
 * enabled flag that starts as true.
 */
package app.drawable;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ListItemHolder {
    private final Context context;
    private final List<View> views = new ArrayList<>();
    private boolean enabled = true;

    public ListItemHolder(Context context) {
        this.context = context;
    }
}
