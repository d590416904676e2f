/*
 * Draw state for thread points, adding the colour their renderer paints with.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview;

import com.calnetor.irejuvenation.drawview.redesign.DrawStateContext;

public interface ThreadPointStateContext extends DrawStateContext {
    int pointColor();
}
