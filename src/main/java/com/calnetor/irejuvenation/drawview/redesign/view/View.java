/*
 * A tree of drawable, selectable views. Each view keeps its children twice: in insertion order in
 * mSubViews and bucketed by zOrder in a PriorityQueue, which sets draw order (low to high) and
 * hit-test order (high to low). Selection is encoded as zOrder 1010: selecting a view registers it
 * in its parent's mSelectedSubViews, lifts its zOrder, re-buckets it and its ancestors, and
 * notifies selection listeners up the chain. Invalidation requests bubble to the root, while
 * SelectionView snapshots gathered from the tree carry moves, rotations and deletes back down.
 */
package com.calnetor.irejuvenation.drawview.redesign.view;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.calnetor.irejuvenation.drawview.redesign.PriorityQueue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class View {
    /**
     * Reserved zOrder that marks a view as selected; zOrders set through setZOrder must stay below
     * it.
     */
    static final int SELECTION_Z_ORDER = 1010;

    public interface OnViewSelectionUpdateListener {
        void onViewSelectionChanged(View view);
    }

    /**
     * A child's priority is its zOrder when it is filed; a changed zOrder takes effect only once
     * updateChildZOrder re-files the child.
     */
    protected PriorityQueue<View> drawingViewTree = new PriorityQueue<>(view -> view.zOrder, true);

    protected List<View> mSubViews = new ArrayList<View>();
    List<View> mSelectedSubViews = new LinkedList<>();
    protected View parentView;
    OnViewSelectionUpdateListener mOnViewSelectionListener;

    int zOrder = 0;


    /**
     * Depth-first from the topmost child: a hit on any descendant wins over the child itself, and
     * this view is tested last. Returns null when nothing here intersects.
     */
    public View findViewsByCoordinates(float x, float y) {
        Iterator<View> selTraversalIterator = selectionTraversalIterator();
        while (selTraversalIterator.hasNext()) {
            View view = selTraversalIterator.next();

            View viewsByCoordinates = view.findViewsByCoordinates(x, y);
            if (viewsByCoordinates != null) return viewsByCoordinates;

            if (view.intersects(x, y)) return view;
        }

        if (this.intersects(x, y)) {
            return this;
        }

        return null;
    }

    public void setOnViewSelectionListener(OnViewSelectionUpdateListener listener) {
        this.mOnViewSelectionListener = listener;
    }

    /**
     * Collects the children hit by rect into a new SelectionView, then adds one nested
     * SelectionView per child, even when that child found nothing.
     */
    public SelectionView findViewsInRegion(RectF rect) {
        SelectionView view = new SelectionView();

        Iterator<View> subViewsIterator = drawViewIterator();
        while (subViewsIterator.hasNext()) {
            View nextView = subViewsIterator.next();
            if (nextView.intersects(rect)) {
                view.addSubView(nextView);
            }
        }

        for (View v : mSubViews) {
            SelectionView recursiveSelection = v.findViewsInRegion(rect);
            view.addSubView(recursiveSelection);
        }
        return view;
    }

    public void addSubView(View view) {
        // A view may have only one parent; it must be removed from the old one first.
        if (view.parentView != null) {
            throw new IllegalStateException("This subview already attached to another view");
        }
        mSubViews.add(view);
        view.setParentView(this);
        drawingViewTree.add(view);
    }

    /**
     * Returns null only for a view with no selected children and no children at all; any view with
     * children returns a SelectionView, possibly empty.
     */
    public SelectionView getSelectionView() {
        SelectionView view = null;

        if (mSelectedSubViews.size() > 0) {
            view = new SelectionView();
            for (View v : mSelectedSubViews) {
                view.addSubView(v);
            }
        }
        for (View v : mSubViews) {
            if (view == null) {
                view = new SelectionView();
            }
            SelectionView subSelectionView = v.getSelectionView();
            if (subSelectionView != null) {
                view.addSubView(subSelectionView);
            }
        }
        return view;
    }

    public int getChildCount() {
        return mSubViews.size();
    }

    public View getSubViewAtPosition(int subViewPosition) {
        if (subViewPosition >= 0 && subViewPosition < getChildCount()) {
            return mSubViews.get(subViewPosition);
        }
        return null;
    }

    public void setZOrder(int order) {
        // 1010 and above is rejected because isSelected() treats exactly 1010 as selected.
        if (order >= SELECTION_Z_ORDER) {
            throw new IllegalStateException("Zorder value must < " + SELECTION_Z_ORDER);
        }
        updateZOrder(order);
    }

    void updateZOrder(int order) {
        if (order != zOrder) {
            int lastOrder = zOrder;
            View parent = getParentView();
            // zOrder is set before the parent re-files this view, so the queue reads the new
            // priority while lastOrder locates the old bucket.
            zOrder = order;

            if (parent != null) {
                parent.updateChildZOrder(lastOrder, this);
            }
        }
    }

    public void bringToFront() {
    }

    public void invalidate() {
        if (parentView != null) {
            parentView.invalidate();
        }
    }

    public void invalidate(RectF rectF) {
        if (parentView != null) {
            parentView.invalidate(rectF);
        }
    }

    public int getzOrder() {
        return zOrder;
    }

    /**
     * Calls this view's listener, then each ancestor's in turn up to the root.
     */
    public void notifySelectionUpdate() {
        if (mOnViewSelectionListener != null) {
            mOnViewSelectionListener.onViewSelectionChanged(this);
        }
        if (parentView != null) {
            parentView.notifySelectionUpdate();
        }
    }

    private void registerSelfSelectionViewInParent() {
        if (parentView != null) {
            parentView.mSelectedSubViews.add(this);
        }
    }

    private void removeSelfSelectionViewFromParent() {
        if (parentView != null) {
            parentView.mSelectedSubViews.remove(this);
        }
    }

    public List<View> getSelectedViews() {
        List<View> selectedSubViews = new ArrayList<>(mSelectedSubViews);
        for (View view : mSubViews) {
            List<View> subSelectedViews = view.getSelectedViews();
            selectedSubViews.addAll(subSelectedViews);
        }
        return selectedSubViews;
    }

    /**
     * Example: selecting a child with zOrder 3 moves it from its parent's bucket 3 to bucket 1010,
     * so it draws over its siblings and is hit-tested first. Deselecting sets zOrder to 0, not
     * back to 3.
     */
    public void setSelection(boolean selected) {
        if (selected == isSelected())
            return;

        if (selected) {
            if (!isSelected()) {
                registerSelfSelectionViewInParent();
            }
        } else {
            removeSelfSelectionViewFromParent();
        }
        notifySelectionUpdate();
        updateZOrder(selected
                ? SELECTION_Z_ORDER
                : 0);

        invalidate();
    }

    public void clearSelection() {
        setSelection(false);
    }

    public void selectView() {
        setSelection(true);
    }

    public boolean isSelected() {
        return zOrder == SELECTION_Z_ORDER;
    }

    public boolean intersects(float x, float y) {
        return false;
    }

    public boolean intersects(RectF rect) {
        return false;
    }

    public void move(float dx, float dy) {
    }

    public void rotate(float angle) {

    }

    public void onDraw(Canvas canvas) {
    }

    /**
     * Draws itself first, then its children from lowest to highest zOrder, so later draws cover
     * earlier ones.
     */
    public void draw(Canvas canvas) {
        onDraw(canvas);

        Iterator<View> it = drawViewIterator();
        while (it.hasNext()) {
            View v = it.next();
            v.draw(canvas);
        }
    }

    /**
     * Detaches view from both child collections and notifies selection listeners only if it was a
     * selected child.
     */
    public void removeView(View view) {
        boolean selectionUpdate = mSelectedSubViews.remove(view);

        mSubViews.remove(view);
        drawingViewTree.remove(view);
        view.setParentView(null);

        if (selectionUpdate) {
            notifySelectionUpdate();
        }
    }

    public void removeAll() {
        // Always takes index 0, so no child is skipped as the list shifts.
        while (getChildCount() > 0) {
            View v = getSubViewAtPosition(0);
            removeView(v);
        }
    }

    public View getParentView() {
        return parentView;
    }

    void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * After re-bucketing the child, each ancestor is re-filed at the end of its own zOrder bucket
     * in its parent, keeping its zOrder and selection. A selected descendant therefore lifts its
     * ancestor chain above their siblings of the same order.
     */
    void updateChildZOrder(int lastOrder, View subView) {
        drawingViewTree.updateElementPriority(lastOrder, subView);

        if (parentView != null) {
            parentView.updateChildZOrder(zOrder, this);
        }
    }

    /**
     * Moves view to the end of its zOrder bucket, so among views of equal order it draws last and
     * is hit-tested first.
     */
    void updateHOrder(View view) {
        List<View> sameViewsList = drawingViewTree.itemsWithPriority(view.zOrder);
        if (sameViewsList.remove(view)) {
            sameViewsList.add(view);
        }
    }

    protected Iterator<View> drawViewIterator() {
        return drawingViewTree.iterator();
    }

    protected Iterator<View> selectionTraversalIterator() {
        return drawingViewTree.descendingIterator();
    }
}
