/*
 * Fluent setters for a tooltip's text, colours, sizes and placement, each returning the same
 * object so calls chain. ToolTipsCreator keeps one shared instance as defaults and copies it into
 * each new tooltip.
 */
package com.calnetor.irejuvenation.ui.tooltips;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

public interface ToolTipProperties {

    @NonNull
    ToolTipProperties text(String text);

    @NonNull
    ToolTipProperties textColor(int color);

    @NonNull
    ToolTipProperties color(int color);

    @NonNull
    ToolTipProperties border(int color, float width);

    @NonNull
    ToolTipProperties corner(int radius);

    @NonNull
    ToolTipProperties arrowSize(int width, int height);

    @NonNull
    ToolTipProperties arrowSourceMargin(int margin);

    @NonNull
    ToolTipProperties arrowTargetMargin(int margin);

    @NonNull
    ToolTipProperties autoHide(boolean autoHide);

    @NonNull
    ToolTipProperties clickToHide(boolean clickToHide);

    @NonNull
    ToolTipProperties distanceWithView(int distance);

    @NonNull
    ToolTipProperties duration(int duration);

    @NonNull
    ToolTipProperties padding(int left, int top, int right, int bottom);

    @NonNull
    ToolTipProperties position(@Position int position);

    @NonNull
    ToolTipProperties withShadow(boolean shadow);

    @NonNull
    ToolTipProperties align(@Align int align);

    /**
     * ToolTipsCreator treats this and textSize as alternatives: each setter clears the value the
     * other sets, and a dimen id of 0 means the sp size is used.
     */
    @NonNull
    ToolTipProperties textSizeInSP(float textSize);

    @NonNull
    ToolTipProperties textSize(int textSizeDimenId);

    /**
     * Each constant is a single distinct bit. IntDef is checked by lint only, not at run time.
     */
    @IntDef({
            Position.LEFT
            , Position.RIGHT
            , Position.TOP
            , Position.BOTTOM
    })
    @interface Position {

        int LEFT = 0b0001;
        int RIGHT = 0b0010;
        int TOP = 0b0100;
        int BOTTOM = 0b1000;
    }

    /**
     * Same single-bit scheme as Position.
     */
    @IntDef(value = {
            Align.START
            , Align.END
            , Align.CENTER})
    @interface Align {

        int START = 0b001;
        int END = 0b010;
        int CENTER = 0b100;
    }
}
