/*
 * Abstract geometry and drawing for one item type T: draw with a context K, move, rotate, report
 * bounds and hit-test a point or rectangle.
 */
package com.calnetor.irejuvenation.drawview.redesign.view;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class ItemViewRenderer<K, T>{
    public abstract void draw(Canvas canvas, K context, T item);

    public abstract void move(float dx, float dy, T item);

    public abstract RectF bounds();

    public abstract boolean intersects(float x, float y, T item);

    public abstract boolean intersects(RectF rect, T item);

    public abstract void setRotation(float angle, T item);
}
