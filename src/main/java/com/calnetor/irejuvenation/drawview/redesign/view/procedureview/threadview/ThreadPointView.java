/*
 * Wraps one thread point as a view that is also its own drawing state, taking its colour from the
 * enclosing thread. toString shows only the wrapped item.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.redesign.view.ItemViewRenderer;
import com.calnetor.irejuvenation.drawview.redesign.view.RenderedView;

public class ThreadPointView extends RenderedView<ThreadPointStateContext, ARJJab.ARJJabThreadPoint> implements ThreadPointStateContext {

    public ThreadPointView(ItemViewRenderer<ThreadPointStateContext, ARJJab.ARJJabThreadPoint> drawer, ARJJab.ARJJabThreadPoint item) {
        super(drawer, item);
    }

    @Override
    public int pointColor() {
        // Points inside a ThreadView take that thread's product colour; any other parent, or none,
        // gives opaque white.
        if (parentView instanceof ThreadView) {
            return ((ThreadView) parentView).pointColor();
        }
        return 0xFFFFFFFF;
    }

    @Override
    public String toString() {
        return "ThreadPointView{" +
                "item=" + item +
                '}';
    }
}
