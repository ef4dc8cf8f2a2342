package prayer.calculation;

import android.content.Context;

/**
 * Made with the repository's context; the repository keeps it and calls nothing on it.
 */
public class CalculationHelper {

    /**
     * The context is not stored; constructing this has no effect.
     */
    public CalculationHelper(Context context) {
    }
}
