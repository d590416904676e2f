/*
 * Scales a color's HSV brightness by the given factor, darkening below 1.
 */
package com.external.appointment.ui;

import android.graphics.Color;

public final class ColorHelper {

    public static int changeDark(int color, float koef){
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2]*=koef;
        return Color.HSVToColor(hsv);
    }

    private ColorHelper(){}
}
