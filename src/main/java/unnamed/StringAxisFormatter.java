/*
 * Chart formatter that turns a value into a label by truncating it to an int index into the list.
 */
package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class StringAxisFormatter extends ValueFormatter {
    public List<String> items;
    public StringAxisFormatter(List<String> items) {
        this.items = items;
    }
    @Override
    public String getFormattedValue(float value) {
        // Example: 2.9 becomes index 2. An index outside the list throws
        // IndexOutOfBoundsException.
        return items.get((int) value);
    }
}
