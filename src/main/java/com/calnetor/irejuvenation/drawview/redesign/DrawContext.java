package com.calnetor.irejuvenation.drawview.redesign;

import android.graphics.PointF;

import com.calnetor.irejuvenation.drawview.redesign.view.View;

/**
 * Converts an x/y pair into the point callers should work with; the mapping is up to the
 * implementation.
 */
public interface DrawContext {
    PointF translateCoordinates(float x, float y);

    /**
     * A view the user has just drawn (a jab, a thread), for the undo history.
     */
    void onViewAdded(View view);
}
