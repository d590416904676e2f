/*
 * A snapshot of a selection as a tree: each node holds sibling views that share one parent plus
 * nested nodes for deeper levels, built by View.findViewsInRegion or View.getSelectionView.
 * Select, move, rotate, delete and clear each act on the node's own views first, then recurse into
 * the nested nodes.
 */
package com.calnetor.irejuvenation.drawview.redesign.view;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectionView {
    View ownerView;
    List<View> mOwnerChildViews = new LinkedList<>();
    List<SelectionView> subSelectionViews = new LinkedList<>();

    public void addSubView(View view) {
        // The first view fixes ownerView; a later view with another parent throws.
        if (ownerView == null) {
            ownerView = view.getParentView();
        }
        if (ownerView != view.getParentView()) {
            throw new IllegalStateException("Can't add selection not owner selection view!");
        }

        if (mOwnerChildViews == null) {
            mOwnerChildViews = new LinkedList<>();
        }
        mOwnerChildViews.add(view);

    }

    public void addSubView(SelectionView view) {
        subSelectionViews.add(view);
    }

    public boolean hasSelections() {
        return !getSelectionViews().isEmpty();
    }

    /**
     * Flattens the tree into a new list: this node's views, then each nested node's views
     * depth-first.
     */
    public List<View> getSelectionViews() {
        List<View> list = new ArrayList<>();
        list.addAll(mOwnerChildViews);
        for (SelectionView view : subSelectionViews) {
            list.addAll(view.getSelectionViews());
        }
        return list;
    }

    public void selectViews() {
        for(View view : mOwnerChildViews){
            view.selectView();
        }

        for(SelectionView view: subSelectionViews){
            view.selectViews();
        }
    }

    public void move(float dx, float dy){
        for(View view : mOwnerChildViews){
            view.move(dx, dy);
        }

        for(SelectionView view : subSelectionViews){
            view.move(dx, dy);
        }
    }

    public void rotate(float angle) {
        for(View view : mOwnerChildViews){
            view.rotate(angle);
        }

        for(SelectionView view : subSelectionViews){
            view.rotate(angle);
        }
    }

    public void deleteSelectedViews() {
        for(View view : mOwnerChildViews){
            // Deletes through the shared parent, which also drops each view from its
            // selected-children list.
            ownerView.removeView(view);
        }

        for(SelectionView view : subSelectionViews){
            view.deleteSelectedViews();
        }
    }


    /**
     * Deselects and drops this node's views outside rect while keeping those inside; nested nodes
     * get the same treatment but are then detached, so afterwards only this node's own views stay
     * tracked.
     */
    public void clearSelection(RectF rect){
        if (mOwnerChildViews.size() > 0) {
            List<View> visitedElements = new ArrayList<>();

            for (View view : mOwnerChildViews) {
                if (!view.intersects(rect)) {
                    view.clearSelection();
                    visitedElements.add(view);
                }
            }

            mOwnerChildViews.removeAll(visitedElements);
        }
        if(subSelectionViews.size() > 0){
            for(SelectionView selectionView: subSelectionViews){
                selectionView.clearSelection(rect);
            }
            subSelectionViews.clear();
        }
    }
    public void clearSelection(){
        // Resetting ownerView lets the node be refilled with views of another parent.
        ownerView = null;

        if (mOwnerChildViews.size() > 0) {
            for (View view : mOwnerChildViews) {
                view.clearSelection();
            }
            mOwnerChildViews.clear();
        }
        if(subSelectionViews.size() > 0){
            for(SelectionView selectionView: subSelectionViews){
                selectionView.clearSelection();
            }
            subSelectionViews.clear();
        }
    }
}
