/*
 * Holds one thread jab whose points appear as ThreadPointView subviews and gives them the jab's
 * product colour, or white without one. Removing a point view also removes the point from the
 * model list and reassigns the start and end flags. Once no points remain, the thread view removes
 * itself from its parent.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.redesign.view.ItemViewRenderer;
import com.calnetor.irejuvenation.drawview.redesign.view.RenderedView;
import com.calnetor.irejuvenation.drawview.redesign.view.View;

import java.util.List;

public class ThreadView extends RenderedView<ThreadPointStateContext, ARJJab> implements ThreadPointStateContext {

    public ThreadView(ItemViewRenderer<ThreadPointStateContext, ARJJab> drawer, ARJJab item) {
        super(drawer, item);
    }

    @Override
    public void removeView(View subview) {
        super.removeView(subview);
        if (subview instanceof ThreadPointView) {
            ThreadPointView pointView = (ThreadPointView) subview;
            ARJJab.ARJJabThreadPoint point = pointView.getItem();
            List<ARJJab.ARJJabThreadPoint> threadPoints = item.getThreadPoints();
            // The view tree and the model list are kept in step, so the point must have been added
            // to getThreadPoints as well as to the subviews.
            threadPoints.remove(point);

            ARJJab.ARJJabThreadPoint lastPoint = threadPoints.size() > 0 ? threadPoints.get(threadPoints.size() - 1) : null;
            boolean updateEdgePoints = false;
            // True whenever a point remains unless it is flagged as both start and end, so
            // re-flagging follows nearly every removal.
            if (lastPoint != null && (!lastPoint.isStartPoint() || !lastPoint.isEndPoint())) {
                updateEdgePoints = true;
            }

            // Example: removing start A from [A, B, C] leaves B flagged start and C end, with
            // middle points cleared; a single remaining point only gets the start flag.
            if (point.isStartPoint() || point.isEndPoint() || updateEdgePoints) {
                if (threadPoints.size() > 0) {
                    threadPoints.get(0).setStartPoint(true);
                }
                if (threadPoints.size() > 1) {
                    for (int i = 1; i < threadPoints.size() - 1; i++) {
                        threadPoints.get(i).setEndPoint(false);
                        threadPoints.get(i).setStartPoint(false);
                    }
                    threadPoints.get(threadPoints.size() - 1).setEndPoint(true);
                }
            }

            if (item.getThreadPoints().size() == 0) {
                // An empty thread is dropped from its parent view.
                parentView.removeView(this);
            }
        }
    }

    @Override
    public int pointColor() {
        return item.getProduct() != null ? item.getProduct().getColor() : 0xFFFFFFFF;
    }

    @Override
    public String toString() {
        return "ThreadView{" +
                "item=" + item +
                '}';
    }
}
