/*
 * Draws a clock-style dial with a pin indicator that the user turns by touch in 15-degree steps.
 * The touch listener turns each down or move point into a signed angle from straight up and snaps
 * it with discreteAngle. When the snapped angle changes, it stores it, notifies the listener and
 * redraws. onDraw paints the fixed ticks, then rotates the canvas about the view center by the
 * stored angle and draws the IndicatorView, which is laid out pointing up. Setting the angle from
 * code redraws but does not notify anyone.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class OrientationView extends AppCompatImageView {
    final static boolean drawCenterPoint = false;
    final static boolean drawMiddleSegments = true;
    final static float halfSegmentLineWidth = 1f;
    final static int segmentLineLength = 30;
    final static int segmentsCount = 12;
    final static boolean translucentIndicatorFlag = true;
    final static int DEFAULT_INDICATOR_COLOR = 0xffFF00FF;

    Paint mClockPaint;
    private Paint mPaint;
    private IndicatorView mIndicatorView;
    private int color;
    private Matrix matrix = new Matrix();

    public OrientationView(Context context, int mainColor) {
        super(context);
        color = mainColor;
        setupInternal();
    }

    private float pointX, pointY;

    /**
     * Indicator rotation in degrees, clockwise from straight up. Touch input keeps it a multiple
     * of 15, but setOrientationAngle stores any value as given.
     */
    private double mOrientationAngle = 0;
    private OnOrientationAngleChangeListener mListener;

    public void setmListener(OnOrientationAngleChangeListener listener) {
        this.mListener = listener;
    }

    public OrientationView(Context context) {
        this(context, DEFAULT_INDICATOR_COLOR);
    }

    public void setOrientationAngle(double angle) {
        this.mOrientationAngle = angle;
        invalidate();
    }

    public OrientationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupInternal();
    }

    /**
     * Forces the alpha byte to 0xF0 whatever the caller passed: the OR sets it to FF, then the AND
     * clears its low nibble. Example: 0x00336699 becomes 0xF0336699. The two-argument constructor
     * stores its color without this step.
     */
    public void setIndicatorColor(int mainColor) {
        this.color = mainColor;
        this.color = this.color | 0xFF000000;
        this.color &= 0xF0ffffff;
        invalidate();
    }

    public OrientationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInternal();
    }

    private void setupInternal() {
        mClockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClockPaint.setColor(Color.BLACK);
        mClockPaint.setStrokeWidth(2);
        mClockPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mIndicatorView = new IndicatorView();

        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setTextSize(25);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);


        // Returning true consumes every event, so move events keep arriving after a down. The
        // listener fires only when the snapped angle differs from the stored one, so dragging
        // within one 15-degree step sends nothing.
        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    pointX = event.getX();
                    pointY = event.getY();

                    float degree = (float) discreteAngle(getAngleForPoint(pointX, pointY));
                    if (degree != mOrientationAngle) {
                        mOrientationAngle = degree;
                        if (mListener != null)
                            mListener.onAngleUpdate(degree);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    invalidate();
                default:
                    // ignore

            }

            return true;
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        drawClockFace(canvas);

        mIndicatorView.setupPositionAndColor(cx, cy, color);
        matrix.reset();
        matrix.postRotate((float) (mOrientationAngle), getWidth() / 2, getHeight() / 2);
        canvas.save();
        // Positive degrees turn the canvas clockwise, so +90 makes the upward indicator point
        // right. Save and restore keep this rotation out of later drawing.
        canvas.rotate((float) mOrientationAngle, cx, cy);
        mIndicatorView.draw(canvas);
        canvas.restore();

    }

    int getVerticalPadding() {
        return getPaddingBottom() + getPaddingTop();
    }

    int getHorizontalPadding() {
        return getPaddingRight() + getPaddingLeft();
    }

    /**
     * Radius of the largest circle that fits inside the padding. Example: a 200x300 view with 10
     * px padding on every side gives min(90, 140) = 90.
     */
    public int radius() {
        return Math.min((getWidth() - getHorizontalPadding()) / 2, (getHeight() - getVerticalPadding()) / 2);
    }

    private void drawClockFace(Canvas canvas) {

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        int radius = radius();

        // Twelve major ticks every 30 degrees, each 30 px long, running inward from the rim. Each
        // minor tick sits 15 degrees before its major tick and is 15 px long. Angle 0 points
        // right, and because screen y grows downward, angles advance clockwise.
        for (int i = 0; i < segmentsCount; i++) {
            // segment angle
            double angle = Math.PI * 2 / segmentsCount * i;
            mClockPaint.setStrokeWidth(2);
            drawClockLine(canvas, cx, cy, angle, radius, radius - segmentLineLength);

            if (drawMiddleSegments) {
                // drawing middle line
                mClockPaint.setStrokeWidth(halfSegmentLineWidth);
                angle -= Math.PI * 2 / segmentsCount / 2;
                drawClockLine(canvas, cx, cy, angle, radius, radius - segmentLineLength / 2);
            }
        }

    }

    private void drawClockLine(Canvas canvas, int cx, int cy, double angle, int fromR, int toR) {


        float startX = (float) (cx + fromR * Math.cos(angle));
        float startY = (float) (cy + fromR * Math.sin(angle));

        float stopX = (float) (cx + toR * Math.cos(angle));
        float stopY = (float) (cy + toR * Math.sin(angle));

        canvas.drawLine(startX, startY, stopX, stopY, mClockPaint);
    }


    // Signed angle in degrees between the upward vertical and the touch point, negative on the left side.
    private double getAngleForPoint(float xf, float yf) {
        float cx = getHeight() / 2;
        float cy = 0;
        float scalarProduct, modified;
        double cos, modulesProduct;

        modified = normalizeY(yf);
        xf = normalizeX(xf);
        int sign = xf >= cy ? 1 : -1;


        // The touch vector is dotted with the upward reference (0, height/2), which is held in cy
        // and cx as named, and divided by both lengths to give the cosine. acos yields 0 to 180
        // degrees, and the sign of x picks the side. Example: a touch straight right of center
        // gives a product of 0, so acos is 90 and the result is +90. A touch exactly at the center
        // gives 0/0, which is NaN.
        scalarProduct = cy * xf + cx * modified;
        modulesProduct = Math.sqrt(cx * cx + cy * cy) * Math.sqrt(xf * xf + modified * modified);
        cos = scalarProduct / modulesProduct;
        cos = Math.acos(cos);

        return ((sign) * 180 * cos) / Math.PI;
    }


    /**
     * Turns y into an upward-positive offset from the vertical center: with a height of 300, a
     * touch at y=50 gives 100.
     */
    private float normalizeY(float yf) {
        int cy = getHeight() / 2;
        return cy - yf;
    }

    protected float normalizeX(float xf) {
        float contrR = getWidth() / 2;
        xf -= contrR;
        return xf;
    }

    /**
     * Rounds to the nearest multiple of 15 by adding 0.5 and flooring. For example, 22° becomes
     * 1.47 + 0.5, truncated to 1, giving 15°, and 23° becomes 2.03, truncated to 2, giving 30°.
     * Flooring also rounds negative angles down, so -20° becomes -15° and -29° becomes -30°.
     */
    private int discreteAngle(double degree) {
        int discrete = 15;
        double segment = degree / discrete;
        // Casting NaN to int gives 0, so an undefined angle from a center touch snaps to 0.
        int segmentAngle = (int) Math.floor(segment + 0.5);
        return segmentAngle * discrete;
    }

    public interface OnOrientationAngleChangeListener {
        void onAngleUpdate(float angle);
    }

    /**
     * A pin-shaped marker drawn pointing up in the unrotated frame: a ring at the top edge joined
     * to the view center, a filled ball inside the ring, and a dot at the center. onDraw supplies
     * the rotation.
     */
    class IndicatorView {
        float cx;
        float cy;
        int mainColor;
        Paint mPaint;
        private static final float BALLOON_PADDING_PERCENT = 0.85f;
        private static final int BORDER_COLOR = 0x7fcccccc;
        private static final float JAB_DEFAULT_RADIUS = 35f;
        private static final float basePinAngle = 7;

        public IndicatorView() {
            this(0, 0, 0);
        }

        public IndicatorView(float cx, float cy, int color) {
            setupPositionAndColor(cx, cy, color);

        }

        public void setupPositionAndColor(float cx, float cy, int color) {
            this.cx = cx;
            this.cy = cy;
            this.mainColor = color;
        }

        /**
         * Head radius is a quarter of the smaller center coordinate, but at least 35. Example: a
         * 300x300 view gives max(35, 37.5) = 37.5, and a 200x200 view gives 35.
         */
        private float getJabRadius() {
            float size = Math.min(cx, cy);
            return Math.max(JAB_DEFAULT_RADIUS, size / 4);
        }

        private void draw(Canvas canvas) {

            float jabRadius = getJabRadius();

            float leftX = cx - jabRadius;
            float rightX = cx + jabRadius;
            // The head's box spans y=15 to 15+2r, so the head's center sits r+15 below the top
            // edge.
            float topY = 15 + jabRadius - jabRadius;
            float bottomY = 15 + jabRadius + jabRadius;

            RectF oval = new RectF(leftX, topY, rightX, bottomY);

            if (mPaint == null) {
                mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(BORDER_COLOR);
            mPaint.setStrokeWidth(3);

            float baseSideSize = (float) (jabRadius * 2 * Math.tan(Math.PI / 180 * basePinAngle));
            float node = cx - baseSideSize;

            float h = (float) Math.sqrt(jabRadius * jabRadius - Math.pow(cx - node, 2));


            Path path = new Path();
            // Each arc starts at the top of the head and sweeps 166 degrees, the first
            // counterclockwise and the second clockwise, so each ends 14 degrees to one side of
            // the bottom. The lines from those ends to the view center form the pin's stem.
            path.addArc(oval, -90, -(180f - (2 * basePinAngle)));
            path.lineTo(this.cx, this.cy);
            path.addArc(oval, -90, 180f - (2 * basePinAngle));
            path.lineTo(this.cx, this.cy);


            canvas.drawPath(path, mPaint);

            mPaint.setColor(mainColor);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setStrokeWidth(1);
            // isSelected returns false here, so the ball fills 85% of the head radius inside the
            // border ring, and the center dot uses mainColor.
            canvas.drawCircle(cx, 15 + jabRadius, isSelected() ? jabRadius - 2 : (jabRadius * BALLOON_PADDING_PERCENT), mPaint);


            int jabColor = isSelected() ? Color.BLUE : mainColor;
            mPaint.setColor(jabColor);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(cx, cy, 2, mPaint);
        }

        boolean isSelected() {
            return false;
        }
    }


}
