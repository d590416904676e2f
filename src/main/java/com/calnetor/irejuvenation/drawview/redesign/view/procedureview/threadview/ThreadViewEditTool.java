/*
 * Builds a thread from taps. The first double tap creates a thread jab at the touch plus its start
 * point, each further double tap appends a middle point, and a confirmed single tap appends the
 * end point and ends editing. mThreadView is the thread under construction, non-null only between
 * those taps. Every point goes through addThreadPointView, which updates both the model list and
 * the view tree.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.GestureContext;
import com.calnetor.irejuvenation.drawview.GestureState;
import com.calnetor.irejuvenation.drawview.PointFX;
import com.calnetor.irejuvenation.drawview.redesign.DrawContext;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.ProcedureEditTool;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.ProcedureSubViewFactory;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.ProcedureView;

public class ThreadViewEditTool extends ProcedureEditTool {
    private static final int STATE_VIRGIN = 0;
    private static final int STATE_START_EDIT_THREAD = 1;
    private static final int STATE_CONTINUE_EDIT_THREAD = 2;
    private static final int STATE_END_EDIT_THREAD = 3;

    private ThreadView mThreadView;

    private int mCurrentThreadEditPhase = 0;
    private ProcedureSubViewFactory mSubviewFactory;

    public ThreadViewEditTool(JabFactory jabFactory, DrawContext context, GestureContext gContext, GestureState gState, ProcedureView view) {
        super(jabFactory, context, gContext, gState, view);
        mSubviewFactory = ProcedureSubViewFactory.getInstance();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // If the factory returns null nothing is added and mThreadView stays null, so the next
        // double tap tries again.
        if (mThreadView == null) {
            ARJJab jabView = createJabByMotionEvent(e);
            ARJJab.ARJJabThreadPoint firstPoint;
            if (jabView != null) {
                mThreadView = mProcedureView.addThreadView(jabView);
                mDrawContext.onViewAdded(mThreadView);
                firstPoint = createThreadPoint(e, true, false);
                updateEditPhase(STATE_START_EDIT_THREAD);
                addThreadPointView(firstPoint);
            }
        } else {
            ARJJab.ARJJabThreadPoint threadPoint = createThreadPoint(e, false, false);
            updateEditPhase(STATE_CONTINUE_EDIT_THREAD);
            addThreadPointView(threadPoint);
        }
        return true;
    }

    private void addThreadPointView(ARJJab.ARJJabThreadPoint firstPoint) {
        if (firstPoint != null && mThreadView != null) {
            // Appends to the same list ThreadView.removeView edits, so model and subviews stay
            // aligned.
            mThreadView.getItem().getThreadPoints().add(firstPoint);
            ThreadPointView threadPointView = mSubviewFactory.createThreadPointView(firstPoint);
            mThreadView.addSubView(threadPointView);
            mThreadView.invalidate();
        }
    }

    private void updateEditPhase(int phase) {
        mCurrentThreadEditPhase = phase;
    }

    private ARJJab createJabByMotionEvent(MotionEvent event) {
        PointF pointF = normalizeCoordinates(event);
        return mJabFactory.createThreadJabByPosition(pointF.x, pointF.y);
    }

    private ARJJab.ARJJabThreadPoint createThreadPoint(MotionEvent event, boolean isStartPoint, boolean isEndPoint) {
        PointF pointF = normalizeCoordinates(event);
        PointFX pointFX = new PointFX(pointF);
        return new ARJJab.ARJJabThreadPoint(pointFX, isStartPoint, isEndPoint);
    }

    private void finishEditThreadView() {
        // Clearing the thread makes the next double tap start a new one.
        mThreadView = null;
        updateEditPhase(STATE_END_EDIT_THREAD);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A single tap with no thread being edited is still consumed by returning true.
        if (mThreadView != null) {
            ARJJab.ARJJabThreadPoint threadPoint = createThreadPoint(e, false, true);
            addThreadPointView(threadPoint);
            finishEditThreadView();
            finishEditor();
        }
        return true;
    }
}
