/*
 * Displays a zoomable image through SubsamplingScaleImageView and draws a procedure's jab and
 * thread views on top of it in image coordinates. Every touch goes first to a GestureContext state
 * machine, whose current state decides what the touch does: select a view, drag the selection,
 * draw an area-selection rectangle, or hand a double tap to a jab or thread edit tool.
 * translatePoint maps screen pixels to image coordinates, and onDraw applies the reverse transform
 * before drawing the views. Edits are recorded in one HistoryManager, either as Command objects
 * for procedure views or as State actions for the ShapeView list, and undo and redo replay them.
 * procedureView exists only after setProcedure, and both getSelectedJabs and the selection
 * callback read it.
 */
package com.calnetor.irejuvenation.drawview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.drawview.redesign.DrawContext;
import com.calnetor.irejuvenation.drawview.redesign.MathUtils;
import com.calnetor.irejuvenation.drawview.redesign.command.Command;
import com.calnetor.irejuvenation.drawview.redesign.command.DeleteCommand;
import com.calnetor.irejuvenation.drawview.redesign.command.MoveCommand;
import com.calnetor.irejuvenation.drawview.redesign.command.RotateCommand;
import com.calnetor.irejuvenation.drawview.redesign.view.ParentView;
import com.calnetor.irejuvenation.drawview.redesign.view.SelectionView;
import com.calnetor.irejuvenation.drawview.redesign.view.View;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.ProcedureEditTool;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.ProcedureView;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.jabview.JabViewEditTool;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview.ThreadViewEditTool;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DrawViewNew extends SubsamplingScaleImageView implements DrawContext {
    /**
     * When set, the gesture states log each event they handle through ARJLogger.
     */
    boolean DEBUG = false;

    /**
     * translatePoint reuses this matrix, so no Matrix is allocated for each touch event.
     */
    Matrix mTranslateMatrix = new Matrix();

    Bitmap bitmap;

    View viewContainer;
    ProcedureView procedureView;
    ARJProduct mCurrentProduct;

    /**
     * The ShapeView list that loadShapeItems, addShapeItem and the State history actions maintain.
     * onDraw does not draw this list; it draws only the entries in mSelectedShapes.
     */
    List<ShapeView> mDrawShapes = new ArrayList<>();
    /**
     * Order matters here: onDraw draws these shapes first to last, so the last one ends up on top.
     * getTopLevelSelectedShape returns that last one, and bringSelectedShapeToFront moves a shape
     * to the end.
     */
    LinkedList<ShapeView> mSelectedShapes = new LinkedList<>();

    /**
     * Gesture state machine that dispatches touch events to the current state
     */
    GestureContext gestureContext;

    /**
     * Rectangle drawn while the user drags to select shapes in an area
     */
    SelectionViewOLD mRectangleSelectionViewOLD;
    HistoryManager mHistoryManager = new HistoryManager();
    /**
     * onMeasure sets this to the view's bounds, and onDraw uses it as both the source and
     * destination of the optional bitmap.
     */
    private Rect mContentRect;
    Paint mPaint;

    /**
     * onDraw reuses this matrix to map image coordinates to screen pixels.
     */
    Matrix matrix = new Matrix();
    /**
     * Selects which editor getCurrentEditTool builds on a double tap. With the default JAB, a
     * double tap opens JabViewEditTool.
     */
    Tool currentEditTool = Tool.JAB;
    OnShapeStateChangeListener mShapeStateUpdateListener;
    OnShapeViewSelectionListener mShapeViewSelectionListener;
    ProcedureEditTool.JabFactory mJabFactory;
    ARJProcedure procedure;
    final static boolean SCALE_STRATEGY_BLOCK_JAB_SELECTION_AFTER_THRESHOLD = false;
    final static float SCALE_THRESHOLD_TO_SCROLL_SWITCH = 1.5f;

    public DrawViewNew(Context context) {
        super(context);
        setupInternal();
    }

    public DrawViewNew(Context context, AttributeSet attr) {
        super(context, attr);
        setupInternal();
    }

    @Override
    public PointF translateCoordinates(float x, float y) {
        // The result is the shared mCashedPoint, so the next call overwrites it. A caller that
        // needs the value later must copy x and y first.
        return translatePoint(x, y);
    }

    /**
     * An added jab or thread goes into the history as the delete that undo runs and redo undoes.
     */
    @Override
    public void onViewAdded(View view) {
        mHistoryManager.addCommandToHistory(new DeleteCommand(procedure, Collections.singletonList(view)), true);
    }

    public void setCurrentTool(Tool tool) {
        currentEditTool = tool;
    }

    public void setShapeStateUpdateListener(OnShapeStateChangeListener shapeUpdateHandler) {
        mShapeStateUpdateListener = shapeUpdateHandler;
    }

    /**
     * The one PointF that every translatePoint call fills and returns.
     */
    PointF mCashedPoint = new PointF();

    /**
     * This method converts view coordinates to the coordinates of the subsample scale image
     */
    private PointF translatePoint(float x, float y) {
        float[] pnts = new float[2];
        PointF centrePoint = getCenter();
        float scale = getScale();
        pnts[0] = x;
        pnts[1] = y;
        // Before the image is ready, getCenter returns null and the point comes back unchanged,
        // still in view pixels.
        if (centrePoint != null) {
            // This is integer division before the conversion to float, so an odd width loses the
            // half pixel: a width of 1001 gives 500.
            float viewCenterX = ((getWidth()) / 2);
            float viewCenterY = ((getHeight()) / 2);

            // This is the screen offset of the image origin. For example, with an 800x600 view,
            // center (200,150) and scale 2, translateWidth is 400-400 = 0 and translateHeight is
            // 300-300 = 0.
            float translateWidth = viewCenterX - centrePoint.x * scale;
            float translateHeight = viewCenterY - centrePoint.y * scale;

            mTranslateMatrix.reset();
            // The steps run in the reverse order of onDraw: undo the offset first, then divide by
            // the scale. With a scale of 2 and offset (0,0), the touch (400,300) maps to
            // (200,150), which is the image center.
            mTranslateMatrix.setTranslate(-translateWidth, -translateHeight);
            mTranslateMatrix.postScale(1 / scale, 1 / scale);
            mTranslateMatrix.mapPoints(pnts);

        }

        mCashedPoint.set(pnts[0], pnts[1]);

        return mCashedPoint;
    }

    public void setProcedure(ARJProcedure procedure) {
        this.procedure = procedure;
        // The container must end up with exactly one child, because getCurrentEditTool casts the
        // subview at position 0 to ProcedureView.
        viewContainer.removeAll();
        // The history's commands hold the views being replaced.
        mHistoryManager.clearHistory();
        procedureView = new ProcedureView(procedure);
        viewContainer.addSubView(procedureView);
        invalidate();
    }

    public void reloadProcedureView() {
        // This rebuilds the views from the same procedure, so it also clears the undo and redo
        // history.
        setProcedure(procedure);
    }

    public void setShapeViewSelectionListener(OnShapeViewSelectionListener shapeViewHandler) {
        mShapeViewSelectionListener = shapeViewHandler;
    }

    public void setJabFactory(ProcedureEditTool.JabFactory factory) {
        mJabFactory = factory;
    }

    private void bringSelectedShapeToFront(ShapeView shape) {
        // Moving the shape to the end of the list makes it draw last and become the top-level
        // selection.
        if (shape != null && shape.isSelected()) {
            mSelectedShapes.remove(shape);
            mSelectedShapes.add(shape);
            performInvalidate();
        }
    }

    public static enum Tool {
        JAB,
        THREAD
    }

    /**
     * This state machine delegate handles dragging a selection rectangle over an area
     */
    class SelectionObjectsGestureStateDelegate extends BaseStateDelegateImpl {
        /**
         * This rectangle is reused on every move and holds the selection area in image
         * coordinates.
         */
        RectF boundsRect = new RectF();

        public SelectionObjectsGestureStateDelegate(GestureContext context) {
            super(context);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (DEBUG)
                ARJLogger.logd("SelectionObjectsGestureStateDelegate::onSingleTapUp " + e);
            // A tap ends area selection and goes back to the default scroll state.
            context.setState(new ScrollViewStateDelegate(context));
            stopDrawSelectionRectangle();
            return true;
        }


        @Override
        public boolean onMove(MotionEvent e) {
            if (DEBUG)
                ARJLogger.logd("SelectionObjectsGestureStateDelegate::onMove " + e);
            startOrContinueDrawSelectionRectangle(e);
            return true;
        }

        @Override
        public boolean onActionUp(MotionEvent e) {
            if (DEBUG)
                ARJLogger.logd("SelectionObjectsGestureStateDelegate::onActionUp " + e);
            stopDrawSelectionRectangle();
            return true;
        }

        private void startOrContinueDrawSelectionRectangle(MotionEvent e) {
            // Only the first move creates the rectangle and fixes x2 and y2 at that point. Every
            // move, the first included, then sets x and y to the current finger position.
            if (mRectangleSelectionViewOLD == null) {
                SelectionItem item = new SelectionItem();
                item.x2 = e.getX();
                item.y2 = e.getY();

                mRectangleSelectionViewOLD = new SelectionViewOLD(item);
            }

            mRectangleSelectionViewOLD.getShapeItem().setX(e.getX());
            mRectangleSelectionViewOLD.getShapeItem().setY(e.getY());

            // The frame is in view pixels. Each corner is mapped to image space and copied to
            // locals straight away, because the second translatePoint call overwrites the shared
            // point.
            Rect selectionFrameRect = mRectangleSelectionViewOLD.frameRect();
            PointF leftTop = translatePoint(selectionFrameRect.left, selectionFrameRect.top);
            float fromX = leftTop.x;
            float fromY = leftTop.y;

            PointF bottomRight = translatePoint(selectionFrameRect.right, selectionFrameRect.bottom);
            float toX = bottomRight.x;
            float toY = bottomRight.y;

            boundsRect.set(fromX, fromY, toX, toY);

            SelectionView currentSelectionView = viewContainer.getSelectionView();
            if (currentSelectionView != null) {
                // The previous selection is cleared within the new bounds, and then the views
                // inside the region are selected again. This way the selection follows the
                // rectangle as it grows or shrinks on each move.
                currentSelectionView.clearSelection(boundsRect);
            }
            currentSelectionView = viewContainer.findViewsInRegion(boundsRect);
            if (currentSelectionView != null) {
                currentSelectionView.selectViews();
            }

            // Only the rectangle's screen area is invalidated, because the rectangle is drawn in
            // view pixels.
            performInvalidate(selectionFrameRect);
        }

        private void stopDrawSelectionRectangle() {
            if (DEBUG)
                ARJLogger.logd("onEndDtawRectangle");

            clearSelectionRectangleView();
        }

    }

    /**
     * Holds the behavior that every gesture state shares. A press hit-tests the views, a double
     * tap opens the current edit tool, and a pinch switches to ScaleViewSate and back to scrolling
     * when it ends.
     */
    class BaseStateDelegateImpl extends GestureState {

        public BaseStateDelegateImpl(GestureContext context) {
            super(context);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (DEBUG)
                ARJLogger.logd("BaseStateDelegateImpl::onDown " + e);
            // isScaledMode returns false in every state shown here, so a press goes through the
            // hit-test branch.
            if (isScaledMode()) {
                context.setState(new ScrollViewStateDelegate(context));
            } else {

                // The hit test runs in image coordinates, the same space the views are laid out
                // in.
                PointF point = translatePoint(e.getX(), e.getY());

                View view = viewContainer.findViewsByCoordinates(point.x, point.y);
                // A press on empty space clears the selection and goes back to scrolling.
                if (view == null) {
                    clearSelections();

                    context.setState(new ScrollViewStateDelegate(context));
                    return false;
                }
                // Pressing an unselected view replaces the whole selection with that view.
                // Pressing an already selected view keeps a multi-selection intact and only raises
                // the view, so the whole group can be dragged.
                if (!view.isSelected()) {
                    clearSelections();
                    view.selectView();
                } else {
                    view.bringToFront();
                }

                // Later scroll and move events in this gesture drag the selection.
                context.setState(new ShapeMovingStateDelegate(context));
            }


            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (DEBUG)
                ARJLogger.logd("BaseStateDelegateImpl::onDoubleTap " + e);
            switchToProcedureEditorAndConsumeEvent(e, context);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // A pinch hands control to the scale state, and onScaleEnd returns to scrolling.
            context.setState(new ScaleViewSate(context));
            return true;
        }


        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            context.setState(new ScrollViewStateDelegate(context));
        }

        public boolean isScaledMode() {
            // Subclasses can override this to make a press fall straight through to scrolling.
            return false;
        }

        @Override
        public boolean onMove(MotionEvent event) {
            return false;
        }
    }

    /**
     * Default state; leaves scrolling to the image view and starts selection on long press
     */
    class ScrollViewStateDelegate extends BaseStateDelegateImpl {


        public ScrollViewStateDelegate(GestureContext context) {
            super(context);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            super.onDown(e);
            // super.onDown may already have switched the context to ShapeMovingStateDelegate when
            // the press landed on a view.
            return false;//needed for scroling delegate onDown handler
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onActionUp(MotionEvent event) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The point is converted before any selection change, because the hit test below uses
            // image coordinates.
            PointF point = translatePoint(e.getX(), e.getY());

            if (!isScaledMode()) {
                clearSelections();
            }

            View view = viewContainer.findViewsByCoordinates(point.x, point.y);

            // A long press on a view selects it and starts a drag. A long press on empty space
            // starts a rectangle selection with nothing selected.
            if (view != null) {
                if (!view.isSelected()) {
                    clearSelections();
                    view.selectView();
                } else {
                    view.bringToFront();
                }

                context.setState(new ShapeMovingStateDelegate(context));
            } else {
                clearSelections();
                /**
                 * Start selection view for areas
                 */

                context.setState(new SelectionObjectsGestureStateDelegate(context));
            }
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

    }

    /**
     * This state handles moving operation for selected views
     */
    class ShapeMovingStateDelegate extends BaseStateDelegateImpl {
        /**
         * The value -1 means that no position has been recorded yet in this drag. handleHeartthrob
         * checks for it to detect the first event.
         */
        float lastMoveX = -1f;
        float lastMoveY = -1f;
        float initialShapePosX;
        float initialShapePosY;
        // What the selection has moved in this gesture, in view pixels.
        float movedX, movedY;

        public ShapeMovingStateDelegate(GestureContext context) {
            super(context);
        }

        private void onStartShapeMove(MotionEvent event) {
            if (DrawViewNew.this.DEBUG)
                ARJLogger.logd("onStartShapeMove");
            // The finger position is recorded at the first event of the drag.
            initialShapePosX = event.getX();
            initialShapePosY = event.getY();
        }

        private void onEndShapeMove(MotionEvent event) {
            if (DrawViewNew.this.DEBUG)
                ARJLogger.logd("onEndShapeMove");
            float dx = event.getX() - initialShapePosX;
            float dy = event.getY() - initialShapePosY;
            SelectionView selectionView = viewContainer.getSelectionView();
            // A history entry is added only when the drag actually moved something. The pixel
            // distance is divided by the current scale: 60 px at scale 2 is recorded as 30 image
            // units.
            if (selectionView != null && (movedX != 0 || movedY != 0)) {
                mHistoryManager.addCommandToHistory(new MoveCommand(selectionView.getSelectionViews(),
                        movedX / getScale(), movedY / getScale()), false);
            }
        }

        private void handleHeartthrob(MotionEvent event) {
            // Both coordinates are still at the sentinel only before the first scroll or move
            // event of the drag.
            if (lastMoveX == -1f || lastMoveY == -1f) {
                onStartShapeMove(event);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (DEBUG)
                ARJLogger.logd("shapeScroll " + e1);
            //Handle first scroll event
            handleHeartthrob(e2);

            lastMoveX = e2.getX();
            lastMoveY = e2.getY();

            // The gesture detector reports the previous position minus the current one, so the
            // sign is flipped. A finger moving 10 px to the right gives distanceX of -10, and the
            // selection moves +10.
            moveSelectedShape(-distanceX, -distanceY);
            movedX -= distanceX;
            movedY -= distanceY;

            performInvalidate();
            return true;
        }

        @Override
        public boolean onMove(MotionEvent event) {
            if (
                    DEBUG)
                ARJLogger.logd("shapeMove " + event);

            //Handle fast motion
            handleHeartthrob(event);

            // On the very first onMove the sentinel is still set, so this call only records the
            // position. Movement starts with the next event.
            if (lastMoveX != -1f && lastMoveY != -1f) {
                float distanceX = event.getX() - lastMoveX;
                float distanceY = event.getY() - lastMoveY;


                moveSelectedShape(distanceX, distanceY);
                movedX += distanceX;
                movedY += distanceY;

            }

            lastMoveX = event.getX();
            lastMoveY = event.getY();

            return true;
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onActionUp(MotionEvent event) {
            // The move is recorded for undo when the finger lifts.
            onEndShapeMove(event);
            return false;
        }

    }

    /**
     * The state used while a pinch is in progress; onScaleEnd, inherited from the base state,
     * returns to scrolling.
     */
    class ScaleViewSate extends BaseStateDelegateImpl {

        public ScaleViewSate(GestureContext context) {
            super(context);
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            return false;
        }
    }

    private void setupInternal() {
        // Whenever a subview changes, this view is redrawn.
        viewContainer = new ParentView(view1 -> {
            performInvalidate();
        });

        viewContainer.setOnViewSelectionListener(view -> {
            // The selection listener reads procedureView, so setProcedure must run before any view
            // can be selected.
            notifySelectionChangeListeners(procedureView.getSelectedJabs());
        });

        // Zoom is limited to 10x.
        setMaxScale(10f);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(2);
        setQuickScaleEnabled(false);
        gestureContext = new GestureContext(getContext());
        // Touches start in the default scroll state.
        gestureContext.setState(new ScrollViewStateDelegate(gestureContext));

        setScaleAndCenter(1.0f, getCenter());
    }

    private void drawAxes(Canvas canvas) {
        // 50 grid lines are drawn in each direction. Both spacings come from the width, so a 1000
        // px width gives 20 px spacing both across and down.
        int divsH = 50;

        int x = (getWidth()) / divsH;
        int y = (getWidth()) / divsH;

        for (int i = 0; i < divsH; i++) {
            mPaint.setStrokeWidth(1);
            canvas.drawLine(i * x, 0, i * x, this.getMeasuredHeight(), mPaint);
            canvas.drawLine(0, i * y, this.getMeasuredWidth(), i * y, mPaint);
        }
    }

    public void setCurrentProduct(ARJProduct currentProduct) {
        this.mCurrentProduct = currentProduct;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The bitmap is drawn before super.onDraw, so the image tiles are painted over it.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, mContentRect, mContentRect, mPaint);
        }
        super.onDraw(canvas);


        // save and restore limit the image transform to the views. The selection rectangle, drawn
        // after restore, stays in screen pixels.
        canvas.save();

        PointF centrePoint = getCenter();
        float scale = getScale();

        if (centrePoint != null) {
            float viewCenterX = ((getWidth()) / 2);
            float viewCenterY = ((getHeight()) / 2);

            // The matrix is the inverse of translatePoint's: scale first, then offset. Image point
            // (200,150) at scale 2 with offset (0,0) lands on (400,300).
            float translateWidth = viewCenterX - centrePoint.x * scale;
            float translateHeight = viewCenterY - centrePoint.y * scale;

            matrix.reset();
            matrix.setScale(scale, scale);
            matrix.postTranslate(translateWidth, translateHeight);
            canvas.concat(matrix);
        }

        viewContainer.draw(canvas);

        if (mSelectedShapes.size() > 0) {
            for (ShapeView shape : mSelectedShapes) {
                shape.draw(canvas);
            }
        }

        canvas.restore();


        /**
         * draw shape selection topLevel rectangle box
         */
        if (mRectangleSelectionViewOLD != null) {
            // This rectangle holds raw touch coordinates, so it is drawn without the image
            // transform.
            mRectangleSelectionViewOLD.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContentRect == null) {
            // The rectangle is created once and updated in place on later measures.
            mContentRect = new Rect(0, 0, getRight(), getBottom());
        } else {
            mContentRect.set(0, 0, getRight(), getBottom());
        }
    }

    /**
     * Move selected shapes with dx and dy offset
     */
    public void moveItem(List<ShapeView> selectedShapes, float dx, float dy) {
        if (selectedShapes != null && selectedShapes.size() > 0) {
            for (ShapeView shapeView : selectedShapes) {
                shapeView.move(dx, dy);
            }
            // The same offset is logged, so TransitionStateAction can reverse it.
            logHistoryEntry(new TransitionStateAction(selectedShapes, dx, dy));
            performInvalidate();
        }
    }

    public void rotateItem(List<ShapeView> selectedShapes, float currentRotationAngle) {
        if (selectedShapes != null && selectedShapes.size() > 0) {

            // The orientation before the rotation is read from the first shape only, and undo
            // restores that one value to every shape.
            float oldLabelOrientation = selectedShapes.get(0).getShapeItem().getLabelOrientation();

            for (ShapeView shape : selectedShapes) {
                shape.rotate(currentRotationAngle);
                performInvalidate();
            }
            logHistoryEntry(new RotateStateAction(selectedShapes, oldLabelOrientation));
        }
    }

    public void moveSelectedItems(float dx, float dy) {
        moveItem(mSelectedShapes, dx, dy);
    }

    public void rotateSelectedItems(float angle) {

        // Two paths run here. Views in the SelectionView are rotated and recorded as Commands, and
        // then the mSelectedShapes list goes through rotateItem with the State history.
        SelectionView selectionView = viewContainer.getSelectionView();
        if (selectionView != null) {
            // One undo step turns each selected jab back to its own angle.
            List<RotateCommand> rotations = new ArrayList<>();
            for (View view : selectionView.getSelectionViews()) {
                // Only JabView instances get a RotateCommand. Other selected views are still
                // turned by selectionView.rotate, but no undo step is recorded for them.
                if (view instanceof com.calnetor.irejuvenation.drawview.redesign.view.procedureview.jabview.JabView) {
                    // The orientation is captured before the rotation and converted from radians
                    // to degrees for RotateCommand.
                    float before = ((com.calnetor.irejuvenation.drawview.redesign.view.procedureview.jabview.JabView) view).getItem().getLabelOrientation();
                    rotations.add(new RotateCommand(view, angle, MathUtils.radiansToDegrees(before)));
                }
            }
            selectionView.rotate(angle);
            // If no jab was among the selected views, no history entry is added.
            if (!rotations.isEmpty()) {
                mHistoryManager.addCommandToHistory(new Command() {
                    @Override
                    public boolean executeCommand() {
                        for (RotateCommand rotation : rotations) rotation.executeCommand();
                        return true;
                    }

                    @Override
                    public void undo() {
                        for (RotateCommand rotation : rotations) rotation.undo();
                    }
                }, false);
            }
            invalidate();
        }
        rotateItem(mSelectedShapes, angle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the current gesture state consumes the event, the image view does not pan or zoom for
        // it.
        if (gestureContext.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reports the selection from mSelectedShapes, casting each shape item to ARJJab.
     */
    private void notifySelectionChangeListeners() {
        if (mShapeViewSelectionListener != null) {
            if (mSelectedShapes.isEmpty()) {
                mShapeViewSelectionListener.onLoseSelection(this);
            } else {
                List<ARJJab> jabs = new ArrayList<>();
                for (ShapeView mSelectedShape : mSelectedShapes) {
                    jabs.add((ARJJab) mSelectedShape.getShapeItem());
                }
                mShapeViewSelectionListener.onShapeViewSelected(this, jabs);
            }
        }
    }

    private void notifySelectionChangeListeners(List<ARJJab> jabs) {
        if (mShapeViewSelectionListener != null) {
            // A null list counts as empty and is reported as a lost selection.
            boolean selectionEmpty = jabs == null || jabs.isEmpty();
            if (selectionEmpty) {
                mShapeViewSelectionListener.onLoseSelection(this);
            } else {
                mShapeViewSelectionListener.onShapeViewSelected(this, jabs);
            }
        }
    }

    public void clearSelections() {
        // If there is no SelectionView, nothing is cleared and no listener is notified.
        SelectionView selectionView = viewContainer.getSelectionView();
        if (selectionView != null) {
            selectionView.clearSelection();
            performInvalidate();
            notifySelectionChangeListeners();
        }
    }

    /**
     * Add shapeView to selection
     */
    private void addShapeToSelection(ShapeView shape) {
        if (shape != null) {
            shape.select();
            // The contains check keeps the list free of duplicates.
            if (!mSelectedShapes.contains(shape)) {
                mSelectedShapes.add(shape);
            }
            performInvalidate();
        }
        notifySelectionChangeListeners();
    }

    private void selectShape(ShapeView shape) {
        clearSelections();
        addShapeToSelection(shape);
    }

    private void selectShape(List<ShapeView> shape) {
        clearSelections();
        if (shape != null && shape.size() > 0) {
            for (ShapeView shapeView : shape) {
                shapeView.select();
            }


            // The argument is copied before mSelectedShapes is cleared. If a caller passes
            // mSelectedShapes itself, clearing it first would leave nothing to add back.
            List<ShapeView> shapes = new ArrayList<>(shape);
            mSelectedShapes.clear();
            mSelectedShapes.addAll(shapes);
            performInvalidate();

            notifySelectionChangeListeners();
        }
    }

    /**
     * Remove shapeView selection
     */
    private void removeSelectedShape(ShapeView shape) {
        if (shape != null) {
            shape.deselect();
            mSelectedShapes.remove(shape);
            performInvalidate();
        }
        notifySelectionChangeListeners();
    }

    private boolean isSelectedShape(ShapeView shape) {
        if (shape != null) {
            return shape.isSelected();

        }
        return false;
    }

    public void deleteAllShapes() {
        // This reset also clears undo history and returns the zoom to the default scale and
        // center.
        if (mDrawShapes != null) {
            mDrawShapes.clear();
        }

        clearSelections();

        mHistoryManager.clearHistory();
        resetScaleAndCenter();
        performInvalidate();
    }

    /**
     * Renders the view into a new bitmap with selections cleared
     */
    public Bitmap getBitmap() {
        // Old shapes are deselected and selected views cleared first, so no selection marks appear
        // in the exported image.
        for (ShapeView shapeView : mSelectedShapes) {
            shapeView.deselect();
        }

        clearSelections();

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The zoom is reset before drawing, so the bitmap has the view's size at the default scale
        // and center, whatever zoom the user had.
        resetScaleAndCenter();
        draw(canvas);
        return bitmap;
    }

    public List<ARJJab> getSelectedJabs() {
        return procedureView.getSelectedJabs();
    }

    private List<ShapeView> getSelectedShapes() {
        // An empty selection is returned as null rather than an empty list.
        if (mSelectedShapes.size() > 0)
            return mSelectedShapes;
        return null;
    }

    public ShapeView getTopLevelSelectedShape() {
        if (mSelectedShapes.size() > 0) {
            if (mSelectedShapes.size() > 0) {
                // The last entry is the top-level shape, because bringSelectedShapeToFront appends
                // to the end.
                return mSelectedShapes.get(mSelectedShapes.size() - 1);
            }
        }
        return null;
    }

    public void performInvalidate() {
        invalidate();
    }

    public void performInvalidate(Rect rect) {
        invalidate(rect);
    }

    private void logHistoryEntry(HistoryManager.State state) {
        mHistoryManager.addStateToHistory(state);
    }

    //remove the selection rectangle view
    private void clearSelectionRectangleView() {
        if (mRectangleSelectionViewOLD != null) {
            // Nulling the rectangle stops onDraw from painting it; the redraw below removes it
            // from the screen.
            mRectangleSelectionViewOLD = null;
            performInvalidate();
        }
    }

    public interface OnHistoryStateChangeListener {

    }

    private ShapeView createShapeView(ShapeItem item) {
        // The factory returns null for anything that is not an ARJJab, and addShapeItemInternal
        // skips null.
        return ShapeViewFactory.createShapeViewForShapeItem(item);
    }

    public void loadShapeItems(List<ARJJab> jabs) {
        // Loading replaces all current shapes and clears history, so loading cannot be undone.
        deleteAllShapes();
        for (ShapeItem item : jabs) {
            addShapeItemInternal(createShapeView(item));
        }
    }

    /**
     * @param shapeItem item to be added to the surface and logged to history
     */
    public void addShapeItem(ShapeItem shapeItem) {
        ShapeView shapeView = createShapeView(shapeItem);
        addShapeItemInternal(shapeView);
        // The entry is logged after the shape is added, so undo removes it through
        // removeShapeItemInternal.
        logHistoryEntry(new AddItemHistoryAction(shapeView));
    }

    private void addShapeItemInternal(ShapeView shapeView) {
        if (mDrawShapes == null) {
            mDrawShapes = new ArrayList<>();
        }

        if (shapeView != null) {

            mDrawShapes.add(shapeView);
            // A shape that arrives already selected becomes the only selection.
            if (shapeView.isSelected()) {
                selectShape(shapeView);
            }
            performInvalidate();
        }
    }

    private void removeShapeItemInternal(ShapeView shapeView) {
        if (shapeView != null) {
            mDrawShapes.remove(shapeView);

            // A selected shape is also dropped from mSelectedShapes, and listeners are told of the
            // change.
            if (isSelectedShape(shapeView)) {
                removeSelectedShape(shapeView);
            }
        }
    }

    public void removeShapeItems(List<ShapeView> selectedShapes) {
        // The removal is logged before the shapes are taken out.
        logHistoryEntry(new RemoveItemHistoryAction(selectedShapes));
        // When the argument is mSelectedShapes itself, removing items one by one would change the
        // list being iterated. That case removes in bulk and clears the list instead.
        if (selectedShapes != mSelectedShapes) {
            for (ShapeView shapeView : selectedShapes) {
                removeShapeItemInternal(shapeView);
            }
        } else {
            mDrawShapes.removeAll(selectedShapes);
            selectedShapes.clear();
            performInvalidate();
        }
    }

    public void performDeleteSelectedShapes() {
        SelectionView selectionView = viewContainer.getSelectionView();
        if (selectionView != null) {
            DeleteCommand command = new DeleteCommand(procedure, selectionView.getSelectionViews());
            // The delete runs first and is recorded only when executeCommand reports success.
            if (command.executeCommand()) {
                mHistoryManager.addCommandToHistory(command, false);
            }
            viewContainer.invalidate();
            // Listeners are notified after the delete, so the UI no longer shows the removed jabs
            // as selected.
            viewContainer.notifySelectionUpdate();
        }
    }

    public void performRedoEdit() {
        // After a redo or undo, the view is redrawn and the selection listeners are refreshed,
        // because the replayed command may have added or removed selected views.
        mHistoryManager.performRedo();
        performInvalidate();
        viewContainer.notifySelectionUpdate();
    }

    public boolean hasRedo() {
        return mHistoryManager.hasRedo();
    }

    public boolean hasUndo() {
        return mHistoryManager.hasUndo();
    }

    public void performUndoEdit() {
        mHistoryManager.performUndo();
        performInvalidate();
        viewContainer.notifySelectionUpdate();
    }

    public static interface OnShapeStateChangeListener {
        /**
         * Receives the jab list whenever the number of jabs changes.
         */
        void onJabsCountsChanged(DrawViewNew drawView, List<ARJJab> jabs);
    }

    public static interface OnShapeViewSelectionListener {
        /**
         * Receives the selected jabs when the selection becomes non-empty; onLoseSelection is
         * called when it becomes empty.
         */
        void onShapeViewSelected(DrawViewNew drawView, List<ARJJab> jabs);

        void onLoseSelection(DrawViewNew drawView);
    }

    /**
     * Gets first item under MotionEvent selection or null
     * if there is none
     */
    private ShapeView findShapeByMotionEvent(MotionEvent e) {
        //We need to translate it to strict coordinates as this will be evaluated by sub samples view
        PointF pnt = translatePoint(e.getX(), e.getY());
        // Shapes are tested in list order and the first match wins, so earlier shapes take
        // precedence where shapes overlap.
        float x = pnt.x;
        float y = pnt.y;
        for (ShapeView shapeView : mDrawShapes) {
            if (shapeView.belongsPoint(x, y))
                return shapeView;
        }

        return null;
    }

    /**
     * Reverses an addition: undo removes the shapes, and redo adds them back and selects them.
     */
    public class AddItemHistoryAction extends HistoryManager.State {
        public AddItemHistoryAction(ShapeView shapeView) {
            super(shapeView, "added shapeView");
        }

        public AddItemHistoryAction(List<ShapeView> shapeView) {
            super(shapeView, "added shapeView");
        }

        @Override
        public void performUndo() {
            if (shapeView != null) {
                for (ShapeView shapeView1 : shapeView) {
                    removeShapeItemInternal(shapeView1);
                }
            }
        }

        @Override
        public void performRedo() {
            if (shapeView != null) {
                for (ShapeView shapeView1 : shapeView) {
                    addShapeItemInternal(shapeView1);
                }
                selectShape(shapeView);
            }
        }
    }

    /**
     * Undo applies the orientation recorded before the rotation. Redo applies the orientation read
     * from the first shape when this action is built, which is after rotateItem has rotated it.
     */
    public class RotateStateAction extends HistoryManager.State {
        float undoAngle;
        float redoAngle;

        public RotateStateAction(List<ShapeView> shapeView, float undoAngle) {
            super(shapeView, "rotate to undoAngle " + undoAngle);
            this.undoAngle = undoAngle;

            if (shapeView != null && shapeView.size() > 0) {

                // This value is read only when the list is non-empty; otherwise redoAngle stays 0.
                redoAngle = shapeView.get(0).getShapeItem().getLabelOrientation();
            }
        }

        @Override
        public void performUndo() {
            if (shapeView != null) {
                for (ShapeView shapeView1 : shapeView) {
                    shapeView1.rotate(undoAngle);
                }
                selectShape(shapeView);
            }
        }

        @Override
        public void performRedo() {
            if (shapeView != null) {
                for (ShapeView shapeView1 : shapeView) {
                    shapeView1.rotate(redoAngle);
                }
                selectShape(shapeView);
            }
        }
    }

    ;

    /**
     * Undo moves the shapes by the negated offset: a move of (5,-3) is undone with (-5,3). Redo
     * applies (5,-3) again, and both select the shapes.
     */
    public class TransitionStateAction extends HistoryManager.State {
        float dx;
        float dy;

        public TransitionStateAction(List<ShapeView> shapeView, float dx, float dy) {
            super(shapeView, "move to " + dx + ", " + dy);
            this.dx = dx;
            this.dy = dy;
        }

        @Override
        public void performUndo() {
            if (shapeView != null) {
                for (ShapeView shapeView1 : shapeView) {
                    shapeView1.move(-dx, -dy);
                }
                selectShape(shapeView);
            }
        }

        @Override
        public void performRedo() {
            if (shapeView != null) {
                for (ShapeView shapeView1 : shapeView) {
                    shapeView1.move(dx, dy);
                }
                selectShape(shapeView);
            }
        }
    }

    /**
     * The reverse of AddItemHistoryAction: undo puts the shapes back and selects them, and redo
     * removes them again.
     */
    public class RemoveItemHistoryAction extends HistoryManager.State {
        public RemoveItemHistoryAction(List<ShapeView> shapeView) {
            super(shapeView, "remove shapeView");
        }

        public RemoveItemHistoryAction(ShapeView shapeView) {
            super(shapeView, "remove shapeView");
        }

        @Override
        public void performUndo() {
            if (shapeView != null) {
                for (ShapeView shapeView1 : shapeView) {
                    addShapeItemInternal(shapeView1);
                }
                selectShape(shapeView);
            }
        }

        @Override
        public void performRedo() {
            if (shapeView != null) {
                for (ShapeView shapeView1 : shapeView) {
                    removeShapeItemInternal(shapeView1);
                }
            }
        }
    }

    public static class ShapeViewFactory {
        public static ShapeView createShapeViewForShapeItem(ShapeItem item) {
            if (item instanceof ARJJab) {
                return new JabView((ARJJab) item);
            }
            return null;
        }
    }


    private void moveSelectedShape(float dx, float dy) {
        // While the view is disabled, drags leave the selection where it is.
        if (!isEnabled()) {
            return;
        }
        // Convert screen distance to image distance
        dx = dx / getScale();
        // Screen pixels are converted to image units: a 30 px drag at scale 3 moves the views 10
        // units.
        dy = dy / getScale();
        {
            SelectionView selectionView = viewContainer.getSelectionView();
            if(selectionView!=null){
                selectionView.move(dx,dy);
                postInvalidate();
            }
        }
    }

    ProcedureEditTool getCurrentEditTool(GestureContext context) {
        if (!isEnabled()) {
            return null;
        }

        // This relies on setProcedure having made a ProcedureView the only child.
        ProcedureView editView = (ProcedureView) viewContainer.getSubViewAtPosition(0);
        // Each call creates a new tool, and each tool gets its own fresh ScrollViewStateDelegate.
        // If no tool is set or the view is disabled, no tool is returned.
        if (currentEditTool != null)
            switch (currentEditTool) {
                case JAB:
                    return new JabViewEditTool(mJabFactory, this, context, new ScrollViewStateDelegate(context), editView);
                case THREAD:
                    return new ThreadViewEditTool(mJabFactory, this, context, new ScrollViewStateDelegate(context), editView);
            }

        return null;
    }

    private void switchToProcedureEditor(GestureContext context) {
        switchToProcedureEditorAndConsumeEvent(null, context);
    }

    private void switchToProcedureEditorAndConsumeEvent(MotionEvent event, GestureContext context) {
        ProcedureEditTool currentEditTool = getCurrentEditTool(context);
        if (currentEditTool != null) {
            // The tool becomes the gesture state. When an event is passed, the selection is
            // cleared and the same double tap is forwarded, so the tool acts on it at once.
            context.setState(currentEditTool);
            if (event != null) {
                clearSelections();
                currentEditTool.onDoubleTap(event);
            }
        }
    }

}
