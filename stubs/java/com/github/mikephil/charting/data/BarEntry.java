// Stand-in for MPAndroidChart's BarEntry: a bar's value, or a stacked bar's segments whose sum is its y.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {

    public float[] yVals;
    public Drawable icon;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y);
        this.icon = icon;
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals;
    }

    public BarEntry(float x, float[] vals, Drawable icon) {
        this(x, vals);
        this.icon = icon;
    }

    private static float sum(float[] vals) {
        float total = 0f;
        if (vals != null) {
            for (float v : vals) {
                total += v;
            }
        }
        return total;
    }

    public float[] getYVals() {
        return yVals;
    }

    /** The lowest and highest points the bar reaches: negative segments stack down from zero. */
    public float[] getRange() {
        // MPAndroidChart keeps one Range per segment in getRanges, with getNegativeSum and
        // getPositiveSum; here one pair gives both sums.
        if (yVals == null) {
            return new float[]{Math.min(0f, y), Math.max(0f, y)};
        }
        float neg = 0f, pos = 0f;
        for (float v : yVals) {
            if (v < 0) {
                neg += v;
            } else {
                pos += v;
            }
        }
        return new float[]{neg, pos};
    }
}
