// Stand-in for MPAndroidChart's PercentFormatter: one decimal and a percent sign.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    public final DecimalFormat format = new DecimalFormat("###,###,##0.0");
    /** When given, slices show a percent only while the chart uses percent values. */
    public PieChart pieChart;

    public PercentFormatter() {
    }

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }

    @Override
    public String getPieLabel(float value, PieEntry entry) {
        if (pieChart != null && !pieChart.usePercentValues) {
            return format.format(value);
        }
        return getFormattedValue(value);
    }
}
