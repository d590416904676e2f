/*
 * Draw-state context that also stores a current point, which JabView holds per view.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview.jabview;

import android.graphics.PointF;

import com.calnetor.irejuvenation.drawview.redesign.DrawStateContext;

public interface JabViewDrawContext extends DrawStateContext {
    PointF currentPoint();
    void setCurrentPoint(PointF point);
}
