// Stand-in for MPAndroidChart's ValueFormatter: turns axis and data values into the texts a chart draws.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    /** Charts ask this for every value text. Subclasses override it. */
    public String getFormattedValue(float value) {
        // MPAndroidChart's default returns String.valueOf(value) instead of this grouped
        // one-decimal format.
        return new DecimalFormat("#,##0.#").format(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    /** The text for one segment of a stacked bar. */
    public String getBarStackedLabel(float value, BarEntry entry) {
        return getFormattedValue(value);
    }

    /** The text for a slice; the value is a percent when the pie chart uses percent values. */
    public String getPieLabel(float value, PieEntry entry) {
        return getFormattedValue(value);
    }
}
