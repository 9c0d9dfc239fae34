// Stand-in for MPAndroidChart's Highlight: which value of which data set is selected.
package com.github.mikephil.charting.highlight;

public class Highlight {

    /** The entry's x value; for a pie chart, the slice's index. */
    public float x;
    public float y;
    public int dataSetIndex;
    /** The segment of a stacked bar, or -1. */
    public int stackIndex = -1;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public Highlight(float x, float y, int dataSetIndex, int stackIndex) {
        this(x, y, dataSetIndex);
        this.stackIndex = stackIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getStackIndex() {
        return stackIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex + ", stackIndex: " + stackIndex;
    }
}
