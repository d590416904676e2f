/*
 * Draws a thread procedure as a chain of arrows. draw walks the procedure's thread points in list
 * order. For each neighbouring pair, drawPointsLine trims the segment back from both points and
 * strokes a line, and drawArrow adds a filled triangular head pointing at the second point. The
 * paints, the arrow Path and the rotation Matrix are created once and reused on every call, so the
 * renderer keeps mutable drawing state between frames. The hit testing, moving, rotating and
 * bounds methods report no overlap, change nothing or return null.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.PointFX;
import com.calnetor.irejuvenation.drawview.redesign.MathUtils;
import com.calnetor.irejuvenation.drawview.redesign.view.ItemViewRenderer;

import java.util.List;

public class ThreadViewRenderer
        extends ItemViewRenderer<ThreadPointStateContext, ARJJab> {

    /**
     * Reused by drawArrow on every call to rotate the arrow corners about the tip.
     */
    Matrix rotateMat = new Matrix();
    /**
     * Clearance left around each point: a segment is shortened by this much at both ends, so
     * points closer than 60 apart draw nothing.
     */
    private static final int CIRCLE_RADIUS = 30;
    /**
     * Extra clearance added at both ends once the trimmed length reaches 100.
     */
    private static final int LINE_MARGIN = 20;
    /**
     * Length of the arrowhead along the line; also the minimum trimmed length for which a head is
     * drawn at all.
     */
    private static final int ARROW_LENGTH = 40;
    private static final int LINE_WIDTH = 6;
    /**
     * Full apex angle of the arrowhead in degrees; drawArrow uses half of it for each side.
     */
    private static final int arrowHeadAngle = 40;

    private Paint mLinePaint;
    private Paint mArrowPaint;
    private Path mArrowPath;

    /**
     * Paints are not created here but lazily on the first draw.
     */
    public ThreadViewRenderer() {
    }

    private void setupPaint() {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(LINE_WIDTH);
        mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mArrowPath = new Path();
    }

    @Override
    public void draw(Canvas canvas, ThreadPointStateContext viewContext, ARJJab procedure) {

        // The first draw creates the paints and path, and every later draw reuses them.
        if (mLinePaint == null) {
            setupPaint();
        }

        // The colour is re-read from the context on each draw, so one renderer can draw threads in
        // different colours.
        int color = viewContext.pointColor();
        mLinePaint.setColor(color);
        mArrowPaint.setColor(color);

        List<ARJJab.ARJJabThreadPoint> specificPoints = procedure.getThreadPoints();

        // With n points, n-1 arrows are drawn, each from one point to the next; zero or one point
        // draws nothing.
        if (specificPoints.size() > 1) {
            for (int i = 0; i < specificPoints.size() - 1; i++) {
                ARJJab.ARJJabThreadPoint p1 = specificPoints.get(i);
                ARJJab.ARJJabThreadPoint p2 = specificPoints.get(i + 1);
                drawPointsLine(canvas, p1, p2);
            }
        }
    }

    private void drawPointsLine(Canvas canvas, ARJJab.ARJJabThreadPoint p1, ARJJab.ARJJabThreadPoint p2) {
        PointFX p1Loc = p1.getLocation();
        PointFX p2Loc = p2.getLocation();
        float p1x = p1Loc.x;
        float p1y = p1Loc.y;
        float p2x = p2Loc.x;
        float p2y = p2Loc.y;

        // Trimmed length is the distance minus one CIRCLE_RADIUS at each end; for example, points
        // 200 apart give 140.
        float distanceBetweenPoints = (float) MathUtils.distance(p1Loc.x, p1Loc.y, p2Loc.x, p2Loc.y);
        float lineLength = distanceBetweenPoints - CIRCLE_RADIUS * 2;

        // Points within 60 of each other, coincident ones included, are skipped, which also keeps
        // the vertical branch from running when the two points give no direction.
        if (lineLength < 0) {
            return;
        }
        // Distance from each point to the visible line: 30 for trimmed lengths under 100,
        // otherwise 50, so a trimmed length of 140 gives 50.
        float startLimit = lineLength < 100 ? CIRCLE_RADIUS : CIRCLE_RADIUS + LINE_MARGIN;

        //not vertical line
        float lineX1 = p1x, lineY1;
        float lineX2, lineY2;
        float arrowX1, arrowY1;
        if (p1x != p2x) {
            // m is the slope; this branch only runs when the x values differ, so the division is
            // defined.
            double m = (p2y - p1y) / (p2x - p1x);
            // cos(atan(m)) is always positive, so kateX is the unsigned x-offset for moving
            // startLimit along the line; the comparisons below supply the direction.
            float kateX = (float) (startLimit * Math.cos(Math.atan(m)));
            // kateY is the unsigned x-offset for startLimit plus ARROW_LENGTH along the line; for
            // horizontal points (0,0) and (200,0), kateX is 50 and kateY is 90.
            float kateY = (float) (ARROW_LENGTH * Math.cos(Math.atan(m))) + kateX;
            // Step inward from p1 toward p2; in the example, lineX1 becomes 50.
            if (p1Loc.x < p2Loc.x) {
                lineX1 = p1Loc.x + kateX;
            } else {
                lineX1 = p1Loc.x - kateX;
            }
            lineY1 = MathUtils.fx(lineX1, p1Loc.x, p1Loc.y, p2Loc.x, p2Loc.y);

            // The line stops one arrowhead short of the tip: 200 - 90 = 110 in the example.
            if (p1Loc.x < p2Loc.x) {
                lineX2 = p2Loc.x - kateY;
            } else {
                lineX2 = p2Loc.x + kateY;
            }
            lineY2 = MathUtils.fx(lineX2, p1Loc.x, p1Loc.y, p2Loc.x, p2Loc.y);

            // The arrow tip sits startLimit before p2, at 150 in the example, so the 40-long head
            // spans 110 to 150 and meets the end of the line.
            if (p1Loc.x < p2Loc.x) {
                arrowX1 = p2Loc.x - kateX;
            } else {
                arrowX1 = p2Loc.x + kateX;
            }
            arrowY1 = MathUtils.fx(arrowX1, lineX1, lineY1, lineX2, lineY2);
        } else {
            //straight vertical
            float kateY = startLimit;
            // The vertical case works directly on y: the start moves startLimit from p1 toward p2.
            if (p1Loc.y < p2Loc.y) {
                lineY1 = p1Loc.y + kateY;
            } else {
                lineY1 = p1Loc.y - kateY;
            }

            // The end leaves room for the arrowhead, as in the sloped branch.
            if (p1Loc.y < p2Loc.y) {
                lineY2 = p2Loc.y - (kateY + ARROW_LENGTH);
            } else {
                lineY2 = p2Loc.y + (kateY + ARROW_LENGTH);
            }

            // x is the same for both points; lineX1 was already set to p1x where it was declared.
            lineX2 = p2x;

            if (p1Loc.y < p2Loc.y) {
                arrowY1 = p2Loc.y - kateY;
            } else {
                arrowY1 = p2Loc.y + kateY;
            }
            arrowX1 = lineX2;
        }

        // draw the arrow only if the line is long enough, little lines look not good
        if (lineLength >= ARROW_LENGTH) {
            // When the trimmed line is long enough, the line runs to the arrow base and the head
            // is rotated along the direction from the line start to the tip.
            canvas.drawLine(lineX1, lineY1, lineX2, lineY2, mLinePaint);
            drawArrow(canvas, lineX1, lineY1, arrowX1, arrowY1);
        } else {
            // Trimmed lengths under 40 get a plain line to where the tip would be; for example,
            // points 90 apart give a line from x 30 to 60.
            canvas.drawLine(lineX1, lineY1, arrowX1, arrowY1, mLinePaint);
        }
    }

    private void drawArrow(Canvas canvas, float startX, float startY, float endX, float endY) {
        // Half-width of the head is tan(20°) times 40, about 14.6.
        float arrowHead = (float) (Math.tan((float) Math.toRadians(arrowHeadAngle / 2.0)) * ARROW_LENGTH);
        // The triangle is built pointing along +x, with its tip at the end point and its base
        // ARROW_LENGTH behind it.
        float[] pointsOfArrow = new float[]{
                endX, endY,
                endX - ARROW_LENGTH, endY - arrowHead,
                endX - ARROW_LENGTH, endY + arrowHead};
        // Angle of the start-to-end direction in degrees; rotating the triangle about the tip by
        // this angle makes the head point along the segment.
        double angle = Math.atan2((endY - startY), (endX - startX)) * 180 / Math.PI;
        rotateMat.reset();
        rotateMat.setRotate((float) angle, endX, endY);
        rotateMat.mapPoints(pointsOfArrow);
        // The shared path is cleared and rebuilt on each call; the last lineTo returns to the tip
        // so the triangle is closed before it is filled.
        mArrowPath.reset();
        mArrowPath.moveTo(pointsOfArrow[0], pointsOfArrow[1]);
        mArrowPath.lineTo(pointsOfArrow[2], pointsOfArrow[3]);
        mArrowPath.lineTo(pointsOfArrow[4], pointsOfArrow[5]);
        mArrowPath.lineTo(pointsOfArrow[0], pointsOfArrow[1]);

        canvas.drawPath(mArrowPath, mArrowPaint);

    }

    @Override
    public boolean intersects(RectF boundingBox, ARJJab item) {
        // Reports no overlap for any box.
        return false;
    }

    @Override
    public boolean intersects(float x, float y, ARJJab item) {
        // Reports no hit for any point.
        return false;
    }

    /**
     * Moving is ignored and the item's thread points stay unchanged.
     */
    @Override
    public void move(float x, float y, ARJJab item) {

    }

    /**
     * Rotation is ignored as well.
     */
    @Override
    public void setRotation(float rotation, ARJJab item) {

    }

    /**
     * Returns null, so callers get no bounding rectangle from this renderer.
     */
    @Override
    public RectF bounds() {
        return null;
    }

}
