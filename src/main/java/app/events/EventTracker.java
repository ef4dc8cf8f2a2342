package app.events;

import androidx.annotation.StringRes;

/**
 * Interface for recording usage events.
 */
public interface EventTracker {

    /**
     * @param category resource identifier for the category of the action being tracked
     * @param action resource identifier for the action being tracked
     * @param label resource identifier for the label, 0 when there is no applicable label
     */
    void track(@StringRes int category, @StringRes int action, @StringRes int label);

}
