// Stand-in for MPAndroidChart's Legend: where the colour keys of the data sets go and how they are spaced.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * These enums have only TOP/BOTTOM and LEFT/RIGHT; MPAndroidChart's alignment enums also have
     * CENTER.
     */
    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    public LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    public boolean drawInside;
    /** Sizes and spaces in dp. */
    public float formSize = 8f;
    public float formToTextSpace = 5f;
    public float xEntrySpace = 6f;
    public float yEntrySpace;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean enabled) {
        drawInside = enabled;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }
}
