/*
 * Contract through which drag callbacks ask a list to reorder or drop rows.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
