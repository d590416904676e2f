/*
 * Line command that reuses Move's point and transform but writes L instead of M before x,y.
 */
package com.calnetor.irejuvenation.drawview.svg;

public class Line extends Move {
    public Line(float x, float y) {
        super(x, y);
    }

    @Override
    public String commandValue() {
        return "L" + x + "," + y;
    }
}
