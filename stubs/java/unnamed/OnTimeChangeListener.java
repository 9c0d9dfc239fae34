// Stand-in for Android-PickerView's OnTimeSelectChangeListener: told the date each time a wheel of the time picker settles.
package unnamed;

import java.util.Date;

public interface OnTimeChangeListener {

    void onTimeChanged(Date date);
}
