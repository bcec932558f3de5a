/*
 * Hosts a camera preview and a guide overlay as two children of a relative layout, and sizes and
 * centres both to the camera frame's aspect ratio inside the view. The preview reports its events
 * through an internal callback. On the first successful view creation, that callback picks a
 * picture size and a matching preview size, then forwards each event to an optional outside
 * callback. Most public methods delegate to the preview or overlay and return false or null once
 * detachment has removed them. Captured picture bytes are decoded into an ARGB_8888 bitmap before
 * they reach the caller's PictureCallback.
 */
package com.seldanex.feature.ocr.view.scan.camera;

import app.payment.util.CameraPreview;
import app.payment.util.GuideOverlay;
import app.payment.util.StaticXorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.List;

public class CameraView extends RelativeLayout {

    /**
     * Listener for camera and surface events, which the preview fires through internalCallback.
     */
    public interface CameraViewCallback {
        void cameraError();

        void viewChanged(int width, int height);

        void viewCreated();

        void viewDestroyed();
    }

    /**
     * Receives the decoded bitmap together with the camera; the bitmap is null when decoding ran
     * out of memory.
     */
    public interface PictureCallback {
        void onPictureTaken(Bitmap bitmap, Camera camera);
    }

    /**
     * A picture size must exceed this many pixels (width times height) to be chosen: 1920x1080 =
     * 2,073,600 qualifies, but 1600x1200 = 1,920,000 does not.
     */
    private static final int MIN_PICTURE_AREA = 2000000;
    private CameraPreview cameraPreview;
    private CameraViewCallback cameraViewCallback;
    private GuideOverlay guideView;
    /**
     * Registered with the preview in setupChildViews; relays each event to cameraViewCallback when
     * one is set, and viewCreated resolves sizes first.
     */
    private final CameraViewCallback internalCallback = new CameraViewCallback() {
        @Override
        public void cameraError() {
            if (cameraViewCallback != null) {
                cameraViewCallback.cameraError();
            }
        }

        @Override
        public void viewChanged(int width, int height) {
            if (cameraViewCallback != null) {
                cameraViewCallback.viewChanged(width, height);
            }
        }

        @Override
        public void viewCreated() {
            // Size selection succeeds once at most; a failure, such as no supported sizes yet, is
            // retried on the next viewCreated.
            if (!sizeResolved) {
                sizeResolved = selectPictureSize();
            }
            if (cameraViewCallback != null) {
                cameraViewCallback.viewCreated();
            }
        }

        @Override
        public void viewDestroyed() {
            if (cameraViewCallback != null) {
                cameraViewCallback.viewDestroyed();
            }
        }
    };
    private PictureCallback pictureCallback;
    /**
     * Becomes true after selectPictureSize succeeds, so sizes are not chosen again each time the
     * surface is recreated.
     */
    private boolean sizeResolved = false;

    /**
     * Fits the camera frame into the view with its aspect ratio kept, centres it, gives the
     * overlay and the preview the same rectangle, and scales the overlay from camera pixels to
     * laid-out pixels.
     */
    private void layoutPreview(int viewWidth, int viewHeight, int cameraWidth, int cameraHeight) {
        int cam_wid = cameraWidth;
        int cam_hig = cameraHeight;
        int orientation = 0;
        // Without a context the rotation stays 0, which matches ROTATION_0.
        if (getContext() != null)
            orientation = ((WindowManager) getContext().getSystemService(StaticXorDecoder.decode("")))
                    .getDefaultDisplay().getRotation();
        // In both branches the camera sides are swapped only when the view is taller than wide, so
        // a 1280x720 camera size becomes 720x1280 for a portrait view.
        if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) {
            if (viewWidth < viewHeight) {
                cam_wid = cameraHeight;
                cam_hig = cameraWidth;
            }
        } else if (viewWidth < viewHeight) {
            cam_wid = cameraHeight;
            cam_hig = cameraWidth;
        }
        // onLayout passes 0,0 before a preview size exists; falling back to the view size makes
        // the frame fill the whole view and keeps the ratios below from dividing by zero.
        if (cam_wid == 0) {
            cam_wid = viewWidth;
        }
        if (cam_hig == 0) {
            cam_hig = viewHeight;
        }

        float ratio_src = ((float)cam_wid / cam_hig);
        float ratio_dst = ((float)viewWidth / viewHeight);
        int dst_wid = viewWidth;
        int dst_hig = viewHeight;
        // Example: for a 1080x1920 view and a 720x960 camera frame, ratio_src 0.75 exceeds
        // ratio_dst 0.5625, so the height becomes 1080/0.75 = 1440 and top = (1920-1440)/2 = 240.
        if (ratio_src > ratio_dst) {
            dst_hig = (int)((float)dst_wid / ratio_src);
        } else {
            dst_wid = (int)((float)dst_hig * ratio_src);
        }

