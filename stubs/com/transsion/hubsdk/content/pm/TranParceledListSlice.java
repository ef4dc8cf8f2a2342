/*
 * Stand-in for the phone maker's OS list parcel (its integrated core, absent on stock Android),
 * in which its services answer lists. It carries the list it was made with.
 */
package com.transsion.hubsdk.content.pm;

import java.util.List;

public class TranParceledListSlice<T> {
    private final List<T> mList;

    public TranParceledListSlice(List<T> list) {
        mList = list;
    }

    public List<T> getList() {
        return mList;
    }
}
