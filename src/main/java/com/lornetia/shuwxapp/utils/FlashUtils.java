/*
 * Switches the device's torch on and off, using CameraManager.setTorchMode on Android 6.0 and
 * later and the legacy Camera API in torch mode on older releases. torchOn records the state this
 * object last set, and turnOn, turnOff and toggle all decide from it, so changes made outside this
 * object go unseen.
 */
package com.lornetia.shuwxapp.utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class FlashUtils {

    public CameraManager cameraManager;
    public Context context;
    public Camera camera = null;
    public boolean torchOn = false;

    public FlashUtils(Context context) {
        // cameraManager stays null below Android 5.0; it is read only on 6.0 and later, so older
        // devices never touch it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }

        this.context = context;
    }

    /**
     * turn flash on
     */
    public void turnOn() {
        if (torchOn) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Targets camera id "0"; a failure is only logged, yet torchOn is still set to
                // true below.
                cameraManager.setTorchMode("0", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FeatureInfo[] availableFeatures;
            availableFeatures = context.getPackageManager().getSystemAvailableFeatures();
            // The legacy path lights the torch only when the flash feature is listed; without that
            // feature nothing happens, but torchOn is still set. The Camera is opened once and
            // kept, because releasing it in turnOff is what ends the light.
            for (FeatureInfo availableFeature : availableFeatures) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(availableFeature.name)) {
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                }
            }
        }
        torchOn = true;
    }

    /**
     * turn flash off
     */
    public void turnOff() {
        if (!torchOn) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager.setTorchMode("0", false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            // Clearing camera after release lets the next turnOn open it afresh.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
        torchOn = false;
    }

    /**
     * toggle flash between on and off state
     */
    public void toggle() {
        if (torchOn) {
            turnOff();
        } else {
            turnOn();
        }
    }

}
