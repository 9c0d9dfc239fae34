/*
 * Formats chart numbers with thousands grouping and exactly two decimals, then adds a fixed
 * suffix. getFormattedValue always appends the suffix, while axis labels omit it in the cases
 * noted below.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class SuffixValueFormatter extends ValueFormatter {

    /**
     * In a locale that uses comma and period, 1234.5 becomes "1,234.50" and 0.004 becomes "0.00".
     */
    public final DecimalFormat format = new DecimalFormat("###,###,###,##0.00");
    public String suffix;

    public SuffixValueFormatter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // X-axis labels and values at or below zero get no suffix; getFormattedValue always appends it.
        if (axis instanceof XAxis) {
            return format.format(value);
        } else if (value > 0) {
            return format.format(value) + suffix;
        } else {
            return format.format(value);
        }
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + suffix;
    }

}
