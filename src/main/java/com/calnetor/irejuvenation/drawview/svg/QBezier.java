package com.calnetor.irejuvenation.drawview.svg;

import android.graphics.Matrix;

/**
 * A quadratic Bezier segment: control point (x1, y1), end point (x2, y2). Formats as
 * "Q1.0,2.0 3.0,4.0"; transform maps both points in place.
 */
public class QBezier extends BaseSVG {
    float x1;
    float y1;
    float x2;
    float y2;

    public QBezier set(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        return this;
    }

    @Override
    public String commandValue() {
        return "Q" + x1 + "," + y1 + " " + x2 + "," + y2;
    }

    @Override
    public void transform(Matrix matrix) {
        float[] pts = new float[]{x1, y1, x2, y2};
        matrix.mapPoints(pts);

        x1 = pts[0];
        y1 = pts[1];
        x2 = pts[2];
        y2 = pts[3];
    }

    @Override
    public String toString() {
        return "QBezier{" +
                "x1=" + x1 +
                ", y1=" + y1 +
                ", x2=" + x2 +
                ", y2=" + y2 +
                '}';
    }
}
