// Stand-in for MPAndroidChart's ComponentBase: what axes, legend, description and limit lines share.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {

    public boolean enabled = true;
    public int textColor = Color.BLACK;
    /** In dp. */
    public float textSize = 10f;
    public Typeface typeface;
    public float xOffset = 5f;
    public float yOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** The text size in pixels. */
    public float getTextSize() {
        return Utils.convertDpToPixel(textSize);
    }

    /**
     * The size is stored unclamped here; MPAndroidChart keeps it between 6 and 24 dp.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }
}
