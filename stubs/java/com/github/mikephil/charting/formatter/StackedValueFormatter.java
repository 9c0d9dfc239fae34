// Stand-in for MPAndroidChart's StackedValueFormatter: labels each segment of a stacked bar, or the whole stack once.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;

public class StackedValueFormatter extends ValueFormatter {

    /** When true, only the top segment is labelled, with the sum of the stack. */
    public boolean drawWholeStack;
    public String suffix;
    public DecimalFormat format;

    public StackedValueFormatter(boolean drawWholeStack, String suffix, int decimals) {
        this.drawWholeStack = drawWholeStack;
        this.suffix = suffix;
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < decimals; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        format = new DecimalFormat(pattern.toString());
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + suffix;
    }

    @Override
    public String getBarStackedLabel(float value, BarEntry entry) {
        float[] vals = entry.getYVals();
        // MPAndroidChart reverses this flag: there false labels only the top segment with the sum,
        // true every segment.
        if (!drawWholeStack || vals == null) {
            return getFormattedValue(value);
        }
        return vals[vals.length - 1] == value ? getFormattedValue(entry.getY()) : "";
    }
}
