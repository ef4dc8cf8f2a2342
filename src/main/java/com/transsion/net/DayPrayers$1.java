package com.transsion.net;

import java.util.Iterator;

class DayPrayers$1 implements Iterator<Prayer> {
    private int index;
    DayPrayers owner;

    @Override
    public Prayer next() {
        // Past six entries this throws, so check hasNext first.
        return owner.prayers[index++];
    }

    @Override
    public boolean hasNext() {
        return index < 6;
    }

    @Override
    public void remove() {
        // Only moves the cursor back. The array is unchanged.
        if (index > 0) {
            index--;
        }
    }
}
