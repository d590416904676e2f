/*
 * Move command holding one point. commandValue writes M and then x,y using Java's default float
 * text, for example M10.0,20.5. transform maps the point through a Matrix in place.
 */
package com.calnetor.irejuvenation.drawview.svg;

import android.graphics.Matrix;

public class Move extends BaseSVG {
    float x;
    float y;

    public Move(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Overwrites both coordinates and returns this, so a builder can create and fill a command in
     * one expression.
     */
    public Move set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    @Override
    public String commandValue() {
        return "M" + x + "," + y;
    }

    @Override
    public void transform(Matrix matrix) {
        float[] xy = new float[]{x, y};
        matrix.mapPoints(xy);

        x = xy[0];
        y = xy[1];
    }

    @Override
    public String toString() {
        return "Move{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }



}
