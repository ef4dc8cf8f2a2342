/*
 * A mutable pair made of an integer index and a double value. The index is fixed at construction,
 * but the value can be replaced.
 */
package com.transsion.net;

class DayCouple {

    private int index;
    private double value;


    public DayCouple(int index, double value) {
        this.index = index;
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
