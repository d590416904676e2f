/*
 * Draws a balloon label on the canvas: a filled circle with a caption, floating above the item's
 * anchor point and joined to it by a pin outline, plus a freehand stroke kept in the item's path.
 * addDrawPoint turns screen touches into path-local points, shifts and grows the item's pathFrame
 * so the stroke keeps a padding from its edges, and appends smoothed curve segments. draw lays the
 * stroke out in that frame's space, then draws the balloon and caption scaled and rotated around
 * the anchor. belongsPoint hit-tests the rotated balloon and a disc around the anchor.
 */
package com.calnetor.irejuvenation.drawview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.calnetor.irejuvenation.drawview.svg.SvgPath;

@Deprecated
public class JabView extends ShapeView<ARJJab> {
    static final float ARJJabViewWidth = 120.0f;
    static final float ARJJabViewHeight = 150.0f;
    private static final float basePinAngle = 7.0f;
    static final float ARJFillerLineWidth = 7.0f;
    static final float ARJFillerLineViewPadding = 3.0f;
    private static final float BALLOON_PADDING_PERCENT = 0.85f;
    private static final int BORDER_COLOR = 0x7fcccccc;

    private static float JAB_DEFAULT_RADIUS = 50f;
    private int TEXT_COLOR = Color.WHITE;
    private static float JAB_TEXT_SIZE = 26f;

    private static final int BACKGROUND_COLOR = Color.RED;

    private static final float SELECTION_SCALE_FACTOR = 1.1f;

    private int mainColor = Color.MAGENTA;
    private Matrix mMatrix = new Matrix();
    private float scaleFactor = 1f;

    PointF currentPoint;

    /**
     * Keeps three decimals, e.g. 2.34567 becomes 2345.67, rounds to 2346, giving 2.346.
     */
    static float roundToThree(float value) {
        return Math.round(value * 1000f)/1000f;
    }

    /**
     * Straight-line distance, e.g. (0,0) to (3,4) gives 5.
     */
    static float distanceBetweenPoints(PointFX p1, PointFX p2) {
        float dX = p2.x - p1.x;
        float dY = p2.y - p1.y;
        return (float)Math.sqrt(dX*dX + dY*dY);
    }

    public JabView(ARJJab shapeItem) {
        super(shapeItem);
        // The product's color replaces the magenta default only when a product is attached.
        if (shapeItem.getProduct() != null) {
            this.mainColor = shapeItem.getProduct().getColor();
        }
    }

    private Paint mPaint;

    /**
     * Reused for every caption measurement, so drawText allocates nothing per frame.
     */
    private Rect textBounds = new Rect();


    private Path mPath;
    private RectF mRectF;
    /**
     * Balloon center, recomputed at the start of each draw and read by drawBalls.
     */
    private float cX;
    private float cY;

