/*
 * Base gesture state for tools that edit a procedure's drawing. It holds the jab factory, the draw
 * context, the procedure view and the state to return to, and it maps touch coordinates through
 * the draw context. Subclasses override the gesture callbacks they need and call finishEditor to
 * hand control back to the default state.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.GestureContext;
import com.calnetor.irejuvenation.drawview.GestureState;
import com.calnetor.irejuvenation.drawview.redesign.DrawContext;

public class ProcedureEditTool extends GestureState {

    protected JabFactory mJabFactory;
    protected ProcedureView mProcedureView;
    protected GestureState mDefaultState;
    protected DrawContext mDrawContext;

    public ProcedureEditTool(JabFactory jabFactory, DrawContext drawContext, GestureContext context, GestureState defaultState, ProcedureView procedureView) {
        super(context);
        this.mProcedureView = procedureView;
        this.mDefaultState = defaultState;
        this.mDrawContext = drawContext;
        this.mJabFactory = jabFactory;
    }

    /**
     * Converts raw view coordinates into drawing coordinates by delegating to
     * DrawContext.translateCoordinates; the MotionEvent overload ends here too.
     */
    public PointF normalizeCoordinates(float x, float y) {
        return mDrawContext.translateCoordinates(x, y);
    }

    public PointF normalizeCoordinates(MotionEvent event) {
        return normalizeCoordinates(event.getX(), event.getY());
    }

    /**
     * Returning false reports the move as unhandled; tools that track a drag override this.
     */
    @Override
    public boolean onMove(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return super.onDoubleTap(event);
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    /**
     * Switches the gesture context back to the state given at construction, which ends this tool's
     * editing.
     */
    public void finishEditor() {
        context.setState(mDefaultState);
    }

    /**
     * Builds new jabs at a point already in drawing coordinates; JabViewEditTool treats a null
     * result as nothing to add.
     */
    public interface JabFactory{
        ARJJab createJabByPosition(float x, float y);
        ARJJab createThreadJabByPosition(float x, float y);
    }
}
