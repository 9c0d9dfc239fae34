/*
 * Wheel items are the integers minValue through maxValue: 1 to 12 gives 12 items, index 3 gives 4,
 * and an index out of range gives 0.
 */
package unnamed;

public class NumberWheelAdapter implements WheelAdapter {

	public int maxValue;
	public int minValue;
	
	public NumberWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
	
	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public Object getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return minValue + index;
		}
		return 0;
	}
}
