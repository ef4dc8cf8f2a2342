package com.transsion.hubsdk.api.content.pm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list returned by the SDK where the platform returns a ParceledListSlice.
 */
public class TranParceledListSlice<T> {
    private final List<T> mList;

    public TranParceledListSlice(List<T> list) {
        // A null list becomes an empty mutable list, so getList never returns null.
        mList = list != null ? list : new ArrayList<>();
    }

    public static <T> TranParceledListSlice<T> emptyList() {
        // The list is immutable, so adding to this instance's getList() throws.
        return new TranParceledListSlice<>(Collections.<T>emptyList());
    }

    /**
     * The held list itself is returned, not a copy.
     */
    public List<T> getList() {
        return mList;
    }
}
