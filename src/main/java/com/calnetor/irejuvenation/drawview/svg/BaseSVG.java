/*
 * Common base for SVG path commands: each one produces its command text and can map its
 * coordinates through a Matrix.
 */
package com.calnetor.irejuvenation.drawview.svg;

import android.graphics.Matrix;

public abstract class BaseSVG {

    public abstract String commandValue();

    public abstract void transform(Matrix matrix);
}
