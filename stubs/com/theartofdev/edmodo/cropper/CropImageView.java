/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper, not served on Maven
 * Central): shows a bitmap fitted to the view with a crop window that is moved by dragging inside
 * it and resized by dragging its edges or corners; getCroppedImage cuts the bitmap to the window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only a free rectangular crop window is offered here, while the library's view also supports
 * fixed aspect ratios, an oval crop shape and rotating the image.
 */
public class CropImageView extends View {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int MOVE = 16;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    private final RectF imageBounds = new RectF();
    /**
     * The crop window in bitmap coordinates, so it keeps its place when the view is resized.
     */
    private final RectF cropRect = new RectF();
    private final float touchRadius;
    private final float minCropSize;

    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private int dragEdges = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minCropSize = 42 * density;
        shadePaint.setColor(0xaa000000);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setColor(0x99ffffff);
        guidelinePaint.setStrokeWidth(density);
    }

    /**
     * Shows bitmap with the crop window over all of it.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // The window starts over the whole bitmap, whereas the library by default insets its
            // first window from the image edges by a padding ratio.
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        updateMatrix();
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * The part of the bitmap under the crop window.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = new Rect();
        cropRect.round(rect);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (rect.width() <= 0 || rect.height() <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        imageMatrix.reset();
        imageBounds.setEmpty();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        imageMatrix.mapRect(imageBounds, src);
    }

    private RectF cropInView() {
        RectF rect = new RectF();
        imageMatrix.mapRect(rect, cropRect);
        return rect;
    }

    private float scale() {
        return bitmap == null || bitmap.getWidth() == 0 ? 1f : imageBounds.width() / bitmap.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);

        RectF crop = cropInView();
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, crop.top, shadePaint);
        canvas.drawRect(imageBounds.left, crop.bottom, imageBounds.right, imageBounds.bottom, shadePaint);
        canvas.drawRect(imageBounds.left, crop.top, crop.left, crop.bottom, shadePaint);
        canvas.drawRect(crop.right, crop.top, imageBounds.right, crop.bottom, shadePaint);

        boolean showGuidelines = guidelines == Guidelines.ON
                || (guidelines == Guidelines.ON_TOUCH && dragEdges != NONE);
        if (showGuidelines) {
            float thirdW = crop.width() / 3f;
            float thirdH = crop.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(crop.left + thirdW * i, crop.top, crop.left + thirdW * i, crop.bottom, guidelinePaint);
                canvas.drawLine(crop.left, crop.top + thirdH * i, crop.right, crop.top + thirdH * i, guidelinePaint);
            }
        }
        canvas.drawRect(crop, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = edgesAt(x, y);
                lastX = x;
                lastY = y;
                if (dragEdges != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return dragEdges != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragEdges != NONE) {
                    float scale = scale();
                    dragBy((x - lastX) / scale, (y - lastY) / scale);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragEdges = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int edgesAt(float x, float y) {
        RectF crop = cropInView();
        if (x < crop.left - touchRadius || x > crop.right + touchRadius
                || y < crop.top - touchRadius || y > crop.bottom + touchRadius) {
            return NONE;
        }
        int edges = NONE;
        if (Math.abs(x - crop.left) <= touchRadius) {
            edges |= LEFT;
        } else if (Math.abs(x - crop.right) <= touchRadius) {
            edges |= RIGHT;
        }
        if (Math.abs(y - crop.top) <= touchRadius) {
            edges |= TOP;
        } else if (Math.abs(y - crop.bottom) <= touchRadius) {
            edges |= BOTTOM;
        }
        if (edges == NONE && crop.contains(x, y)) {
            edges = MOVE;
        }
        return edges;
    }

    /**
     * Moves the dragged edges by dx, dy bitmap pixels, inside the bitmap and no smaller than the
     * minimum window.
     */
    private void dragBy(float dx, float dy) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float min = Math.min(minCropSize / scale(), Math.min(width, height));
        if (dragEdges == MOVE) {
            float moveX = Math.max(-cropRect.left, Math.min(width - cropRect.right, dx));
            float moveY = Math.max(-cropRect.top, Math.min(height - cropRect.bottom, dy));
            cropRect.offset(moveX, moveY);
            return;
        }
        if ((dragEdges & LEFT) != 0) {
            cropRect.left = Math.max(0, Math.min(cropRect.right - min, cropRect.left + dx));
        }
        if ((dragEdges & RIGHT) != 0) {
            cropRect.right = Math.min(width, Math.max(cropRect.left + min, cropRect.right + dx));
        }
        if ((dragEdges & TOP) != 0) {
            cropRect.top = Math.max(0, Math.min(cropRect.bottom - min, cropRect.top + dy));
        }
        if ((dragEdges & BOTTOM) != 0) {
            cropRect.bottom = Math.min(height, Math.max(cropRect.top + min, cropRect.bottom + dy));
        }
    }
}
