/*
 * Wraps one android.hardware.Camera in a SurfaceView and keeps two flags that gate what may run.
 * surfaceReady follows the holder callbacks, and previewing follows startPreview, pausePreview,
 * close and takePicture. The preview starts only after both open() and surfaceCreated have
 * happened, in either order, so a startPreview that comes too early must be repeated, for example
 * from the viewCreated callback. Each setting method reads Camera.Parameters, changes one value
 * and writes them back. Surface events are passed on to the CameraViewCallback, if one is set.
 */
package app.payment.util;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.seldanex.feature.ocr.view.scan.camera.CameraView;

import java.util.ArrayList;
import java.util.List;

/**
 * 카드 인식 화면의 카메라 미리보기. 후면 카메라를 열어 이 Surface 에 미리보기를 띄우고, 초점/플래시/촬영을 맡는다.
 * 카메라가 없거나 열 수 없으면 각 동작은 false 를 돌려준다.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Null until open succeeds and again after close; every method checks it before touching the
     * camera.
     */
    private Camera camera;
    private CameraView.CameraViewCallback cameraCallback;
    /**
     * True between surfaceCreated and surfaceDestroyed; without it startPreview returns silently.
     */
    private boolean surfaceReady;
    /**
     * True from startPreview until pausePreview, close or takePicture; autoFocus and takePicture
     * refuse to run while it is false.
     */
    private boolean previewing;

    public CameraPreview(Context context) {
        super(context);
        // Registering itself as the holder callback is what keeps surfaceReady in step with the
        // surface.
        getHolder().addCallback(this);
    }

    public void setCameraCallback(CameraView.CameraViewCallback callback) {
        this.cameraCallback = callback;
    }

    public boolean isOpened() {
        return camera != null;
    }

    public void open() {
        // A second open keeps the camera already held instead of opening another.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is busy or cannot be reached,
            // and returns null when there is no back-facing camera; both cases end in cameraError.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (cameraCallback != null) {
                cameraCallback.cameraError();
            }
            return;
        }
        // Sets the display orientation at once, so a preview started later is already turned to
        // match the screen.
        updateDisplay((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
    }

    public void close() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        // Cleared even when no camera was open, so the flag can never outlive the camera.
        previewing = false;
    }

    public void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so this is the one method here that can throw instead of doing
            // nothing.
            throw new RuntimeException(e);
        }
        camera.startPreview();
        previewing = true;
    }

    public void pausePreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        // Cleared even when stopPreview was skipped, which makes repeated pauses harmless.
        previewing = false;
    }

    public void stop() {
        pausePreview();
    }

    public void startFocus() {
        autoFocus(null);
    }

    public boolean autoFocus(Camera.AutoFocusCallback callback) {
        // Camera.autoFocus needs a running preview; a RuntimeException from the driver is also
        // turned into false. A null callback, as in startFocus, means the outcome is not reported.
        if (camera == null || !previewing) {
            return false;
        }
        try {
            camera.autoFocus(callback);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 화면 좌표 (x, y) 주변에 초점을 맞춘다.
     */
    public boolean focus(float x, float y) {
        if (camera == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() <= 0) {
            // When the device offers no focus areas, plain autofocus on the whole frame is used.
            return autoFocus(null);
        }
        // Maps view pixels to the camera's -1000..1000 area space: on a 1080-wide view, x=540
        // gives 540/1080*2000-1000 = 0 (the centre) and x=0 gives -1000.
        int centerX = (int) (x / getWidth() * 2000) - 1000;
        int centerY = (int) (y / getHeight() * 2000) - 1000;
        // A 200-unit square around the point, clamped to the legal range; at x=0 the left edge
        // would be -1100, so it is cut to -1000 and the square narrows to 100.
        Rect area = new Rect(Math.max(-1000, centerX - 100), Math.max(-1000, centerY - 100),
                Math.min(1000, centerX + 100), Math.min(1000, centerY + 100));
        ArrayList<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(area, 1000));
        parameters.setFocusAreas(areas);
        camera.setParameters(parameters);
        return autoFocus(null);
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public boolean takePicture(Camera.PictureCallback callback) {
        if (camera == null || !previewing) {
            return false;
        }
        // Only the JPEG callback is given. The camera stops its preview after a picture, so
        // previewing is cleared and startPreview must be called again to resume.
        camera.takePicture(null, null, callback);
        previewing = false;
        return true;
    }

    /**
     * 미리보기 방향을 화면 회전에 맞춘다.
     */
    public boolean updateDisplay(WindowManager manager) {
        if (camera == null || manager == null) {
            return false;
        }
        int degrees;
        switch (manager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        // Rotation for a back camera. With sensor 90: portrait (0) gives 90, and rotation 270
        // gives (90-270+360)%360 = 180; adding 360 keeps the result from going negative.
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        return true;
    }

    public boolean setFocusMode(String mode) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        // An unsupported mode leaves the parameters unchanged.
        if (!parameters.getSupportedFocusModes().contains(mode)) {
            return false;
        }
        parameters.setFocusMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    public String getFocusMode() {
        return camera == null ? null : camera.getParameters().getFocusMode();
    }

    public void setFlash(boolean flash) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // Torch keeps the light on during the preview. The list is null when the camera has no
        // flash, and then nothing changes.
        String mode = flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public boolean setPictureSize(Camera.Size size) {
        if (camera == null || size == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureSize(size.width, size.height);
        camera.setParameters(parameters);
        return true;
    }

    public boolean setPreviewSize(Camera.Size size) {
        if (camera == null || size == null) {
            return false;
        }
        // The preview size is changed while the preview is stopped, and the preview is restarted
        // only if it was running before.
        boolean restart = previewing;
        pausePreview();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
        if (restart) {
            startPreview();
        }
        return true;
    }

    public Camera.Size getPictureSize() {
        return camera == null ? null : camera.getParameters().getPictureSize();
    }

    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public List<String> getSupportedFocusModes() {
        return camera == null ? null : camera.getParameters().getSupportedFocusModes();
    }

    public List<Camera.Size> getSupportedPictureSizes() {
        // Returns a new list, so the caller may change it.
        return camera == null ? null : new ArrayList<>(camera.getParameters().getSupportedPictureSizes());
    }

    public List<Camera.Size> getSupportedPreviewSizes() {
        return camera == null ? null : new ArrayList<>(camera.getParameters().getSupportedPreviewSizes());
    }

    /**
     * 목표 크기와 가로세로 비율이 가장 가까운 크기, 같으면 넓이가 더 가까운 크기.
     */
    public Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        // A zero height would divide by zero below.
        if (sizes == null || sizes.isEmpty() || height == 0) {
            return null;
        }
        float targetRatio = (float) width / height;
        long targetArea = (long) width * height;
        Camera.Size best = null;
        float bestRatioDiff = Float.MAX_VALUE;
        long bestAreaDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // For a 1920x1080 target (ratio 1.778), 1280x720 and 1920x1080 both have ratio
            // difference 0, and 1920x1080 wins on area difference 0; 640x480 (1.333) loses on
            // ratio. On a full tie the earlier size in the list is kept.
            float ratioDiff = Math.abs((float) size.width / size.height - targetRatio);
            long areaDiff = Math.abs((long) size.width * size.height - targetArea);
            if (ratioDiff < bestRatioDiff || (ratioDiff == bestRatioDiff && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return best;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before the callback, so a startPreview called from viewCreated goes through.
        surfaceReady = true;
        if (cameraCallback != null) {
            cameraCallback.viewCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (cameraCallback != null) {
            cameraCallback.viewChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before pausing, so no startPreview can attach to a dying surface. The camera
        // itself stays open until close is called.
        surfaceReady = false;
        pausePreview();
        if (cameraCallback != null) {
            cameraCallback.viewDestroyed();
        }
    }
}
