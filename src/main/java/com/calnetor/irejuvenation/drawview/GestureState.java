package com.calnetor.irejuvenation.drawview;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * One state of the gesture state machine run by a GestureContext. The context hands every
 * recognised gesture to its current state; a state switches to another with context.setState.
 * Every handler here does nothing and returns false (event not consumed); subclasses override the
 * gestures they handle.
 */
public abstract class GestureState {

    protected GestureContext context;

    public GestureState(GestureContext context) {
        this.context = context;
    }

    /**
     * First touch of a gesture (also the second touch of a double tap, after onDoubleTap).
     */
    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * A tap that was not followed by a second one, reported once the double-tap timeout passed.
     */
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * A drag past the touch slop. distanceX/Y are the previous minus the current position.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    /**
     * Down, move and up events within the second tap of a double tap.
     */
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Every ACTION_MOVE, also while the detectors report no gesture (for example after a long
     * press). Called after the gesture callbacks of the same event.
     */
    public boolean onMove(MotionEvent e) {
        return false;
    }

    /**
     * Every ACTION_UP, after the gesture callbacks of the same event.
     */
    public boolean onActionUp(MotionEvent e) {
        return false;
    }
}
