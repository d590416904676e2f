package com.calnetor.irejuvenation.ui.customview.spiderview;

/**
 * One titled line at an angle, with a current value and its bounds.
 */
public class Segment {
    /**
     * Line title
     */
    String title;
    /**
     * Line angle
     */
    float angle;
    /**
     * minimum value
     */
    int minValue;
    /**
     * maximum value
     */
    int maxValue;
    /**
     * current value
     */
    int currentValue;
}
