package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that remembers its text watchers, so {@link #release()} can drop them all.
 */
public class ExtendedEditText extends EditText {

    private List<TextWatcher> watchers;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Called from the superclass constructor too, before the field initialisers ran.
        if (watchers == null) {
            watchers = new ArrayList<>();
        }
        // Adding the same watcher twice stores it twice. One removal drops only the first entry.
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        // The list stays null until the first watcher is added.
        if (watchers != null) {
            watchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    /** Removes the text watchers and the focus listener and gives up focus. */
    public void release() {
        if (watchers != null) {
            // Iterates over a copy because removeTextChangedListener() removes entries from
            // watchers.
            for (TextWatcher watcher : new ArrayList<>(watchers)) {
                removeTextChangedListener(watcher);
            }
        }
        setOnFocusChangeListener(null);
        clearFocus();
    }
}
