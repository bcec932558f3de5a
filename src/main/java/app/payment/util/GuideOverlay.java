/*
 * Draws the card guide frame, an optional dimmed area outside it, and a bitmap that callers draw
 * on. All three are kept in camera coordinates and mapped onto the view through overlayMatrix. The
 * bitmap is sized from the matrix only once, when getCanvas first makes it, so setMatrix should
 * come before that first call.
 */
package app.payment.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 카메라 미리보기 위에 카드를 맞출 안내 사각형을 그린다. 사각형은 카메라 좌표로 받고 setMatrix 의 배율로 화면에 옮긴다.
 * getCanvas 에 그린 내용도 같은 배율로 함께 보인다.
 */
public class GuideOverlay extends View {
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    /**
     * Maps camera coordinates to view coordinates. getOverlayMatrix hands out this same object, so
     * changes made through it show at the next redraw.
     */
    private final Matrix overlayMatrix = new Matrix();
    private Rect guideRect;
    private boolean fillMode;
    private Bitmap overlayBitmap;
    private Canvas overlayCanvas;

    public GuideOverlay(Context context) {
        super(context);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.WHITE);
        guidePaint.setStrokeWidth(4f);
        // Alpha 0x99 is 153 of 255, about 60 percent black.
        dimPaint.setColor(0x99000000);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setMatrix(Matrix matrix) {
        overlayMatrix.set(matrix);
        invalidate();
    }

    public Matrix getOverlayMatrix() {
        return overlayMatrix;
    }

    /**
     * true 면 안내 사각형 바깥을 어둡게 칠한다.
     */
    public void setFillMode(boolean fill) {
        fillMode = fill;
        invalidate();
    }

    /**
     * reset 이면 getCanvas 에 그려 둔 내용을 지운다.
     */
    public void setGuideRect(Rect rect, boolean reset, boolean animation) {
        // A copy, so later changes to the caller's Rect do not move the guide.
        guideRect = rect == null ? null : new Rect(rect);
        if (reset && overlayBitmap != null) {
            overlayBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * 카메라 좌표 크기의 그림판. 화면 크기가 정해지기 전에는 null.
     */
    public Canvas getCanvas() {
        if (overlayCanvas == null && getWidth() > 0 && getHeight() > 0) {
            RectF bounds = new RectF(0, 0, getWidth(), getHeight());
            Matrix inverse = new Matrix();
            // The view bounds are mapped back into camera space. For a 1080x1920 view under a 1.5
            // scale, the bitmap is 720x1280. If the matrix cannot be inverted, the bitmap is
            // view-sized.
            if (overlayMatrix.invert(inverse)) {
                inverse.mapRect(bounds);
            }
            // At least 1 pixel each way, because createBitmap refuses zero sizes.
            int width = Math.max(1, (int) Math.ceil(bounds.right));
            int height = Math.max(1, (int) Math.ceil(bounds.bottom));
            overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(overlayBitmap);
        }
        return overlayCanvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is drawn first, so the guide frame lands on top of it.
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, overlayMatrix, null);
        }
        if (guideRect == null) {
            return;
        }
        RectF guide = new RectF(guideRect);
        overlayMatrix.mapRect(guide);
        if (fillMode) {
            Path outside = new Path();
            // With even-odd fill, the area inside both rectangles is left out, so only the part
            // outside the guide is dimmed.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(guide, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
        }
        canvas.drawRect(guide, guidePaint);
    }
}
