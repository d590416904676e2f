package com.calnetor.irejuvenation.drawview;

import android.os.Bundle;

/**
 * The rectangle of a drag selection, in view pixels: (x, y) is the corner that follows the finger
 * and (x2, y2) the anchor corner where the drag started. The corners may come in any order.
 */
public class SelectionItem implements ShapeItem {
    private static final String KEY_X = "selection_x";
    private static final String KEY_Y = "selection_y";
    private static final String KEY_X2 = "selection_x2";
    private static final String KEY_Y2 = "selection_y2";
    private static final String KEY_LABEL_ORIENTATION = "selection_label_orientation";

    public float x;
    public float y;
    public float x2;
    public float y2;

    float labelOrientation;

    @Override
    public float x() {
        return x;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public float y() {
        return y;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    @Override
    public float getLabelOrientation() {
        return labelOrientation;
    }

    @Override
    public void setLabelOrientation(float angle) {
        labelOrientation = angle;
    }

    @Override
    public void saveState(Bundle savedState) {
        savedState.putFloat(KEY_X, x);
        savedState.putFloat(KEY_Y, y);
        savedState.putFloat(KEY_X2, x2);
        savedState.putFloat(KEY_Y2, y2);
        savedState.putFloat(KEY_LABEL_ORIENTATION, labelOrientation);
    }

    @Override
    public void restoreState(Bundle savedState) {
        x = savedState.getFloat(KEY_X, x);
        y = savedState.getFloat(KEY_Y, y);
        x2 = savedState.getFloat(KEY_X2, x2);
        y2 = savedState.getFloat(KEY_Y2, y2);
        labelOrientation = savedState.getFloat(KEY_LABEL_ORIENTATION, labelOrientation);
    }
}
