package com.calnetor.irejuvenation.drawview.redesign;

import android.graphics.PointF;

/**
 * Converts an x/y pair into the point callers should work with; the mapping is up to the
 * implementation.
 */
public interface DrawContext {
    PointF translateCoordinates(float x, float y);
}
