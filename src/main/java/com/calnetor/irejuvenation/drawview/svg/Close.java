/*
 * Close command: it emits Z and has no coordinates, so transforming it changes nothing.
 */
package com.calnetor.irejuvenation.drawview.svg;

import android.graphics.Matrix;

public class Close extends BaseSVG {
    @Override
    public String commandValue() {
        return "Z";
    }

    @Override
    public void transform(Matrix matrix) {

    }
}
