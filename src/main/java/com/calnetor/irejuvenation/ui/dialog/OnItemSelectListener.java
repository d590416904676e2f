/*
 * Callback that receives the zero-based index of the tapped list row.
 */
package com.calnetor.irejuvenation.ui.dialog;

public interface OnItemSelectListener {
    void onItemSelected(int position);

}
