/*
 * Creates a new renderer on each call for each kind of procedure sub-view: plain jabs, threads and
 * thread points. ProcedureRendersPool calls these only when its cache lacks that kind, so through
 * the pool each runs once per kind.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.redesign.DrawStateContext;
import com.calnetor.irejuvenation.drawview.redesign.view.ItemViewRenderer;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.jabview.JabViewRenderer;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview.ThreadPointStateContext;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview.ThreadPointViewRenderer;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview.ThreadViewRenderer;

public class ProcedureRendererFactory {

    public ItemViewRenderer<DrawStateContext, ARJJab> createJabViewRenderer() {
        return new JabViewRenderer();
    }

    /**
     * Thread points are rendered with the thread-point state context rather than the plain
     * draw-state context.
     */
    public ItemViewRenderer<ThreadPointStateContext, ARJJab.ARJJabThreadPoint> createThreadPointViewRenderer() {
        return new ThreadPointViewRenderer();
    }

    public ItemViewRenderer<ThreadPointStateContext, ARJJab> createThreadViewRenderer() {
        return new ThreadViewRenderer();
    }
}
