/*
 * Starts a listener on a sensor type at a given rate and handler, returning a boolean.
 * stopListening detaches that listener from the type.
 */
package unnamed;

import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Starts and stops listening to a device sensor of a given type.
 */
public interface SensorControl {
    boolean startListening(SensorEventListener listener, int deviceSensorType, int rate, Handler handler);

    void stopListening(SensorEventListener listener, int deviceSensorType);
}
