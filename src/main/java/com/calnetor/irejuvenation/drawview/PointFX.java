/*
 * A mutable float point that is Serializable, so shape items can store it. set returns the point
 * itself, which allows chained calls.
 */
package com.calnetor.irejuvenation.drawview;

import android.graphics.PointF;

import java.io.Serializable;

public class PointFX implements Serializable{
    public float x;
    public float y;

    public PointFX() {}

    public PointFX(float x, float y) {
        set(x, y);
    }

    public PointFX(PointFX pt) {
        this(pt.x, pt.y);
    }

    public PointFX(PointF point) {
        this(point.x, point.y);
    }

    public PointFX set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    @Override
    public String toString() {
        return "PointFX{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
