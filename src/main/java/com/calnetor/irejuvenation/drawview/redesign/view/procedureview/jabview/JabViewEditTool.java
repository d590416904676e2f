/*
 * Edit tool that creates a jab with a double tap and records its path from the moves that follow.
 * onDoubleTap creates the jab at the touch point, adds and selects its view and starts the timer.
 * onMove appends each normalized point, and onActionUp closes or clears the path and returns to
 * the default state. The time elapsed since the double tap decides both redrawing during the drag
 * and whether the path is kept.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview.jabview;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.GestureContext;
import com.calnetor.irejuvenation.drawview.GestureState;
import com.calnetor.irejuvenation.drawview.PointFX;
import com.calnetor.irejuvenation.drawview.redesign.DrawContext;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.ProcedureEditTool;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.ProcedureView;

public class JabViewEditTool extends ProcedureEditTool {

    private long mStartEditJabTimestamp;
    private JabView jabView;

    /**
     * Example: lifting 80 ms after the double tap clears the path, while lifting at 150 ms keeps
     * it, and moves after 100 ms also redraw the whole procedure view.
     */
    private final static long JAB_PATH_EDIT_TIME_DURATION_THRESHOLD = 100L; //ms

    public JabViewEditTool(JabFactory jabFactory, DrawContext drawContext, GestureContext context, GestureState defaultState, ProcedureView procedureView) {
        super(jabFactory, drawContext, context, defaultState, procedureView);
    }

    private ARJJab createJabByMotionEvent(MotionEvent event) {
        PointF pointF = normalizeCoordinates(event);
        return mJabFactory.createJabByPosition(pointF.x, pointF.y);
    }

    /**
     * If the factory returns null, nothing is added and jabView keeps its earlier value, while the
     * tap is still reported as handled.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        ARJJab jab = createJabByMotionEvent(event);
        if (jab != null){
            onStartEditJab();
            jabView = mProcedureView.addJabView(jab);
            jabView.selectView();
            mDrawContext.onViewAdded(jabView);
        }
        return true;
    }

    private void handleMoveEvent(MotionEvent event) {
        if (jabView != null){
            jabView.addJabPoint(new PointFX(normalizeCoordinates(event)));
            if ((System.currentTimeMillis() - mStartEditJabTimestamp) > JAB_PATH_EDIT_TIME_DURATION_THRESHOLD){
                mProcedureView.invalidate();
            }
        }
    }

    private void onStartEditJab() {
        mStartEditJabTimestamp = System.currentTimeMillis();
    }

    private void onEndEditJab() {
        if (jabView != null){
            ARJJab jab = jabView.getItem();
            // Only a path that has an area is closed into a shape.
            if (jab.havePathArea()) {
                jab.getPath().close();
            }
            // A short touch is a single tap, so no path is kept
            if ((System.currentTimeMillis() - mStartEditJabTimestamp) <= JAB_PATH_EDIT_TIME_DURATION_THRESHOLD) {
                jab.clearJabPath();
            }
            jabView.invalidate();
        }
    }

    @Override
    public boolean onActionUp(MotionEvent event) {
        onEndEditJab();
        finishEditor();
        return true;
    }

    @Override
    public boolean onMove(MotionEvent event) {
        handleMoveEvent(event);
        return true;
    }
}
