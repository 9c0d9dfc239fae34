/*
 * Chooses the camera preview size, frame-rate range, flash mode and display rotation for the
 * android.hardware.Camera API. initCameraResolution must run first: it matches the screen size,
 * with axes swapped when the device is portrait, against the supported preview sizes. It stores
 * cameraResolution and displayResolution, and applyParameters later reads cameraResolution for the
 * preview size. applyParameters also picks the fps range closest to 60 fps and rotates the preview
 * to match the screen rotation and camera 0's mounting. The flash helpers pick the first supported
 * mode from a preference list before writing the parameters back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Collection;
import java.util.List;

/**
 * 相机参数设置
 */
public final class CameraConfigManager {
    public final Context context;
    /**
     * Preview size in the camera's own axis order, as matched in initCameraResolution; it stays
     * null until that method runs, so calling applyParameters earlier throws a
     * NullPointerException.
     */
    public Point cameraResolution;
    /**
     * The same size as cameraResolution, with width and height swapped in portrait so it matches
     * the on-screen orientation.
     */
    public Point displayResolution;

    public CameraConfigManager(Context context) {
        this.context = context;
    }


    public void initCameraResolution(Camera camera) {
        //屏幕尺寸
        Point screenResolution = DisplayUtils.getScreenSize(context);
        // A separate Point is filled so that the swap below leaves the object returned by
        // DisplayUtils unchanged.
        Point screenResolutionForCamera = new Point();
        //记录屏幕尺寸
        screenResolutionForCamera.x = screenResolution.x;
        screenResolutionForCamera.y = screenResolution.y;

        //竖屏时交换宽高
        if (DisplayUtils.isPortrait(context)) {
            // In portrait a 1080x1920 screen is matched against preview sizes as 1920x1080.
            screenResolutionForCamera.x = screenResolution.y;
            screenResolutionForCamera.y = screenResolution.x;
        }
        //自定义获取最合适相机分辨率的方法
        cameraResolution = findCameraResolution(camera.getParameters(), screenResolutionForCamera);
        if (DisplayUtils.isPortrait(context)) {
            // For example, a 1920x1080 camera size in portrait gives a 1080x1920 display
            // resolution.
            displayResolution = new Point(cameraResolution.y, cameraResolution.x);
        } else {
            // In landscape both fields refer to the same Point object.
            displayResolution = cameraResolution;
        }
    }


    /**
     * 获取最合适的相机分辨率
     *
     * @param parameters 相机相关参数
     * @param screenResolution 屏幕分辨率
     * @return
     */
    public static Point findCameraResolution(Camera.Parameters parameters, Point screenResolution) {
        //获取手机摄像头支持的分辨率
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();

        //根据当前屏幕尺寸来适配摄像头宽高
        Point cameraResolution = findClosestPreviewSize(rawSupportedSizes, screenResolution);

        //返回的宽度和高度应该是8的倍数....
        if (cameraResolution == null) {
            // Fallback when no usable size was found: clearing the low three bits rounds each axis
            // down to a multiple of 8, so 1925x1083 becomes 1920x1080.
            cameraResolution = new Point(
                    (screenResolution.x >> 3) << 3,
                    (screenResolution.y >> 3) << 3
            );
        }
        return cameraResolution;
    }


    /**
     * 从 rawSupportedSizes 集合里面找一个最合适当前屏幕的预览尺寸.....
     *
     * @param rawSupportedSizes  手机摄像头支持的分辨率集合
     * @param screenResolution   屏幕分辨率
     * @return   返回一个与屏幕分辨率宽高差值之和最小的尺寸
     */
    public static Point findClosestPreviewSize(List<Camera.Size> rawSupportedSizes,
                                               Point screenResolution) {

        //获取摄像头支持分辨率的集合 找出一个 与屏幕尺寸 最接近的....返回
        int bestX = 0;
        int bestY = 0;
        // The score is the sum of the absolute width and height differences, and the lowest wins.
        // For a 1920x1080 target, 1280x720 scores 1000 and 2048x1152 scores 200, so the second is
        // chosen. An exact match stops the search at once, and on equal scores the earlier size
        // wins.
        int diff = Integer.MAX_VALUE;
        for (Camera.Size supportedSize : rawSupportedSizes) {  //遍历摄像头支持的分辨率 ,
            int previewX = supportedSize.width;
            int previewY = supportedSize.height;
            int newDiff = Math.abs(previewX - screenResolution.x) + Math.abs(previewY - screenResolution.y);
            if (newDiff == 0) {
                bestX = previewX;
                bestY = previewY;
                break;
            } else if (newDiff < diff) {
                bestX = previewX;
                bestY = previewY;
                diff = newDiff;
            }
        }
        // Returns null for an empty list or when no size with positive dimensions was seen;
        // findCameraResolution then uses its rounded fallback.
        if (bestX > 0 && bestY > 0) {
            return new Point(bestX, bestY);
        }
        return null;
    }

