/*
 * Draws each thread point as a circle outline and hit-tests it with a touch radius larger than the
 * drawn circle. Moving edits the point's location in place, rotation does nothing, and bounds
 * returns null.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.PointFX;
import com.calnetor.irejuvenation.drawview.redesign.view.ItemViewRenderer;

public class ThreadPointViewRenderer extends ItemViewRenderer<ThreadPointStateContext, ARJJab.ARJJabThreadPoint> {
    private static final int CIRCLE_LINE_WIDTH = 7;
    private static final int START_END_CONTOUR_COLOR = 0xff986638;

    static final int THREAD_POINT_CIRCLE_RADIUS = 30;
    static final float SELECTED_ITEM_SCALE_FACTOR = 1.4f;

    private Paint mPaint;

    private void preparePaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(CIRCLE_LINE_WIDTH);
    }

    @Override
    public void draw(Canvas canvas, ThreadPointStateContext context, ARJJab.ARJJabThreadPoint item) {
        if (mPaint == null) {
            preparePaint();
        }

        // 30 px, or 42 px when selected.
        float circleRadius = THREAD_POINT_CIRCLE_RADIUS * (context.isSelected(item) ? SELECTED_ITEM_SCALE_FACTOR : 1.0f);

        int pintColor = context.pointColor();
        int circleColor = pintColor;

        // Start and end points get a solid disk in the point colour under a
        // START_END_CONTOUR_COLOR outline; middle points get only an outline in the point colour.
        if (item.isEndPoint() || item.isStartPoint()) {
            pintColor = START_END_CONTOUR_COLOR;
            circleColor = context.pointColor();
            mPaint.setColor(circleColor);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(item.getLocation().x, item.getLocation().y, circleRadius, mPaint);
        }

        mPaint.setColor(pintColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(item.getLocation().x, item.getLocation().y, circleRadius, mPaint);
    }

    @Override
    public RectF bounds() {
        return null;
    }

    @Override
    public void setRotation(float degrees, ARJJab.ARJJabThreadPoint item) {

    }

    @Override
    public boolean intersects(float x, float y, ARJJab.ARJJabThreadPoint threadPoint) {
        // Example: a touch 50 px from the centre hits, since 50 is within 60.
        float pointX = threadPoint.getLocation().x;
        float pointY = threadPoint.getLocation().y;

        // touch area is twice the drawn circle radius
        return (x - pointX) * (x - pointX) + (y - pointY) * (y - pointY) <= (2 * THREAD_POINT_CIRCLE_RADIUS) * (2 * THREAD_POINT_CIRCLE_RADIUS);
    }

    @Override
    public boolean intersects(RectF intersectionRect, ARJJab.ARJJabThreadPoint item) {
        // Only the centre is tested, so the rectangle must contain the point's location.
        return intersectionRect.contains(item.getLocation().x, item.getLocation().y);
    }

    @Override
    public void move(float dX, float dY, ARJJab.ARJJabThreadPoint item) {
        PointFX loc = item.getLocation();
        loc.x += dX;
        loc.y += dY;
    }
}
