// Stand-in for bga-qrcode's QRCodeView (the camera is a device): the "camera" sees the image file that the system property qrcode.image names, and each scan decodes it and reports the text to the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

public abstract class QRCodeView extends FrameLayout {
    public static final String IMAGE_PROPERTY = "qrcode.image";

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * This stub never calls this; the real view reports dark or light from its camera frames.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public final ScanBoxView scanBoxView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Delegate delegate;
    public File cameraImage;
    public boolean spotting;
    public boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Starts the camera: it opens when the setting names an image file. */
    public void startCamera() {
        String path = System.getProperty(IMAGE_PROPERTY);
        cameraImage = path == null || !new File(path).isFile() ? null : new File(path);
        if (cameraImage == null && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    /** Shows the scan box and starts looking for a code. */
    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(VISIBLE);
        startSpot();
    }

    /** Starts looking for a code: decodes the camera's next frame (100 ms on) and reports a found code. */
    public void startSpot() {
        spotting = true;
        // Makes one decode attempt only: if the image holds no code, spotting stays true but
        // nothing retries, whereas the real view keeps decoding camera frames until it finds a
        // code.
        handler.postDelayed(() -> {
            if (!spotting || cameraImage == null) return;
            String result = processData(cameraImage);
            if (result != null && delegate != null) {
                spotting = false;
                delegate.onScanQRCodeSuccess(result);
            }
        }, 100);
    }

    /** Stops the camera. */
    public void stopCamera() {
        spotting = false;
        cameraImage = null;
        scanBoxView.setVisibility(GONE);
    }

    /** Releases the view when its screen is destroyed. */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Turns the flashlight on. */
    public void openFlashlight() {
        flashlightOn = true;
    }

    /** Turns the flashlight off. */
    public void closeFlashlight() {
        flashlightOn = false;
    }

    /** The text of the code in the image, or null when none is found. */
    public abstract String processData(File image);
}
