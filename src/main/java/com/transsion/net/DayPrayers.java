package com.transsion.net;

import java.util.Iterator;

/**
 * Holds exactly six Prayer objects, all created at construction. It gives the first and last
 * prayer, enables or disables all of them at once, and prints them one per line. getPrayers
 * returns the live array, so changes made through it change this object.
 */
public class DayPrayers {

    Prayer prayers[] = new Prayer[6];

    public DayPrayers() {
        for (int i = 0; i < 6; i++) {
            prayers[i] = new Prayer();
        }
    }

    public Prayer getFirstPrayer() {
        return prayers[0];
    }


    public Prayer[] getPrayers() {
        return prayers;
    }


    public Prayer getLastPrayer() {
        return prayers[5];
    }

    void setAllEnabled(boolean enabled) {
        for (int i = 0; i < 6; i++) {
            prayers[i].setEnabled(enabled);

        }
    }

    @Override
    public String toString() {
        String val = "";
        for (int i = 0; i < 6; i++) {
            // Every entry, the last one included, is followed by a newline.
            val = val + prayers[i].toString()+"\n";

        }
        return val;
    }

    /**
     * This steps through owner's prayers from index 0 to 5. owner has no constructor to set it, so
     * it must be assigned before next is called. remove only moves the index back one step and
     * leaves the array unchanged.
     */
    static class PrayerIterator implements Iterator<Prayer> {
        private int index;
        DayPrayers owner;

        @Override
        public Prayer next() {
            return owner.prayers[index++];
        }

        @Override
        public boolean hasNext() {
            return index < 6;
        }

        @Override
        public void remove() {
            if (index > 0) {
                index--;
            }
        }
    }
}
