/*
 * Stand-in for the QuadFlask colorpicker (com.flask.colorpicker, not served on Maven Central): a
 * colour wheel of dots (hue around the centre, saturation outwards, at the brightness of the
 * initial colour); a touch selects the nearest dot.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private static final class Dot {
        final float x;
        final float y;
        final float radius;
        final int color;

        Dot(float x, float y, float radius, int color) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.color = color;
        }
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Dot> dots = new ArrayList<>();
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private float brightness = 1f;
    private int selectedColor = Color.WHITE;
    private Dot selectedDot;

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        rebuild();
    }

    /**
     * Number of rings of dots, at least 2.
     */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        rebuild();
    }

    /**
     * Selects the dot nearest to this colour and draws the wheel at its brightness.
     */
    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        brightness = hsv[2];
        // Alpha is dropped here, so a translucent initial colour is selected and returned fully
        // opaque, unlike the library, which keeps the colour's alpha for its alpha slider.
        selectedColor = color | 0xff000000;
        rebuild();
        selectedDot = nearestByColor(selectedColor);
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height > width) {
            height = width;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuild();
        selectedDot = nearestByColor(selectedColor);
    }

    private void rebuild() {
        dots.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float maxRadius = Math.min(width, height) / 2f;
        float ringStep = maxRadius / (density - 0.5f);
        float[] hsv = new float[3];
        for (int ring = 0; ring < density; ring++) {
            float saturation = ring / (float) (density - 1);
            float ringRadius = ring * ringStep;
            int count = ring == 0 ? 1 : Math.max(6, Math.round((float) (2 * Math.PI * ring)));
            float dotRadius = wheelType == WHEEL_TYPE.FLOWER
                    ? ringStep * (0.25f + 0.3f * saturation)
                    : ringStep * 0.4f;
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                hsv[0] = (float) Math.toDegrees(angle);
                hsv[1] = saturation;
                hsv[2] = brightness;
                dots.add(new Dot((float) (cx + ringRadius * Math.cos(angle)),
                        (float) (cy - ringRadius * Math.sin(angle)),
                        dotRadius, Color.HSVToColor(hsv)));
            }
        }
    }

    private Dot nearestByColor(int color) {
        Dot best = null;
        long bestDistance = Long.MAX_VALUE;
        for (Dot dot : dots) {
            long dr = Color.red(dot.color) - Color.red(color);
            long dg = Color.green(dot.color) - Color.green(color);
            long db = Color.blue(dot.color) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = dot;
            }
        }
        return best;
    }

    private Dot nearestByPosition(float x, float y) {
        Dot best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Dot dot : dots) {
            float dx = dot.x - x;
            float dy = dot.y - y;
            float distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = dot;
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Dot dot : dots) {
            fillPaint.setColor(dot.color);
            canvas.drawCircle(dot.x, dot.y, dot.radius, fillPaint);
        }
        if (selectedDot != null) {
            markPaint.setColor(brightness > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(selectedDot.x, selectedDot.y, selectedDot.radius * 1.4f, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                Dot dot = nearestByPosition(event.getX(), event.getY());
                if (dot != null) {
                    selectedDot = dot;
                    selectedColor = dot.color;
                    invalidate();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
