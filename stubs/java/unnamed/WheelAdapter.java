// Stand-in for Android-PickerView's WheelAdapter: the items a WheelView turns through.
package unnamed;

public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);
}
