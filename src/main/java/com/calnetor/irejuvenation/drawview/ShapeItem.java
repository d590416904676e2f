/*
 * The model contract for a shape: an anchor position, a label rotation angle, and saving and
 * restoring through a Bundle.
 */
package com.calnetor.irejuvenation.drawview;

import android.os.Bundle;

import java.io.Serializable;

public interface ShapeItem extends Serializable {
    float x();
    void setX(float x);

    float y();
    void setY(float y);
    float getLabelOrientation();
    void setLabelOrientation(float angle);
    void saveState(Bundle savedState);
    void restoreState(Bundle savedState);

}
