/*
 * Drives drag-to-reorder for the question list. Each vertical drag step is passed to the adapter's
 * onItemMove, and the adapter decides whether the two rows actually swap.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final MedicalEditQuestionAdapter adapter;


    public ItemTouchHelperCallback(MedicalEditQuestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags are 0, so rows can only be dragged up or down and cannot be swiped away,
        // even though isItemViewSwipeEnabled returns true.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                            RecyclerView.ViewHolder source,
                            RecyclerView.ViewHolder target) {
        // When onItemMove returns false for a header or footer position, ItemTouchHelper keeps the
        // dragged row where it is.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


}
