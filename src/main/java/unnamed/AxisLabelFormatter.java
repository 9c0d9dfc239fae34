/*
 * Turns an axis value into a label from a list: getFormattedValue() truncates the float to an int
 * index and returns the label at that index, or an empty string when the index lies outside the
 * list.
 */
package unnamed;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class AxisLabelFormatter extends ValueFormatter {
    public BarLineChartBase chart;
    public List<String> labels = new ArrayList<>();

    public AxisLabelFormatter() {
    }

    public AxisLabelFormatter(BarLineChartBase chart) {
        this.chart = chart;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String formatValue(float value) {
        // The cast truncates toward zero: 2.7 gives label 2, and -0.5 gives 0, the first label.
        int index = (int) value;
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }

    @Override
    public String getFormattedValue(float value) {
        return formatValue(value);
    }
}
