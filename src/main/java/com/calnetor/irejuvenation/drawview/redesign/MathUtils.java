/*
 * Static float geometry helpers: Euclidean distance, angle unit conversion, and the y of a point
 * on the line through two points.
 */
package com.calnetor.irejuvenation.drawview.redesign;

public class MathUtils {

    public static double distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static float radiansToDegrees(float rad) {
        return (float) Math.toDegrees(rad);
    }

    public static float degreesToRadians(float deg) {
        return (float) Math.toRadians(deg);
    }

    /* Return y value of line y = y0 + (x - x0) * (y1 - y0)/(x1 - x0)  */
    public static float fx(float x, float x0, float y0, float x1, float y1) {
        // Example: fx(2, 0, 0, 4, 8) = 0 + 2 * 8 / 4 = 4; equal x0 and x1 divide by zero and give
        // infinity or NaN.
        return y0 + (x - x0) * (y1 - y0) / (x1 - x0);
    }
}
