/*
 * View for a single non-thread jab that draws through the shared jab renderer. It also serves as
 * that renderer's per-view draw context by holding a current point.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview.jabview;

import android.graphics.PointF;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.PointFX;
import com.calnetor.irejuvenation.drawview.redesign.DrawStateContext;
import com.calnetor.irejuvenation.drawview.redesign.view.ItemViewRenderer;
import com.calnetor.irejuvenation.drawview.redesign.view.RenderedView;

public class JabView extends RenderedView<DrawStateContext, ARJJab> implements JabViewDrawContext {

    PointF currentPoint;

    public JabView(ItemViewRenderer<DrawStateContext, ARJJab> viewRenderer, ARJJab item) {
        super(viewRenderer, item);
    }

    /**
     * Casts the renderer to JabViewRenderer, so the view must be built with one, as the pool's jab
     * renderer is. This view is passed as the draw context.
     */
    public void addJabPoint(PointFX point) {
        ((JabViewRenderer)renderer).addDrawPoint(point.x, point.y, this, item);
    }

    @Override
    public String toString() {
        return "JabView{" +
                "currentPoint=" + currentPoint +
                '}';
    }

    @Override
    public PointF currentPoint() {
        return currentPoint;
    }

    @Override
    public void setCurrentPoint(PointF point) {
        this.currentPoint = point;
    }
}