    private void setupPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(BACKGROUND_COLOR);
    }

    /**
     * With a selected item the size becomes 26 × 1.1 = 28.6.
     */
    private void drawText(float cX, float cY, Canvas c) {
        if (shapeItem.getCaption() != null) {
            mPaint.setColor(TEXT_COLOR);
            float selectionScaleFactor = isSelected() ? SELECTION_SCALE_FACTOR : 1f;
            mPaint.setTextSize(JAB_TEXT_SIZE * selectionScaleFactor);
            mPaint.getTextBounds(shapeItem.getCaption(), 0, shapeItem.getCaption().length(), textBounds);
            // Moves the baseline down by half the text height, so the caption is vertically
            // centered on cY.
            cY += textBounds.height()/2f;
            mPaint.setTextAlign(Paint.Align.CENTER);
            c.drawText(shapeItem.getCaption(), cX, cY, mPaint);
        }
    }

    void resetPath() {
        mPath = null;
    }

    void resetRect() {
        mRectF = null;
    }

    /**
     * move calls this, so anything derived from the old position is rebuilt on the next use.
     */
    void resetCache() {
        resetRect();
        resetPath();
    }

    @Override
    public void move(float dx, float dy) {
        super.move(dx, dy);
        resetCache();
    }


    /////////////////////////
    float[] convertToLocal(float x, float y) {
        // Undoes the translation drawPath applies. E.g. pathFrame at (147,147) and location
        // (10,20) give an offset of (7,17), so screen (57,67) becomes local (50,50).
        float[] pf = new float[] {
                x - (shapeItem.pathFrame.x - 150f + shapeItem.getLocation().x),
                y - (shapeItem.pathFrame.y - 150f + shapeItem.getLocation().y) };
        return pf;
    }

    @Override
    public void addDrawPoint(float x, float y) {
        Frame pFrame;
        float dX = 0;
        float dY = 0;
        Matrix matrix = new Matrix();

        pFrame = shapeItem.getPathFrame();
        if (pFrame == null) {
            // The default frame starts at 147 with size 6. With the −150 offset, local (3,3) then
            // lands exactly on the item's location.
            pFrame = new Frame(100f * 3f / 2f - ARJFillerLineViewPadding, 100f * 3f / 2f - ARJFillerLineViewPadding, ARJFillerLineViewPadding * 2f, ARJFillerLineViewPadding * 2f);
            shapeItem.setPathFrame(pFrame);
        }
        float[] f = convertToLocal(x, y);
        PointFX touch = new PointFX(f[0], f[1]);


        touch.x = roundToThree(touch.x);
        touch.y = roundToThree(touch.y);

        // A touch left of or above the padding yields the shift that pushes it back to the
        // padding, e.g. touch.x = −5 gives dX = 8.
        dX = touch.x < ARJFillerLineViewPadding ? roundToThree(-touch.x + ARJFillerLineViewPadding) : 0f;
        dY = touch.y < ARJFillerLineViewPadding ? roundToThree(-touch.y + ARJFillerLineViewPadding) : 0f;

        // The first stroke starts at (padding, padding), which the frame places at the item
        // location.
        if (currentPoint == null) {
            currentPoint = new PointF(ARJFillerLineViewPadding, ARJFillerLineViewPadding);
            shapeItem.path.moveTo(currentPoint.x, currentPoint.y);
        }

        // The path and the last point move by the shift. The frame origin moves back by the same
        // amount, so drawPath's translation drops by that amount and what is already drawn stays
        // in place on screen while the frame grows.
        if (dX > 0 || dY > 0) {
            matrix.reset();
            matrix.setTranslate(dX, dY);

            if (shapeItem.getPath() !=null ) {
                shapeItem.getPath().transform(matrix);
                if (currentPoint != null) {
                    float[] f2 = new float[]{currentPoint.x, currentPoint.y};
                    matrix.mapPoints(f2);
                    currentPoint.x = f2[0];
                    currentPoint.y = f2[1];

                }

            }
            pFrame = new Frame(pFrame.x - dX, pFrame.y - dY, pFrame.width + dX, pFrame.height + dY);
            touch.x = roundToThree(touch.x + dX);
            touch.y = roundToThree(touch.y + dY);

        }
        // Widens or heightens the frame so the touch stays at least the padding away from its
        // right and bottom edges.
        if (touch.x > pFrame.width - ARJFillerLineViewPadding) {
            pFrame.width = touch.x + ARJFillerLineViewPadding;
        }
        if (touch.y > pFrame.height - ARJFillerLineViewPadding) {
            pFrame.height = touch.y + ARJFillerLineViewPadding;
        }
        shapeItem.pathFrame = pFrame;


        // Smooth the stroke with a quadratic curve ending at the midpoint
        PointF mid = new PointF( (currentPoint.x + touch.x) / 2f, (currentPoint.y + touch.y) / 2f);

        // The previous end point is the control point and the curve ends halfway to the touch.
        // Making that midpoint the new current point chains the segments without corners.
        shapeItem.path.quadTo(currentPoint.x, currentPoint.y, mid.x, mid.y);

        currentPoint = mid;
    }


    /**
     * Draws three things: the pin outline as two arcs of a radius-50 circle joined to the anchor
     * by lines, then the filled balloon, then a 2-pixel dot on the anchor.
     */
    private void drawBalls(Canvas c) {

        float radius = JAB_DEFAULT_RADIUS;


        RectF bounds = new RectF(cX - radius, cY - radius, cX + radius, cY + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(BORDER_COLOR);
        mPaint.setStrokeWidth(3f);
        // With a 7° pin angle this is 100 × tan(7°) ≈ 12.28.
        float deltaX = 2f * radius * (float) Math.tan(gradeToRadian(basePinAngle));
        float deltaY = (float) Math.sqrt(Math.pow(radius, 2) - Math.pow((cX - (cX - deltaX)), 2));

        Path p = new Path();
        // Starts at the top of the circle and sweeps 166° (180 − 2×7) counterclockwise, stopping
        // 7° short of the bottom before the line to the anchor.
        p.addArc(bounds, -90f, -(180f - 2*basePinAngle));
        p.lineTo(shapeItem.x(), shapeItem.y());
        // The double minus makes this sweep positive, mirroring the first arc clockwise.
        p.addArc(bounds, -90f, - -(180f - 2*basePinAngle));
        p.lineTo(shapeItem.x(), shapeItem.y());
        c.drawPath(p, mPaint);

        mPaint.setColor(mainColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(1);
        // A selected balloon gets radius 48; the canvas is already scaled 1.1, so it shows as
        // about 52.8. An unselected one gets 50 × 0.85 = 42.5.
        if (isSelected()) {
            radius = JAB_DEFAULT_RADIUS - 2;
        }
        else {
            radius *= BALLOON_PADDING_PERCENT;
        }
        c.drawCircle(cX, cY, radius, mPaint);

        int color = isSelected() ? Color.BLUE : mainColor;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);


        c.drawCircle(shapeItem.x(), shapeItem.y(), 2f, mPaint);
    }

    private float cX() {
        return JabView.this.shapeItem.x();
    }

    private float cY() {
        // The center sits two radii above the anchor times scaleFactor: for anchor y 300 this
        // gives 200, or 190 when selected.
        return JabView.this.shapeItem.y() - JAB_DEFAULT_RADIUS * 2f * scaleFactor;
    }



    @Override
    public void draw(Canvas c) {
        if (mPaint == null) setupPaint();

        // scaleFactor must be set before cY(), which reads it.
        scaleFactor = 1f;
        if (isSelected() ) {
            scaleFactor = SELECTION_SCALE_FACTOR;
        }

        cX = cX();
        cY = cY();

        // Draw path
        drawPath(c);

        ////////////////////////////////////////////////
        c.save();
        // Scaling and rotating around the anchor keep the pin tip fixed. restore stops the
        // transform from reaching later drawing.
        c.scale(scaleFactor, scaleFactor, shapeItem.x(), shapeItem.y());

        c.rotate(shapeItem.labelOrientation, shapeItem.x(), shapeItem.y());

        drawBalls(c);
        drawText(cX, cY, c);

        c.restore();
        ////////////////////////////////////////////////

    }



    private void drawPath(Canvas c) {

        c.save();
        if (shapeItem.pathFrame != null) {
            c.translate(shapeItem.pathFrame.x - 150f + shapeItem.getLocation().x ,
                    shapeItem.pathFrame.y - 150f + shapeItem.getLocation().y );
        }

        if (shapeItem.path == null) {
            // Creates an empty path when none exists yet, so drawing never receives null.
            shapeItem.path = new SvgPath();
        }
        mPaint.setColor(workColor());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3f);
        // This later setColor wins, so the stroke is always drawn in mainColor.
        mPaint.setColor(mainColor);

        c.drawPath(shapeItem.path, mPaint);
        c.restore();
    }

    @Override
    public boolean belongsPoint(float x, float y) {
        mMatrix.reset();
        // Rotates around the anchor as draw does, so the hit area follows the drawn balloon.
        mMatrix.setRotate(shapeItem.labelOrientation,shapeItem.x(), shapeItem.y() );

        float cX = cX();
        float cY = cY();
        float[] pt = new float[2];
        float[] src = new float[2];
        src[0] = cX;
        src[1] = cY;
        mMatrix.mapPoints(pt, src);

        double distance = Math.pow( (x - pt[0]), 2) + Math.pow(y - pt[1], 2);
        // Hit when within 50 of the rotated balloon center, compared as squared distance to avoid
        // a square root.
        if (distance <= JAB_DEFAULT_RADIUS*JAB_DEFAULT_RADIUS) return true;

        distance = Math.pow( (x - shapeItem.x()), 2) + Math.pow(y - shapeItem.y(), 2);
        // A disc of radius 25 around the anchor also counts as a hit.
        if (distance <= Math.pow(JAB_DEFAULT_RADIUS/2f, 2)) return true;

        return false;
    }

    private int workColor() {
        return isSelected() ? selectedColor() : defaultColor();
    }

    private int defaultColor() {
        return Color.RED;
    }

    /**
     * Degrees to radians, e.g. 7 gives about 0.1222.
     */
    static double gradeToRadian(float grade) {
        return grade * Math.PI / 180;
    }

    private int selectedColor() {
        return Color.BLUE;
    }

}
