/*
 * Renders a jab item as a freehand stroke plus a pin-shaped balloon with a caption, and builds
 * that stroke from touch points. draw sets per-item state (mainColor, scaleFactor and the balloon
 * centre cX/cY). It then paints the path in path-local space, the balloon on a canvas scaled and
 * rotated about the pin, and the caption at the balloon centre mapped through the same scale and
 * rotation. addDrawPoint turns screen touches into path-local coordinates with the same offset
 * drawPath translates by, growing the item's pathFrame and shifting the path so no point falls
 * left of or above the padding. intersects hit-tests the rotated balloon and the pin, while move
 * and setRotation edit the item's location and orientation directly.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview.jabview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.Frame;
import com.calnetor.irejuvenation.drawview.PointFX;
import com.calnetor.irejuvenation.drawview.redesign.DrawStateContext;
import com.calnetor.irejuvenation.drawview.redesign.MathUtils;
import com.calnetor.irejuvenation.drawview.redesign.view.ItemViewRenderer;
import com.calnetor.irejuvenation.drawview.svg.SvgPath;

public class JabViewRenderer extends ItemViewRenderer<DrawStateContext, ARJJab> {
    private static final int BACKGROUND_COLOR = 0xFFFF0000;
    /**
     * Unselected inner circle radius is this fraction of JAB_DEFAULT_RADIUS: 56 * 0.85 = 47.6.
     */
    private static final float BALLOON_PADDING_PERCENT = 0.85F;
    private static final float SELECTION_SCALE_FACTOR = 1.1F;

    private int TEXT_COLOR = 0xFFFFFFFF;
    /**
     * Balloon centre of the item being drawn, set at the start of each draw and read by drawBall,
     * drawBalls and drawText during that call.
     */
    private float cX, cY;

    static final float ARJJabViewHeight = 150;
    static final float ARJFillerLineViewPadding = 3.0F;
    private static final int BORDER_COLOR = 0x7FCCCCCC;
    private static final int BORDER_FILL_COLOR = 0xFFFFFFFF;
    private static final float basePinAngle = 7;

    private int mainColor = 0xFFFF00FF;
    Path path = new Path();

    private Matrix mMatrix = new Matrix();
    /**
     * 1.0, or SELECTION_SCALE_FACTOR while the drawn item is selected, reset on every draw;
     * intersects reads it through cY, so hit tests use the value left by the most recent draw.
     */
    private float scaleFactor = 1.0F;

    /**
     * Created on the first draw and reused by every step; each step sets the style, colour and
     * stroke width it needs, because the previous step leaves them changed.
     */
    private Paint mPaint;
    private Path mPath;
    private RectF mRectF;
    private Rect textBounds = new Rect();

    private static float JAB_DEFAULT_RADIUS = 56;
    private static float JAB_TEXT_SIZE = 40;

    /**
     * Keeps three decimals, e.g. 12.34567 becomes 12.346.
     */
    private static float roundToThree(final float a) {
        return Math.round(a * 1000) / 1000f;
    }

    private void setupPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2f);
        mPaint.setColor(BACKGROUND_COLOR);
        mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    /**
     * Maps (x, y) through the same scale and rotation about the pin that draw applies to the
     * balloon, so the caption follows the balloon; the glyphs themselves stay upright because this
     * runs after canvas.restore(). A null caption draws nothing.
     */
    private void drawText(ARJJab jabView, DrawStateContext context, float x, float y, Canvas canvas) {
        if (jabView.getCaption() != null) {
            mMatrix.reset();
            float[] xy = new float[]{x, y};
            mMatrix.setScale(scaleFactor, scaleFactor, jabView.x(), jabView.y());
            float degrees = MathUtils.radiansToDegrees(jabView.getLabelOrientation());
            mMatrix.postRotate(degrees, jabView.x(), jabView.y());
            mMatrix.mapPoints(xy);
            float resX = xy[0];
            float resY = xy[1];
            float textSize;

            mPaint.setColor(TEXT_COLOR);
            // Selected captions grow with the balloon: 40 becomes 44.
            textSize = JAB_TEXT_SIZE * (context.isSelected(jabView) ? SELECTION_SCALE_FACTOR : 1.0f);
            mPaint.setTextSize(textSize);
            mPaint.getTextBounds(jabView.getCaption(), 0, jabView.getCaption().length(), textBounds);
            // The baseline sits at resY, so moving it down by half the text height centres the
            // glyphs vertically on the balloon centre.
            resY += (float) textBounds.height() / 2;
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(jabView.getCaption(), resX, resY, mPaint);
        }
    }

    /**
     * Subtracts the path's screen origin, pathFrame.x - 150 + location.x (likewise for y);
     * drawPath translates the canvas by exactly this offset, so the two must change together.
     */
    private float[] convertToLocal(final float x, final float y, ARJJab jabView) {
        return new float[]{x - (jabView.pathFrame.x - 150 + jabView.getLocation().x),
                y - (jabView.pathFrame.y - 150 + jabView.getLocation().y)};
    }

    /**
     * Adds point from touch event to jabview path
     *
     * @param x,           y - coordinates of point
     * @param drawContext, pathView
     *                     pathView - jabView to which we will add path
     */
    public void addDrawPoint(final float x, final float y, JabViewDrawContext drawContext, ARJJab pathView) {

        // Each call appends one smoothed segment. The touch is converted to rounded local
        // coordinates, the path and frame shift if the point lies within the padding of the left
        // or top edge, and the frame grows to keep the point inside. drawContext.currentPoint()
        // carries the segment end between calls and must be null at the start of a stroke.
        final Matrix matrix = new Matrix();
        Frame pathFrame = pathView.getPathFrame();
        // Default frame has x = y = 147 and size 6, so the screen origin is location - 3 and local
        // (3, 3) lies exactly on the item's location.
        if (pathFrame == null) {
            pathFrame = new Frame(ARJJabViewHeight - ARJFillerLineViewPadding, ARJJabViewHeight - ARJFillerLineViewPadding, 6, 6);
            pathView.setPathFrame(pathFrame);
        }

        float[] converted = convertToLocal(x, y, pathView);
        PointFX newPoint = new PointFX(converted[0], converted[1]);
        newPoint.x = roundToThree(newPoint.x);
        newPoint.y = roundToThree(newPoint.y);

        float dx = 0, dy = 0;
        // Example with the default frame: a touch 5 px left of location gives local x = -2, so dx
        // = 3 - (-2) = 5.
        if (newPoint.x < ARJFillerLineViewPadding) {
            dx = roundToThree(ARJFillerLineViewPadding - newPoint.x);
        }
        if (newPoint.y < ARJFillerLineViewPadding) {
            dy = roundToThree(ARJFillerLineViewPadding - newPoint.y);
        }
        if (drawContext.currentPoint() == null) {
            //start to draw path move its start point to {ARJFillerLineViewPadding, ARJFillerLineViewPadding}
            drawContext.setCurrentPoint(new PointF(ARJFillerLineViewPadding, ARJFillerLineViewPadding));
            pathView.path.moveTo(ARJFillerLineViewPadding, ARJFillerLineViewPadding);
        }

        // Moving the path right/down by (dx, dy) while moving the frame origin left/up by the same
        // amount leaves every drawn point in place on screen; the new point lands on the padding
        // (-2 + 5 = 3) and the frame grows by dx, dy.
        if (dx > 0 || dy > 0) {
            matrix.reset();
            matrix.setTranslate(dx, dy);
            if (pathView.getPath() != null) {
                //move path to the direction of dx, dy for case if newPoint.x < ARJFillerLineViewPadding or newPoint.y < ARJFillerLineViewPadding
                pathView.getPath().transform(matrix);
                if (drawContext.currentPoint() != null) {
                    //move current point to the direction of dx, dy for case if newPoint.x < ARJFillerLineViewPadding or newPoint.y < ARJFillerLineViewPadding
                    float[] xy = new float[]{drawContext.currentPoint().x, drawContext.currentPoint().y};
                    matrix.mapPoints(xy);
                    drawContext.currentPoint().x = xy[0];
                    drawContext.currentPoint().y = xy[1];
                }
            }
            newPoint.x += dx;
            newPoint.y += dy;
            pathFrame = new Frame(pathFrame.x - dx,
                    pathFrame.y - dy,
                    pathFrame.width + dx,
                    pathFrame.height + dy);
        }
        // extend pathFrame's width if need
        if (newPoint.x > pathFrame.width - ARJFillerLineViewPadding) {
            // Keeps padding on the right: with width 6 a point at x = 13 exceeds 3, so width
            // becomes 16.
            pathFrame.width = newPoint.x + ARJFillerLineViewPadding;
        }
        // extend pathFrame's height if need
        if (newPoint.y > pathFrame.height - ARJFillerLineViewPadding) {
            pathFrame.height = newPoint.y + ARJFillerLineViewPadding;
        }
        // Needed because the frame may be newly created or replaced after a shift, not only
        // mutated in place.
        pathView.pathFrame = pathFrame;

        // The previous end becomes the control point and the curve stops halfway to the new point,
        // so the stroke trails the finger by half a segment; the new point is reached only as the
        // next call's control point.
        PointF midlePoint = new PointF((drawContext.currentPoint().x + newPoint.x) / 2, (drawContext.currentPoint().y + newPoint.y) / 2);
        pathView.path.quadTo(drawContext.currentPoint().x,
                drawContext.currentPoint().y,
                midlePoint.x,
                midlePoint.y);

        drawContext.setCurrentPoint(midlePoint);

    }

    /**
     * Each arc starts at the top of a radius-56 circle around (cX, cY) and sweeps 166 degrees, one
     * each way, stopping 14 degrees short of the bottom, then a line joins it to the pin at the
     * item's location. The isTop pass fills the shape with BORDER_FILL_COLOR and the other strokes
     * its outline with BORDER_COLOR over that fill.
     */
    private void drawBall(boolean isTop, final ARJJab jabView, final DrawStateContext context, final Canvas canvas) {
        RectF rect = new RectF(cX - JAB_DEFAULT_RADIUS, cY - JAB_DEFAULT_RADIUS, cX + JAB_DEFAULT_RADIUS, cY + JAB_DEFAULT_RADIUS);
        if (isTop) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(BORDER_FILL_COLOR);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(BORDER_COLOR);
        }
        mPaint.setStrokeWidth(3);
        path.reset();
        // balloon outline: two arcs from the top joined at the pin point
        path.addArc(rect, -90, -166);
        path.lineTo(jabView.x(), jabView.y());
        path.addArc(rect, -90, 166);
        path.lineTo(jabView.x(), jabView.y());
        canvas.drawPath(path, mPaint);
    }

    private void drawBalls(final ARJJab jabView, final DrawStateContext context, final Canvas canvas) {
        drawBall(true, jabView, context, canvas);
        drawBall(false, jabView, context, canvas);

        mPaint.setColor(mainColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(1.0F);
        // Selected: 54 px, nearly filling the outline; otherwise 47.6 px, leaving a ring of the
        // fill colour showing.
        float radius = context.isSelected(jabView) ? JAB_DEFAULT_RADIUS - 2f : JAB_DEFAULT_RADIUS * BALLOON_PADDING_PERCENT;
        canvas.drawCircle(cX, cY, radius, mPaint);

        int color = context.isSelected(jabView) ? 0xFF0000FF : mainColor;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Small dot on the pin point itself, 0xFF0000FF while selected.
        canvas.drawCircle(jabView.x(), jabView.y(), 2.0F, mPaint);
    }

    private float cX(ARJJab jabView) {
        return jabView.x();
    }

    /**
     * Centre sits two radii above the pin, scaled for selection: 112 px normally, 123.2 px when
     * selected.
     */
    private float cY(ARJJab jabView) {
        return jabView.y() - (2 * JAB_DEFAULT_RADIUS) * scaleFactor;
    }

    @Override
    public void draw(Canvas canvas, DrawStateContext context, ARJJab jabView) {
        if (mPaint == null) {
            setupPaint();
        }
        // Falls back to 0xFFFFFFFF when the item has no product; mainColor then drives the stroke,
        // fill and balloon colours.
        mainColor = jabView.getProduct() != null ? jabView.getProduct().getColor() : 0xFFFFFFFF;
        scaleFactor = 1.0F;
        if (context.isSelected(jabView)) {
            scaleFactor = SELECTION_SCALE_FACTOR;
        }
        cX = cX(jabView);
        cY = cY(jabView);

        // Painted first so the balloon and caption cover the stroke.
        drawPath(context, jabView, canvas);

        // Scale and rotation pivot on the pin, so it stays fixed while the balloon turns around
        // it; restore keeps them off the caption.
        canvas.save();
        canvas.scale(scaleFactor, scaleFactor, jabView.x(), jabView.y());
        float degrees = MathUtils.radiansToDegrees(jabView.getLabelOrientation());
        canvas.rotate(degrees, jabView.x(), jabView.y());
        drawBalls(jabView, context, canvas);
        canvas.restore();

        drawText(jabView, context, cX, cY, canvas);
    }

    private void drawPath(DrawStateContext context, ARJJab jabView, Canvas canvas) {
        canvas.save();
        if (jabView.pathFrame != null) {
            // Same origin convertToLocal subtracts; without a frame the path draws at the canvas
            // origin.
            canvas.translate(jabView.pathFrame.x - 150 + jabView.getLocation().x, jabView.pathFrame.y - 150 + jabView.getLocation().y);
        }
        if (jabView.path == null) {
            jabView.path = new SvgPath();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
        mPaint.setColor(mainColor);
        canvas.drawPath(jabView.path, mPaint);
        if (jabView.isNeedToFillPathArea()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(8);
            // Keeps RGB and caps alpha at 0x70, e.g. 0xFFFF00FF becomes 0x70FF00FF, giving a
            // translucent fill under the opaque stroke.
            mPaint.setColor((mainColor & 0x70FFFFFF) );
            canvas.drawPath(jabView.path, mPaint);
        }
        canvas.restore();
    }

    private int workColor(final DrawStateContext context, final ARJJab jabView) {
        return context.isSelected(jabView) ? selectedColor() : defaultColor();
    }

    @Override
    public RectF bounds() {
        return null;
    }

    @Override
    public boolean intersects(float x, float y, ARJJab jabView) {
        // Rotates the balloon centre about the pin by the label orientation, as draw rotates the
        // canvas; a hit is within 56 px of that centre or within 28 px of the pin.
        mMatrix.reset();
        float degrees = MathUtils.radiansToDegrees(jabView.getLabelOrientation());
        mMatrix.setRotate(degrees, jabView.x(), jabView.y());
        float destCx = cX(jabView);
        float destCy = cY(jabView);
        float[] dst = new float[2];
        mMatrix.mapPoints(dst, new float[]{destCx, destCy});

        if (Math.pow((x - dst[0]), 2) + Math.pow((y - dst[1]), 2) <= JAB_DEFAULT_RADIUS * JAB_DEFAULT_RADIUS
                || Math.pow((x - jabView.x()), 2) + Math.pow((y - jabView.y()), 2) <= Math.pow(JAB_DEFAULT_RADIUS / 2, 2)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean intersects(RectF intersectionRect, ARJJab jabView) {
        // Only the pin point is tested, so a rectangle covering just the balloon does not select
        // the item.
        return intersectionRect.contains(jabView.x(), jabView.y());
    }

    @Override
    public void move(float dX, float dY, ARJJab jabView) {
        // Mutates the location in place; the path follows because its screen origin adds location.
        PointFX loc = jabView.getLocation();
        loc.x += dX;
        loc.y += dY;
    }

    @Override
    public void setRotation(float degrees, ARJJab jabView) {
        // Stored in radians; draw and intersects convert back to degrees.
        jabView.setLabelOrientation(MathUtils.degreesToRadians(degrees));
    }

    private int defaultColor() {
        return 0xFFFF0000;
    }

    /**
     * Degrees to radians, e.g. 180 gives PI.
     */
    static double gradeToRadian(float gradeAngle) {
        return Math.PI * gradeAngle / 180;
    }

    private int selectedColor() {
        return 0xFF0000FF;
    }

}