        int left = (viewWidth - dst_wid) / 2;
        int top = (viewHeight - dst_hig) / 2;
        guideView.layout(left, top, left + dst_wid, top + dst_hig);
        Matrix matrix = new Matrix(guideView.getMatrix());
        // setScale replaces the copied matrix values with a pure scale; in the 1080x1440 example
        // both axes get 1080/720 = 1.5.
        matrix.setScale(((float)dst_wid / cam_wid), ((float)dst_hig / cam_hig));
        guideView.setMatrix(matrix);
        cameraPreview.layout(left, top, left + dst_wid, top + dst_hig);
    }

    /**
     * The preview is added first so the overlay draws above it; the black background shows in the
     * margins left by layoutPreview.
     */
    private void setupChildViews(Context context) {
        cameraPreview = new CameraPreview(context);
        addView(cameraPreview);
        cameraPreview.setCameraCallback(internalCallback);
        guideView = new GuideOverlay(context);
        addView(guideView);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Returns false when no picture sizes are available or when either setter fails, which leaves
     * sizeResolved false so the selection is retried.
     */
    private boolean selectPictureSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        List<Camera.Size> list = getSupportedPictureSizes();
        if (list == null) {
            return false;
        }
        if (list.size() <= 0) {
            return false;
        }
        float ratio_dst;
        // The display ratio is width/height in landscape and height/width otherwise, so it can be
        // compared with camera sizes given as width/height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ratio_dst = ((float)width / height);
        } else {
            ratio_dst = ((float)height / width);
        }
        float target_area = Float.MAX_VALUE;
        float ratio_diff = Float.MAX_VALUE;
        int selected = 0;
        Camera.Size first_size = list.get(0);
        float first_area = first_size.width * first_size.height;
        Camera.Size last_size = list.get(list.size() - 1);
        // When the last entry is larger than the first, the list returned by
        // getSupportedPictureSizes is reversed in place so that it starts with the larger sizes.
        if (first_area < (last_size.width * last_size.height)) {
            Collections.reverse(list);
        }

        // smallest size above the minimum area, preferring the closest aspect ratio to the display
        for (int index = 0; index < list.size(); index++) {
            Camera.Size size = list.get(index);
            float cur_wid = size.width;
            float cur_hig = size.height;
            float cur_area = cur_wid * cur_hig;
            // target_area drops to each qualifying area even when the ratio is worse. For a 1.777
            // display and a descending list, 4000x3000 (diff 0.44) is taken first, then 3840x2160
            // (diff 0) replaces it. After that, 2560x1920 (diff 0.44) is not selected but still
            // lowers target_area.
            if (cur_area > MIN_PICTURE_AREA && cur_area < target_area) {
                float cur_diff = Math.abs(ratio_dst - ((float)cur_wid / cur_hig));
                if (cur_diff <= ratio_diff) {
                    ratio_diff = cur_diff;
                    selected = index;
                }
                target_area = cur_area;
            }
        }

        // If no size exceeds MIN_PICTURE_AREA, index 0 stays selected, which is the first entry
        // after the reordering.
        Camera.Size std = list.get(selected);
        boolean result = setPictureSize(std);
        // The preview size is set only after the picture size succeeds; it is the size the preview
        // judges optimal for the chosen picture dimensions, and setting it also lays out the
        // children again.
        if (result)
            result = setPreviewSize(getOptimalSize(getSupportedPreviewSizes(), std.width, std.height));

        return result;
    }

    /**
     * Each wrapper below checks whether onDetachedFromWindow has cleared the child and, if so,
     * returns false or null or does nothing.
     */
    public void stopPreview() {
        if (cameraPreview != null)
            cameraPreview.stop();
    }

    public boolean focusAt(float x, float y) {
        if (cameraPreview == null) {
            return false;
        }
        return cameraPreview.focus(x, y);
    }

    public boolean autoFocus(Camera.AutoFocusCallback callback) {
        if (cameraPreview == null) {
            return false;
        }
        return cameraPreview.autoFocus(callback);
    }

    public boolean setPreviewCallback(Camera.PreviewCallback preview_callback) {
        if (cameraPreview == null) {
            return false;
        }
        cameraPreview.setPreviewCallback(preview_callback);
        return true;
    }

    public boolean setPictureSize(Camera.Size size) {
        if (cameraPreview == null) {
            return false;
        }
        return cameraPreview.setPictureSize(size);
    }

    public boolean updateDisplay(WindowManager manager) {
        if (cameraPreview == null) {
            return false;
        }
        return cameraPreview.updateDisplay(manager);
    }

    /**
     * The caller's callback is stored so cameraPictureCallback can pass it the decoded bitmap; a
     * later call replaces the stored callback.
     */
    public boolean takePicture(PictureCallback callback) {
        if (cameraPreview == null) {
            return false;
        }
        pictureCallback = callback;
        return cameraPreview.takePicture(cameraPictureCallback);
    }

    public boolean setFocusMode(String mode) {
        if (cameraPreview == null) {
            return false;
        }
        return cameraPreview.setFocusMode(mode);
    }

    public void hideGuide() {
        if (guideView != null)
            guideView.hide();
    }

    public boolean isCameraOpened() {
        if (cameraPreview == null) {
            return false;
        }
        return cameraPreview.isOpened();
    }

    /**
     * size must be non-null because its fields are read for the layout before the size is handed
     * to the camera, and the layout uses the current view dimensions.
     */
    public boolean setPreviewSize(Camera.Size size) {
        if (cameraPreview == null) {
            return false;
        }
        layoutPreview(getWidth(), getHeight(), size.width, size.height);
        return cameraPreview.setPreviewSize(size);
    }

    /**
     * Does nothing when no PictureCallback is set. An OutOfMemoryError during decoding is caught,
     * so the callback still runs, with a null bitmap.
     */
    private Camera.PictureCallback cameraPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (pictureCallback != null) {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                try {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    bitmap = null;
                }
                pictureCallback.onPictureTaken(bitmap, camera);
            }
        }
    };

    /**
     * Pauses the preview before closing the camera and then hides the preview; startCamera opens
     * the camera and shows the preview again.
     */
    public void releaseCamera() {
        if (cameraPreview != null) {
            cameraPreview.pausePreview();
            cameraPreview.close();
            cameraPreview.setVisibility(GONE);
        }
    }

    public void showGuide() {
        if (guideView != null)
            guideView.show();
    }

    /**
     * The camera is opened and the preview made visible before the preview and focus start; a
     * RuntimeException from either start is reported to cameraViewCallback.
     */
    public void startCamera() {
        if (cameraPreview != null) {
            cameraPreview.open();
            cameraPreview.setVisibility(VISIBLE);
            try {
                cameraPreview.startPreview();
                cameraPreview.startFocus();
            } catch (RuntimeException exception) {
                exception.printStackTrace();
                cameraViewCallback.cameraError();
            }
        }
    }

    public String getFocusMode() {
        if (cameraPreview == null) {
            return null;
        }
        return cameraPreview.getFocusMode();
    }

    public Camera.Size getOptimalSize(List<Camera.Size> list, int width, int height) {
        if (cameraPreview == null) {
            return null;
        }
        return cameraPreview.getOptimalSize(list, width, height);
    }

    public Canvas getOverlayCanvas() {
        if (guideView == null) {
            return null;
        }
        return guideView.getCanvas();
    }

    /**
     * Returns the x and y scale entries of the overlay's matrix, or null when the overlay returns
     * no matrix.
     */
    public PointF getOverlayCanvasScaleValue() {
        Matrix matrix = guideView.getOverlayMatrix();
        if (matrix != null) {
            float matrixArray[] = new float[9];
            matrix.getValues(matrixArray);
            return new PointF(matrixArray[Matrix.MSCALE_X], matrixArray[Matrix.MSCALE_Y]);
        }
        return null;
    }

    public Camera.Size getPictureSize() {
        if (cameraPreview == null) {
            return null;
        }
        return cameraPreview.getPictureSize();
    }

    public Camera.Size getPreviewSize() {
        if (cameraPreview == null) {
            return null;
        }
        return cameraPreview.getPreviewSize();
    }

    public List<String> getSupportedFocusModes() {
        if (cameraPreview == null) {
            return null;
        }
        return cameraPreview.getSupportedFocusModes();
    }

    public List<Camera.Size> getSupportedPictureSizes() {
        if (cameraPreview == null) {
            return null;
        }
        return cameraPreview.getSupportedPictureSizes();
    }

    public List<Camera.Size> getSupportedPreviewSizes() {
        if (cameraPreview == null) {
            return null;
        }
        return cameraPreview.getSupportedPreviewSizes();
    }

    /**
     * Unhooks both callbacks from the preview and removes both children, after which the
     * null-checking wrappers return false or null or do nothing.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cameraPreview.setCameraCallback(null);
        cameraPreview.setPreviewCallback(null);
        removeView(cameraPreview);
        removeView(guideView);
        cameraPreview = null;
        guideView = null;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The children are laid out again only when the bounds change; with no preview size yet,
        // passing 0,0 makes the frame fill the whole view.
        if (changed) {
            Camera.Size size = cameraPreview.getPreviewSize();
            int width = right - left;
            int height = bottom - top;
            if (size != null) {
                layoutPreview(width, height, size.width, size.height);
            } else {
                layoutPreview(width, height, 0, 0);
            }
        }
    }

    /**
     * Each constructor builds the children at once, so they exist before the first layout and
     * before any callback is registered.
     */
    public CameraView(Context context) {
        super(context);
        setupChildViews(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChildViews(context);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupChildViews(context);
    }

    /**
     * May be null, because internalCallback checks this field before each forwarded event.
     */
    public void setCameraViewCallback(CameraViewCallback callback) {
        this.cameraViewCallback = callback;
    }

    public void setFlash(boolean flash) {
        if (cameraPreview != null)
            cameraPreview.setFlash(flash);
    }

    public void setGuideFillMode(boolean fill) {
        if (guideView != null)
            guideView.setFillMode(fill);
    }

    public void setGuideRect(Rect rect, boolean reset, boolean animation) {
        if (guideView != null)
            guideView.setGuideRect(rect, reset, animation);
    }
}
