/*
 * Overlays movable jab markers on a zoomable, pannable image by extending
 * SubsamplingScaleImageView. Touches go to a GestureContext, whose current inner GestureState
 * decides what each gesture means: pan, add a jab, drag, rubber-band select or trace a path. Each
 * state installs the next one through context.setState. All shapes live in mDrawShapes, and the
 * selected ones are also kept in order in mSelectedShapes. Shapes are stored in image coordinates:
 * translatePoint maps touches from view to image space, and onDraw applies the reverse matrix.
 * Add, remove, move and rotate edits push HistoryManager.State objects, whose undo and redo call
 * back into the add, remove and select helpers.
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

import com.calnetor.irejuvenation.utils.ARJLogger;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class DrawView extends SubsamplingScaleImageView {

	static float SCALE_STEP = 0.05f;
	static final int AXIS_X_MIN = 0;
	static final int AXIS_X_MAX = 100;
	static final int AXIS_Y_MIN = 0;
	static final int AXIS_Y_MAX = 100;
	/**
	 * Above this zoom factor, base onDown goes straight to the scroll state without hit-testing
	 * shapes. At scale 2, pressing on a jab pans instead of grabbing it.
	 */
	static final float SCALE_THRESHOLD_TO_SCROLL_SWITCH = 1.5f;
	/**
	 * Guards every ARJLogger.logd call in the gesture states.
	 */
	boolean DEBUG = false;

	Paint mPaint;
	/**
	 * Scratch matrix for translatePoint, reset and rebuilt on every call.
	 */
	Matrix mTranslateMatrix = new Matrix();
	OnShapeViewSelectionListener mShapeViewSelectionListener;
	OnShapeStateChangeListener mShapeStateUpdateListener;
	List<ShapeView> mDrawShapes = new ArrayList<>();
	/**
	 * The order matters: the last element is the top-level selection returned by
	 * getTopLevelSelectedShape, and onDraw paints these shapes in this order, after all unselected
	 * ones.
	 */
	LinkedList<ShapeView> mSelectedShapes = new LinkedList<>();
	GestureContext gestureContext;
	HistoryManager mHistoryManager = new HistoryManager();
	/**
	 * Non-null only while a rubber-band selection is being dragged. Its frame is in view
	 * coordinates, so onDraw paints it after restoring the canvas.
	 */
	SelectionViewOLD mRectangleSelectionViewOLD;
	AddJabDelegate mAddJabDelegate;
	/**
	 * Image-to-view matrix rebuilt by onDraw, the inverse of mTranslateMatrix.
	 */
	Matrix matrix = new Matrix();
	private Rect mContentRect;
	Bitmap bitmap;
	PointF oldCenter;
	boolean zoomInDirectionFlag = true;
	PointF mCashedPoint = new PointF();

	public void setShapeStateUpdateListener(OnShapeStateChangeListener mShapeStateUpdateListener) {
		this.mShapeStateUpdateListener = mShapeStateUpdateListener;
	}

	//	maps view coordinates to image coordinates; the returned point is reused between calls
	private PointF translatePoint(float sourceX,float sourceY)
	{
		// Undoes the view transform onDraw applies, view = scale * image + move, where move =
		// halfSize - scale * center. Example: width 1000, height 800, scale 2, center (300,200)
		// gives move (-100,0), so a tap at (500,400) maps to (600,400)/2 = (300,200). If getCenter
		// is null, the raw view point is returned. The halves use integer division, so odd sizes
		// round down.
		PointF oldCenter = this.getCenter();
		float currentScale = this.getScale();

		float arr[] = new float[2];

		arr[0] = sourceX;
		arr[1] = sourceY;

		if (oldCenter != null) {
			float translationX = this.getWidth() / 2;
			float translationY = this.getHeight() / 2;

			float moveX = translationX - currentScale * oldCenter.x;
			float moveY = translationY - currentScale * oldCenter.y;

			mTranslateMatrix.reset();
			mTranslateMatrix.setTranslate(-moveX, -moveY);
			mTranslateMatrix.postScale(1 / currentScale, 1 / currentScale);

			mTranslateMatrix.mapPoints(arr);
		}

		mCashedPoint.set(arr[0], arr[1]);
		return mCashedPoint;
	}

	/**
	 * Jabs are placed at the touch point converted to image coordinates. A delegate may veto by
	 * returning null, which adds nothing and records no history. onDoubleTap detects that case by
	 * comparing shape counts.
	 */
	private void handleAddNewPinShapeView(MotionEvent e) {
		PointF newPoint = translatePoint(e.getX(),e.getY());
		float x = newPoint.x;
		float y = newPoint.y;

		ARJJab newJab;
		if (mAddJabDelegate != null) {
			newJab = mAddJabDelegate.createJabByPosition(x, y);
			if (newJab == null) {
				return; //	skip creating jab
			}
		} else {
			//	No delegates is exist - create new jab automatically
			newJab = new ARJJab();
			newJab.setX(x);
			newJab.setY(y);
		}

		// addShapeItem also pushes an AddItemHistoryAction, so a double-tap add can be undone.
		addShapeItem(newJab);
	}

	public interface AddJabDelegate {
		ARJJab createJabByPosition(float x, float y);
	}

	public void setShapeViewSelectionListener(OnShapeViewSelectionListener mShapeViewSelectionListener) {
		this.mShapeViewSelectionListener = mShapeViewSelectionListener;
	}

	public void setAddJabDelegate(AddJabDelegate mAddJabDelegate) {
		this.mAddJabDelegate = mAddJabDelegate;
	}

	/**
	 * Moving the shape to the tail makes it paint last and makes it the top-level selection.
	 * Unselected shapes are left alone because they are not in the list.
	 */
	private void bringSelectedShapeToFront(ShapeView shapeView) {
		if (shapeView != null && shapeView.isSelected()) {
			mSelectedShapes.remove(shapeView);
			mSelectedShapes.add(shapeView);
			performInvalidate();
		}
	}

	/**
	 * onShapeViewSelected receives the selected jabs in selection order. onLoseSelection fires
	 * whenever the selection is empty.
	 */
	public interface OnShapeViewSelectionListener {
		void onShapeViewSelected(DrawView drawView, List<ARJJab> selectedJabs);

		void onLoseSelection(DrawView sourceView);
	}

	public interface OnHistoryStateChangeListener {

	}

	public interface OnShapeStateChangeListener {
		void onJabsCountsChanged(DrawView sourceView, List<ARJJab> allJabs);
	}

	public DrawView(Context context) {
		super(context);
		setupInternal();
	}

	@Override
	protected void onMeasure(int parentWidth, int parentHeight) {
		super.onMeasure(parentWidth, parentHeight);
		// The rect spans from 0,0 to the view's right and bottom edges. onDraw uses it as both
		// source and destination when painting the background bitmap.
		if (mContentRect == null) {
			mContentRect = new Rect(AXIS_X_MIN, AXIS_Y_MIN, this.getRight(), this.getBottom());
		} else {
			mContentRect.set(AXIS_X_MIN, AXIS_Y_MIN, this.getRight(), this.getBottom());
		}
	}

	/**
	 * Listeners get two callbacks here: first the one from clearSelections, then one from
	 * addShapeToSelection.
	 */
	private void selectShape(ShapeView shapeView) {
		clearSelections();
		addShapeToSelection(shapeView);
	}

	/**
	 * Replaces the selection with the given list in its order. Listeners hear a second callback
	 * only when the list is non-empty.
	 */
	private void selectShape(List<ShapeView> selectedShapeViews) {
		clearSelections();
		if (selectedShapeViews != null && selectedShapeViews.size() > 0) {
			for (ShapeView it : selectedShapeViews) {
				it.select();
			}
			mSelectedShapes.addAll(selectedShapeViews);
			performInvalidate();
			notifySelectionChangeListeners();
		}
	}

	private boolean isSelectedShape(ShapeView shapeView) {
		return shapeView != null ? shapeView.isSelected() : false;
	}


	/**
	 * The contains check keeps the list free of duplicates. Listeners are notified even when the
	 * argument is null.
	 */
	private void addShapeToSelection(ShapeView shapeView) {
		if (shapeView != null) {
			shapeView.select();
			if (!mSelectedShapes.contains(shapeView)) {
				mSelectedShapes.add(shapeView);
			}
			performInvalidate();
		}
		notifySelectionChangeListeners();
	}

	/**
	 * A fresh list is built on each call, casting every shape item to ARJJab.
	 */
	private void notifySelectionChangeListeners() {
		if (mShapeViewSelectionListener != null) {
			if (mSelectedShapes.isEmpty()) {
				mShapeViewSelectionListener.onLoseSelection(this);
			} else {
				List<ARJJab> selectedJabsItems = new ArrayList<ARJJab>();
				for (ShapeView it : mSelectedShapes) {
					selectedJabsItems.add((ARJJab) it.getShapeItem());
				}
				mShapeViewSelectionListener.onShapeViewSelected(this, selectedJabsItems);
			}
		}
	}

	/**
	 * Deselects the shape, drops it from the ordered selection, redraws and notifies. A null
	 * argument only notifies.
	 */
	private void removeSelectedShape(ShapeView shapeView) {
		if (shapeView != null) {
			shapeView.deselect();
			mSelectedShapes.remove(shapeView);
			performInvalidate();
		}
		notifySelectionChangeListeners();
	}

	public void clearSelections() {
		if (mSelectedShapes.size() > 0) {
			for (ShapeView it : mSelectedShapes) {
				it.deselect();
			}

			mSelectedShapes.clear();
			performInvalidate();
		}
		//	Always notify to remove any extra menus
		notifySelectionChangeListeners();
	}

	/**
	 * Default gesture behaviour that the other states inherit. A press picks the next state: when
	 * zoomed past the threshold, or on empty space, it goes to scroll. A press on a shape selects
	 * it, or brings it to the front if already selected, and starts a move. A double tap adds a
	 * jab and starts path drawing.
	 */
	class BaseStateDelegateImpl extends GestureState {

		public BaseStateDelegateImpl(GestureContext context) {
			super(context);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("BaseStateDelegateImpl::onDown " + e.toString());
			}

			//	we need to reset any rectangle selection here
			if (!(this instanceof SelectionObjectsGestureStateDelegate)) {
				clearSelectionRectangleView();
			}

			if (getScale() > SCALE_THRESHOLD_TO_SCROLL_SWITCH) {
				context.setState(new ScrollViewStateDelegate(context));
			} else {
				ShapeView shapeView = findShapeByMotionEvent(e);
				if (shapeView != null) {
					if (!isSelectedShape(shapeView)) {
						selectShape(shapeView);
					} else {
						bringSelectedShapeToFront(shapeView);
					}

					context.setState(new ShapeMovingStateDelegate(context));
				} else {
					//	if user press in the empty space of the view - we need to clear selection shape
					clearSelections();
					context.setState(new ScrollViewStateDelegate(context));
				}
			}

			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("BaseStateDelegateImpl::onDoubleTap " + e.toString());
			}
			// The count comparison tells whether the delegate vetoed the jab. A new jab is
			// appended, so it is the last element. The drawing state, created after the selection
			// is made, captures it as the top-level shape.
			int shapesCountBefore = mDrawShapes.size();
			handleAddNewPinShapeView(e);

			if (mDrawShapes.size() > shapesCountBefore) {
				selectShape(mDrawShapes.get(mDrawShapes.size() - 1));
				context.setState(new ShapeDrawingPathStateDelegate(context));
			}
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Pinching goes to ScaleViewSate, and the end of the pinch always returns to
			// scrolling.
			context.setState(new ScaleViewSate(context));
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			context.setState(new ScrollViewStateDelegate(context));
		}

		@Override
		public boolean onMove(MotionEvent e) {
			// Base states decline raw move and scale events.
			return false;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			return false;
		}
	}

	/**
	 * Adds nothing to BaseThreadState.
	 */
	class StartDrawingThreadState extends BaseThreadState {
		public StartDrawingThreadState(GestureContext context) {
			super(context);
		}
	}

	class DrawIntermediatePointsState extends BaseThreadState {
		public DrawIntermediatePointsState(GestureContext context) {
			super(context);
		}
	}

	/**
	 * Declines scale and move events and ignores scale end, so none of these change the current
	 * state.
	 */
	class BaseThreadState extends GestureState {
		public BaseThreadState(GestureContext context) {
			super(context);
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {

		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return false;
		}

		@Override
		public boolean onMove(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			return false;
		}
	}

	//	user scrolls the whole view
	class ScrollViewStateDelegate extends BaseStateDelegateImpl {
		public ScrollViewStateDelegate(GestureContext context) {
			super(context);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			super.onDown(e);
			return false; // still need to pass full finger swipe from parent ScrollView
		}

		@Override
		public void onLongPress(MotionEvent e) {
			ShapeView shapeView = findShapeByMotionEvent(e);
			if (shapeView != null) {
				if (!isSelectedShape(shapeView)) {
					selectShape(shapeView);
				} else {
					bringSelectedShapeToFront(shapeView);
				}

				context.setState(new ShapeMovingStateDelegate(context));
			} else {
				//	if user press in the empty space of the view
				context.setState(new SelectionObjectsGestureStateDelegate(context));
			}
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			//	return true in order to capture event from parent ScrollView
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Declines scrolling in this state.
			return false;
		}

		@Override
		public boolean onActionUp(MotionEvent e) {
			//	do nothing - will not pass event further
			return true;
		}
	}

	//	multiple selections of objects(shapes)
	class SelectionObjectsGestureStateDelegate extends BaseStateDelegateImpl {

		/**
		 * Reused on every move to hold the rubber band in image coordinates.
		 */
		RectF boundsRect = new RectF();

		public SelectionObjectsGestureStateDelegate(GestureContext context) {
			super(context);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("SelectionObjectsGestureStateDelegate::onSingleTapUp " + e.toString());
			}
			// A tap ends the rubber band and returns to scrolling. Shapes already selected by the
			// drag stay selected.
			context.setState(new ScrollViewStateDelegate(context));

			stopDrawSelectionRectangle();
			return true;
		}

		@Override
		public boolean onMove(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("SelectionObjectsGestureStateDelegate::onMove " + e.toString());
			}
			startOrContinueDrawSelectionRectangle(e);
			return true;
		}

		@Override
		public boolean onActionUp(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("SelectionObjectsGestureStateDelegate::onActionUp " + e.toString());
			}
			stopDrawSelectionRectangle();
			return true;
		}

		/**
		 * On the first move, the rubber band is created with x2/y2 as the fixed corner. After
		 * that, setX/setY move the opposite corner. The frame is converted corner by corner. Each
		 * translatePoint call overwrites the shared returned point, so its x and y are copied
		 * before the second call.
		 */
		private void startOrContinueDrawSelectionRectangle(MotionEvent e) {
			if (mRectangleSelectionViewOLD == null) {
				SelectionItem shapeItem = new SelectionItem();
				shapeItem.x2 = e.getX();
				shapeItem.y2 = e.getY();
				mRectangleSelectionViewOLD = new SelectionViewOLD(shapeItem);
			}

			mRectangleSelectionViewOLD.getShapeItem().setX(e.getX());
			mRectangleSelectionViewOLD.getShapeItem().setY(e.getY());

			Rect frameRectOrig = mRectangleSelectionViewOLD.frameRect();
			PointF pt = translatePoint(frameRectOrig.left,frameRectOrig.top);
			float left = pt.x;
			float top = pt.y;
			pt = translatePoint(frameRectOrig.right,frameRectOrig.bottom);
			float right = pt.x;
			float bottom = pt.y;
			boundsRect.set(left, top, right, bottom);

			// The selection follows the rectangle live: shapes entering it are added, and shapes
			// leaving it are removed, one notification per change.
			for (ShapeView shapeView : mDrawShapes) {
				// Only each shape's anchor point is tested, not its drawn extent.
				boolean isInside = boundsRect.contains(shapeView.shapeItem.x(), shapeView.shapeItem.y());
				if (isInside && !shapeView.isSelected()) {
					addShapeToSelection(shapeView);
				} else {
					if (!isInside && shapeView.isSelected()) {
						removeSelectedShape(shapeView);
					}
				}
			}

			performInvalidate(frameRectOrig);
		}

		private void stopDrawSelectionRectangle() {
			if (DEBUG) {
				ARJLogger.logd("onEndDtawRectangle");
			}
			clearSelectionRectangleView();
		}
	}

	//	user move a single object(shape)
	class ShapeMovingStateDelegate extends BaseStateDelegateImpl {

		/**
		 * -1 means no move has been seen yet in this drag, so it triggers the start capture and
		 * suppresses the history entry.
		 */
		float lastMoveX = -1, lastMoveY = -1;
		float initialShapePosX;
		float initialShapePosY;

		public ShapeMovingStateDelegate(GestureContext context) {
			super(context);
		}

		/**
		 * The start is kept in view pixels. onEndShapeMove converts the total delta to image
		 * units.
		 */
		private void onStartShapeMove(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("onStartShapeMove");
			}

			initialShapePosX = e.getX();
			initialShapePosY = e.getY();
		}

		private void onEndShapeMove(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("onEndShapeMove");
			}
			//	nothing was moved - no history entry
			if (lastMoveX == -1 || lastMoveY == -1) {
				return;
			}
			//	shapes are moved in image coordinates, so the screen delta is scaled the same way
			float scaleValue = getScale();
			// Example: a 100 px drag at scale 2 records dx = 50 image units, matching what
			// moveSelectedShape applied.
			float dx = (e.getX() - initialShapePosX) / scaleValue;
			float dy = (e.getY() - initialShapePosY) / scaleValue;

			// Shapes have already been moved during the drag, so this entry only records the total
			// offset for undo and redo.
			logHistoryEntry(new TransitionStateAction(getSelectedShapes(), dx, dy));
		}

		/**
		 * The first move or scroll event of the drag records the start position.
		 */
		private void handleHeartthrob(MotionEvent e) {
			if (lastMoveX == -1 || lastMoveY == -1) {
				onStartShapeMove(e);
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (DEBUG) {
				ARJLogger.logd("shapeScroll " + e1.toString());
			}
			handleHeartthrob(e2);
			lastMoveX = e2.getX();
			lastMoveY = e2.getY();

			// GestureDetector reports distance as previous minus current position, so it is
			// negated. A finger going from x=100 to x=130 gives distanceX = -30, which moves the
			// shape +30 px (15 image units at scale 2).
			moveSelectedShape(-distanceX, -distanceY);
			performInvalidate();
			return true;
		}

		@Override
		public boolean onMove(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("shapeMove " + e.toString());
			}
			handleHeartthrob(e);
			if (lastMoveX != -1 && lastMoveY != -1) {
				// A screen-pixel delta since the last event, which moveSelectedShape scales to
				// image units.
				float dx = e.getX() - lastMoveX;
				float dy = e.getY() - lastMoveY;
				moveSelectedShape(dx, dy);
			}

			lastMoveX = e.getX();
			lastMoveY = e.getY();

			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onActionUp(MotionEvent e) {
			onEndShapeMove(e);
			// The state is not changed on release. The next press runs the inherited onDown, which
			// picks the next state.
			return false;
		}

	}

	//	user doing scaling of the whole view
	class ScaleViewSate extends BaseStateDelegateImpl {
		public ScaleViewSate(GestureContext context) {
			super(context);
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			return false;
		}

	}

	//	user move finger without stopping
	class ShapeDrawingPathStateDelegate extends BaseStateDelegateImpl {

		ShapeView mSelectedShapeView;
		boolean mSecondMoveEvent = false;

		public ShapeDrawingPathStateDelegate(GestureContext context) {
			super(context);
			// Taken once here. If nothing is selected, move events add no points.
			mSelectedShapeView = getTopLevelSelectedShape();
			if (mSelectedShapeView == null && DEBUG) {
				ARJLogger.logd("ShapeDrawingPathStateDelegate::CANT FIND SELECTED JAB!!!!");
			}
		}

		@Override
		public boolean onDown(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("ShapeDrawingPathStateDelegate::onDown");
			}
			// Overrides the base press logic so a press does not leave drawing mode.
			return true;
		}

		private void handleMoveEvent(MotionEvent e) {
			if (mSelectedShapeView != null) {
				// Points are stored in image coordinates, like the jab positions.
				PointF newPoint = translatePoint(e.getX(),e.getY());
				float x = newPoint.x;
				float y = newPoint.y;

				mSelectedShapeView.addDrawPoint(x, y);
				performInvalidate();
			}
		}

		@Override
		public boolean onActionUp(MotionEvent e) {
			context.setState(new ScrollViewStateDelegate(context));

			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("ShapeDrawingPathStateDelegate::onDoubleTapEvent " + e.toString());
			}

			// The drag that follows the second tap of a double tap arrives through
			// onDoubleTapEvent. Its moves add points, and its up returns to scrolling.
			if (e.getAction() == MotionEvent.ACTION_MOVE) {
				//	we need to skip firs action move event - because it can be fired several times and we will no able to catch it
				if (mSecondMoveEvent) {
					handleMoveEvent(e);
				} else {
					mSecondMoveEvent = true;
				}
				return true;
			} else {
				if (e.getAction() == MotionEvent.ACTION_UP) {
					context.setState(new ScrollViewStateDelegate(context));
					return true;
				}
			}

			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onMove(MotionEvent e) {
			if (DEBUG) {
				ARJLogger.logd("ShapeDrawingPathStateDelegate::onMove");
			}
			handleMoveEvent(e);
			return true;
		}
	}

	/**
	 * Only ARJJab items get a view (JabView). Any other item yields null, which
	 * addShapeItemInternal ignores.
	 */
	public static class ShapeViewFactory {
		public static ShapeView createShapeViewForShapeItem(ShapeItem shapeItem) {
			if (shapeItem instanceof ARJJab) {
				return new JabView((ARJJab) shapeItem);
			}

			return null;
		}
	}

	/**
	 * Programmatic move. The delta is applied as given, without the zoom division used for finger
	 * drags. One history entry covers the whole list.
	 */
	public void moveItem(List<ShapeView> shapeItems, float dx, float dy) {
		if (shapeItems != null && shapeItems.size() > 0) {
			for (ShapeView it : shapeItems) {
				it.move(dx, dy);
			}
			logHistoryEntry(new TransitionStateAction(shapeItems, dx, dy));
			performInvalidate();
		}
	}

	/**
	 * The old angle is read before rotating. RotateStateAction reads the new angle from the first
	 * item in its constructor, so the entry must be logged after the rotation.
	 */
	public void rotateItem(List<ShapeView> shapeItems, float orientation) {
		if (shapeItems != null && shapeItems.size() > 0) {
			//	use oldAngle only from first item of selections
			float oldAngle = shapeItems.get(0).getShapeItem().getLabelOrientation();
			for (ShapeView it : shapeItems) {
				it.rotate(orientation);
				performInvalidate();
			}

			//	log history entry
			logHistoryEntry(new RotateStateAction(shapeItems, oldAngle));
		}
	}

	public void moveSelectedItems(float dx, float dy) {
		moveItem(mSelectedShapes, dx, dy);
	}

	public void rotateSelectedItems(float orientation) {
		rotateItem(mSelectedShapes, orientation);
	}

	//	undo/redo actions
	public class TransitionStateAction extends HistoryManager.State {
		/**
		 * Undo applies the negated delta and redo applies it again. For example, dx 5 is undone by
		 * moving -5. Both then reselect the affected shapes.
		 */
		float dx, dy;

		public TransitionStateAction(List<ShapeView> shapeView, float dx, float dy) {
			super(shapeView, "move to " + dx + ", " + dy);
			this.dx = dx;
			this.dy = dy;
		}

		@Override
		public void performUndo() {
			if (shapeView != null) {
				for (ShapeView o : shapeView) {
					o.move(-dx, -dy);
				}
				selectShape(shapeView);
			}
		}

		@Override
		public void performRedo() {
			if (shapeView != null) {
				for (ShapeView o : shapeView) {
					o.move(dx, dy);
				}
				selectShape(shapeView);
			}
		}
	}

	public class RotateStateAction extends HistoryManager.State {
		/**
		 * Undo passes undoAngle to every shape's rotate and redo passes redoAngle, both taken from
		 * the first shape.
		 */
		float undoAngle;
		float redoAngle;

		public RotateStateAction(List<ShapeView> shapeView, float undoAngle) {
			super(shapeView, "rotate to undoAngle " + undoAngle);
			this.undoAngle = undoAngle;
			if (shapeView != null && shapeView.size() > 0) {
				redoAngle = shapeView.get(0).getShapeItem().getLabelOrientation();
			}
		}

		@Override
		public void performUndo() {
			if (shapeView != null) {
				for (ShapeView o : shapeView) {
					o.rotate(undoAngle);
				}
				selectShape(shapeView);
			}
		}

		@Override
		public void performRedo() {
			if (shapeView != null) {
				for (ShapeView o : shapeView) {
					o.rotate(redoAngle);
				}
				selectShape(shapeView);
			}
		}
	}

	/**
	 * Undo removes the shapes, which also drops them from the selection. Redo re-adds them and
	 * selects them.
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
			//	remove added shapeView
			if (shapeView != null) {
				for (ShapeView o : shapeView) {
					removeShapeItemInternal(o);
				}
			}
		}

		@Override
		public void performRedo() {
			if (shapeView != null) {
				for (ShapeView o : shapeView) {
					addShapeItemInternal(o);
				}
				selectShape(shapeView);
			}
		}
	}

	/**
	 * The mirror of AddItemHistoryAction: undo re-adds and selects the shapes, and redo removes
	 * them again.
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
				for (ShapeView o : shapeView) {
					addShapeItemInternal(o);
				}
				selectShape(shapeView);
			}
		}

		@Override
		public void performRedo() {
			if (shapeView != null) {
				for (ShapeView o : shapeView) {
					removeShapeItemInternal(o);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture states get the event first. Anything they don't consume falls through to the
		// image view's own pan and zoom handling.
		if (gestureContext.onTouchEvent(event)) {
			return true;
		}

		return super.onTouchEvent(event);
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupInternal();
	}

	/**
	 * A full reset: shapes, selection, undo history and zoom. None of it can be undone.
	 */
	public void deleteAllShapes() {
		//	remove all shapes
		if (mDrawShapes != null) {
			mDrawShapes.clear();
		}
		clearSelections();
		mHistoryManager.clearHistory();
		resetScaleAndCenter();
		performInvalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	/**
	 * Selections are cleared so no selection styling is rendered. Zoom is then reset, and the view
	 * is drawn into a bitmap of its own size. The view keeps the cleared selection and reset zoom
	 * afterwards.
	 */
	public Bitmap getBitmap() {
		//	reset selections in order to render images properly
		for (ShapeView o : mSelectedShapes) {
			o.deselect();
		}
		clearSelections();

		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		resetScaleAndCenter();
		draw(canvas);

		return bitmap;
	}

	private void setupInternal() {
		// Also called from both constructors. Max zoom is 10x, quick scale is off, and gestures
		// start in the scroll state.
		setMaxScale(10f);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.BLUE);
		mPaint.setStrokeWidth(2);
		setQuickScaleEnabled(false);

		gestureContext = new GestureContext(getContext());
		gestureContext.setState(new ScrollViewStateDelegate(gestureContext));

		setScaleAndCenter(1.f, getCenter());
	}

	//	for debugging purpose draw axis
	private void drawAxes(Canvas canvas) {
		// The step comes from the width alone, integer-divided by 50. Both line sets use it,
		// giving a square grid.
		float scaledStep = this.getWidth() / 50;
		for (int i = 0; i < 50; i++) {
			mPaint.setStrokeWidth(1);
			canvas.drawLine(i * scaledStep, 0, i * scaledStep, this.getMeasuredHeight(), mPaint);
			canvas.drawLine(0, i * scaledStep, this.getMeasuredWidth(), i * scaledStep, mPaint);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		//	draw background
		if (bitmap != null) {
			// Source and destination are the same rect, so the bitmap region is drawn unscaled at
			// view position.
			canvas.drawBitmap(bitmap, mContentRect, mContentRect, mPaint);
		}
		super.onDraw(canvas);
		canvas.save();

		PointF oldCenter = this.getCenter();
		float currentScale = this.getScale();
		if (oldCenter != null) {
			float translationX = this.getWidth() / 2;
			float translationY = this.getHeight() / 2;

			float moveX = translationX - currentScale * oldCenter.x;
			float moveY = translationY - currentScale * oldCenter.y;

			matrix.reset();
			// Scale first, then translate: the forward form of translatePoint's mapping, so shapes
			// stored in image units line up with the zoomed image.
			matrix.setScale(currentScale, currentScale);
			matrix.postTranslate(moveX, moveY);
			canvas.concat(matrix);
		}

		for (ShapeView it : mDrawShapes) {
			if (isSelectedShape(it)) {
				//	we will draw it later
				continue;
			}

			it.draw(canvas);
		}

		// Selected shapes paint last in selection order, so the top-level one ends up on top.
		if (mSelectedShapes.size() > 0) {
			for (ShapeView it : mSelectedShapes) {
				it.draw(canvas);
			}
		}

		// Restored before the rubber band, whose frame is in view pixels.
		canvas.restore();
		if (mRectangleSelectionViewOLD != null) {
			mRectangleSelectionViewOLD.draw(canvas);
		}
	}

	public void performInvalidate() {
		invalidate();
	}

	public void performInvalidate(Rect rect) {

		invalidate(rect);
	}

	private void logHistoryEntry(HistoryManager.State newState) {
		mHistoryManager.addStateToHistory(newState);
	}

	private void clearSelectionRectangleView() {
		if (mRectangleSelectionViewOLD != null) {
			mRectangleSelectionViewOLD = null;
			performInvalidate();
		}
	}

	private void moveSelectedShape(float dx, float dy) {
		// Converts a screen delta to image units. Example: 30 px at scale 2 moves each selected
		// shape 15 units.
		float scaleValue = getScale();
		dx /= scaleValue;
		dy /= scaleValue;

		if (mSelectedShapes.size() > 0) {
			for (ShapeView it : mSelectedShapes) {
				it.move(dx, dy);
			}
			postInvalidate();
		}
	}

	/**
	 * Returns the first hit in insertion order, so among overlapping shapes the earliest added
	 * wins.
	 */
	private ShapeView findShapeByMotionEvent(MotionEvent event) {

		PointF newPoint = translatePoint(event.getX(),event.getY());
		float x = newPoint.x;
		float y = newPoint.y;

		for (ShapeView it : mDrawShapes) {
			if (it.belongsPoint(x, y)) {
				return it;
			}
		}
		return null;
	}

	private ShapeView createShapeView(ShapeItem shapeItem) {
		return ShapeViewFactory.createShapeViewForShapeItem(shapeItem);
	}

	/**
	 * Replaces all shapes without history entries. deleteAllShapes has already cleared the history
	 * and reset zoom.
	 */
	public void loadShapeItems(List<ARJJab> shapeItems) {
		deleteAllShapes();
		for (ShapeItem it : shapeItems) {
			addShapeItemInternal(createShapeView(it));
		}
	}

	public void addShapeItem(ShapeItem shapeItem) {

		ShapeView shapeView = createShapeView(shapeItem);

		addShapeItemInternal(shapeView);
		logHistoryEntry(new AddItemHistoryAction(shapeView));
	}

	public List<ARJJab> getJabs() {
		List<ARJJab> arjJabList = new ArrayList<>();
		if (mDrawShapes != null) {
			for (ShapeView shapeView : mDrawShapes) {
				arjJabList.add((ARJJab) shapeView.getShapeItem());
			}
		}
		return arjJabList;
	}

	/**
	 * Adding a view that is already selected, as in undo or redo, makes it the only selection.
	 */
	private void addShapeItemInternal(ShapeView shapeView) {
		if (mDrawShapes == null) {
			mDrawShapes = new ArrayList<>();
		}

		if (shapeView != null) {
			mDrawShapes.add(shapeView);
			if (shapeView.isSelected()) {
				selectShape(shapeView);
			}
			performInvalidate();
		}
	}

	/**
	 * Deselects the shape and notifies listeners only if it was selected.
	 */
	private void removeShapeItemInternal(ShapeView shapeView) {
		if (shapeView != null) {
			mDrawShapes.remove(shapeView);
			if (isSelectedShape(shapeView)) {
				removeSelectedShape(shapeView);
			}
		}
	}

	public void removeShapeItems(List<ShapeView> shapeViews) {
		//	log history entry
		logHistoryEntry(new RemoveItemHistoryAction(shapeViews));

		//	remove shapeView items from internal storage
		if (shapeViews != mSelectedShapes) {
			for (ShapeView it : shapeViews) {
				removeShapeItemInternal(it);
			}
		} else {
			mDrawShapes.removeAll(shapeViews);
			shapeViews.clear();
			performInvalidate();
		}
	}

	public void performDeleteSelectedShapes() {
		// This is the live selection list, or null when nothing is selected, so nothing is done
		// then.
		List<ShapeView> selectedShapes = getSelectedShapes();
		if (selectedShapes != null) {
			removeShapeItems(selectedShapes);

			clearSelections();
			performInvalidate();
		}

	}

	/**
	 * Returns the internal list itself, so callers see and cause later changes. An empty selection
	 * gives null, not an empty list.
	 */
	public List<ShapeView> getSelectedShapes() {
		if (mSelectedShapes.size() > 0) {
			return mSelectedShapes;
		}
		return null;
	}

	public void performRedoEdit() {
		// HistoryManager replays the State and redraws. Those States also reselect the shapes they
		// touch.
		mHistoryManager.performRedo();
		performInvalidate();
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
	}

	/**
	 * The last element is the most recently selected shape or the one last brought to front.
	 */
	public ShapeView getTopLevelSelectedShape() {
		if (mSelectedShapes.size() > 0 && mSelectedShapes.size() > 0) {
			return mSelectedShapes.get(mSelectedShapes.size() - 1);
		}
		return null;
	}
}
