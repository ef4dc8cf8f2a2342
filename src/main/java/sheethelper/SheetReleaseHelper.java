package sheethelper;

/**
 * Called when a bottom-sheet activity is destroyed to drop static references to it. The sheets in
 * this app keep none, so there is nothing to drop.
 */
public final class SheetReleaseHelper {

    private SheetReleaseHelper() {
    }

    /**
     * Keeps no state, so any number of calls gives the same result.
     */
    public static void release() {
    }
}
