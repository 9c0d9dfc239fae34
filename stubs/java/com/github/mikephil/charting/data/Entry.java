// Stand-in for MPAndroidChart's Entry: one x/y value of a data set.
package com.github.mikephil.charting.data;

public class Entry {

    public float x;
    public float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + getY();
    }
}
