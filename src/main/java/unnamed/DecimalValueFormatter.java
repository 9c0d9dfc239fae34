/*
 * Formats chart values with thousands grouping and exactly one decimal place, and adds the suffix
 * to formatted values and to positive non-X-axis labels.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class DecimalValueFormatter extends ValueFormatter {

    /**
     * Example: 1234.56 prints as 1,234.6, and 0 prints as 0.0.
     */
    public final DecimalFormat format = new DecimalFormat("###,###,###,##0.0");

    public String suffix;

    public DecimalValueFormatter(String suffix) {
        this.suffix = suffix;
    }

    // X 轴和非正数不加后缀
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        if (axis instanceof XAxis) {
            return format.format(value);
        }
        if (value > 0) {
            return format.format(value) + suffix;
        } else {
            return  format.format(value);
        }
    }

    @Override
    public String getFormattedValue(float value) {
        // Unlike axis labels, this always adds the suffix, so -2 with suffix "%" gives -2.0%.
        return format.format(value) + suffix;
    }
}
