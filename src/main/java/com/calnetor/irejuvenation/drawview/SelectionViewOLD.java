/*
 * Draws a blue rectangle between two corners, (x,y) and (x2,y2), given in any order. Hit testing
 * and the integer frame both sort the corners with min and max first.
 */
package com.calnetor.irejuvenation.drawview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class SelectionViewOLD extends ShapeView<SelectionItem> {

    Paint mPaint;
    public SelectionViewOLD(SelectionItem shapeItem) {
        super(shapeItem);
    }

    @Override
    public void draw(Canvas c) {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(3);
            mPaint.setColor(Color.BLUE);
        }
        c.drawRect(Math.min(shapeItem.x, shapeItem.x2), Math.min(shapeItem.y, shapeItem.y2), Math.max(shapeItem.x, shapeItem.x2), Math.max(shapeItem.y, shapeItem.y2), mPaint);
    }

    /**
     * Kept between calls and refilled, so hit testing creates only one RectF.
     */
    RectF rectF;
    @Override
    public boolean belongsPoint(float x, float y) {
        float minX, minY, maxX, maxY;
        minX = Math.min(shapeItem.x, shapeItem.x2);
        minY = Math.min(shapeItem.y, shapeItem.y2);
        maxX = Math.max(shapeItem.x, shapeItem.x2);
        maxY = Math.max(shapeItem.y, shapeItem.y2);

        if (rectF == null) {
            rectF = new RectF(minX, minY, maxX, maxY);
        } else {
            rectF.set(minX, minY, maxX, maxY);
        }
        // RectF.contains includes the left and top edges, excludes the right and bottom ones, and
        // returns false for a rectangle of zero width or height.
        return rectF.contains(x,y);
    }

    /**
     * The same Rect is returned and overwritten on every call, so a caller holding it sees later
     * values.
     */
    Rect frame = new Rect();
    public Rect frameRect() {
        int minX, minY, maxX, maxY;
        // The casts truncate toward zero, e.g. 10.7 gives 10 and −0.5 gives 0.
        minX = (int)Math.min(shapeItem.x, shapeItem.x2);
        minY = (int)Math.min(shapeItem.y, shapeItem.y2);
        maxX = (int)Math.max(shapeItem.x, shapeItem.x2);
        maxY = (int)Math.max(shapeItem.y, shapeItem.y2);

        frame.set(minX, minY, maxX, maxY);
        return frame;
    }
}