    public void turnFlashOn(Camera camera) {
        setFlashMode(camera, true);
    }

    public void turnFlashOff(Camera camera) {
        setFlashMode(camera, false);
    }

    /**
     * When turning on, torch is preferred over on. If no desired mode is supported, flashMode
     * stays null and the parameters are written back unchanged.
     */
    public final void setFlashMode(Camera camera, boolean isOpenFlash) {
        //相机参数
        Camera.Parameters parameters = camera.getParameters();
        String flashMode;
        if (isOpenFlash) {
            //是否支持打开闪光灯
            flashMode = findSupportedValue(parameters.getSupportedFlashModes(),
                    Camera.Parameters.FLASH_MODE_TORCH,
                    Camera.Parameters.FLASH_MODE_ON);
        } else {
            //是否支持关闭闪光灯
            flashMode = findSupportedValue(parameters.getSupportedFlashModes(),
                    Camera.Parameters.FLASH_MODE_OFF);
        }
        if (null != flashMode) {
            //闪光灯:
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);
    }

    //得到显示用的分辨率
    public Point getDisplayResolution() {
        return displayResolution;
    }

    public static String findSupportedValue(Collection<String> supportedValues,
                                            String... desiredValues) {
        String result = null;
        // A null supported list yields null. Otherwise the result is the first desired value, in
        // argument order, that the list contains.
        if (null != supportedValues) {
            for (String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    result = desiredValue;
                    break;
                }
            }
        }
        return result;
    }

    public void applyParameters(Camera camera) {
        //set camera parameters
        Camera.Parameters parameters = camera.getParameters();

        //设置预览的相机大小
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        //获取手机支持帧率范围
        int[] range = findBestFpsRange(camera, 60.0f);
        //设置帧率
        if (null != range) {
            parameters.setPreviewFpsRange(
                    range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]
            );
        }

        //允许摄像头 旋转的角度:
        //这些代码的作用, 就是让实际预览的时候画面是矫正好的. 而不需要考虑预览的时候横竖屏的问题.
        int displayOffset = getDisplayOffset();
        // The orientation is set on the camera directly, not through the parameters object.
        camera.setDisplayOrientation(displayOffset);

        camera.setParameters(parameters);
    }

    public final int[] findBestFpsRange(Camera camera, float expectedFps) {
        int[] bestRange = null;
        int fpsDifference = Integer.MAX_VALUE;
        // 相机帧率范围以 fps*1000 为单位
        int expectedFpsFrames = (int) (expectedFps * 1000.0f);
        for (int[] range : camera.getParameters().getSupportedPreviewFpsRange()) {
            int deltaMaxFps = expectedFpsFrames - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            int deltaMinFps = expectedFpsFrames - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            int difference = Math.abs(deltaMinFps) + Math.abs(deltaMaxFps);
            if (difference < fpsDifference) {
                fpsDifference = difference;
                bestRange = range;
            }

        }
        return bestRange;
    }

    public final int getDisplayOffset() {
        //获取0号相机的信息
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Always reads camera 0's facing and orientation, whichever camera the caller has opened.
        Camera.getCameraInfo(0, info);

        //获取当前显示的角度:
        int rotation = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // With no window manager, no rotation is applied.
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        int displayRotation = display.getRotation();
        switch (displayRotation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                break;

        }
        // 计算摄像头应该要旋转的角度.
        int offset;
        // Front camera, mirrored: with orientation 270 and rotation 0, (270+0)%360=270, then
        // (360-270)%360 gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            //镜像
            offset = (info.orientation + rotation) % 360;
            offset = (360 - offset) % 360;
        } else {
            // Back camera: with orientation 90 and rotation 90, the result is (90-90+360)%360=0.
            // Adding 360 keeps the value non-negative before the modulo.
            offset = (info.orientation - rotation + 360) % 360;
        }
        return offset;
    }
}
