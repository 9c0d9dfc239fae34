/*
 * Registers and unregisters a SensorEventListener with the Android SensorManager, and always uses
 * the first sensor the manager lists for the requested type. startListening returns false when no
 * sensor of that type exists; otherwise it returns the manager's own result. stopListening does
 * nothing when no sensor of that type exists.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.List;

/**
 * Default implementation of the {@link SensorControl} delegate.
 */
public class SensorRegistrar implements SensorControl {

  public SensorRegistrar(SensorManager sensorManager) {
    this.sensorManager = sensorManager;
  }

  public final SensorManager sensorManager;

  @Override public void stopListening(SensorEventListener listener, int deviceSensorType) {
    List<Sensor> sensors = sensorManager.getSensorList(deviceSensorType);
    if (sensors.isEmpty()) return;
    try {
      sensorManager.unregisterListener(listener, sensors.get(0));
    } catch (Throwable t) {
      // Any throwable from unregistering is caught and only logged, so stopListening never passes
      // a failure to its caller.
      BindingLog.logWarning("Failed to unregister device sensor " + sensors.get(0).getName());
    }
  }

  @Override public boolean startListening(SensorEventListener listener, int deviceSensorType,
                                          int rate, Handler handler) {
    List<Sensor> sensors = sensorManager.getSensorList(deviceSensorType);
    if (sensors.isEmpty()) return false;
    return sensorManager.registerListener(listener, sensors.get(0), rate, handler);
  }
}
