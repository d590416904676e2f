/*
 * Stand-in for CameraKit (com.wonderkiln.camerakit, not served on Maven Central): a camera is a
 * device, so this plain view shows a placeholder preview and, when asked to capture, hands back a
 * generated JPEG picture (the view's size, labelled with the facing and the time) through the
 * callback.
 */
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.Date;

public class OrientedCameraView extends FrameLayout {
    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 960;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int facing = CameraKit.Constants.FACING_BACK;
    private int flash = CameraKit.Constants.FLASH_OFF;
    private boolean started;

    public OrientedCameraView(Context context) {
        this(context, null);
    }

    public OrientedCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void start() {
        started = true;
        postInvalidate();
    }

    public void stop() {
        started = false;
        postInvalidate();
    }

    public void setFacing(int facing) {
        this.facing = facing;
        postInvalidate();
    }

    public boolean isFacingFront() {
        return facing == CameraKit.Constants.FACING_FRONT;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }

    /**
     * Orientation comes from no sensor here, so there is nothing to switch.
     */
    public void enableDisplayOrientationDetector(boolean enable) {
    }

    /**
     * Makes the picture on the calling thread and hands it to the callback.
     */
    public void captureImage(CameraKitEventCallback<CameraKitImage> callback) {
        int width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
        int height = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(isFacingFront() ? 0xff35506b : 0xff4b6b35);
        Paint paint = new Paint(textPaint);
        paint.setTextSize(Math.max(12, Math.min(width, height) / 14f));
        canvas.drawText(isFacingFront() ? "Front camera" : "Back camera", width / 2f, height / 2f, paint);
        canvas.drawText(DateFormat.getDateTimeInstance().format(new Date()), width / 2f,
                height / 2f + paint.getTextSize() * 1.5f, paint);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        callback.callback(new CameraKitImage(out.toByteArray()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(started ? 0xff303030 : 0xff000000);
        if (started) {
            canvas.drawText(isFacingFront() ? "Camera preview (front)" : "Camera preview (back)",
                    getWidth() / 2f, getHeight() / 2f, textPaint);
        }
    }
}
