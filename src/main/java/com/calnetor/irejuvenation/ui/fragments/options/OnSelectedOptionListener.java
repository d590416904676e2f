/*
 * Callback that receives the adapter position of a tapped option row.
 */
package com.calnetor.irejuvenation.ui.fragments.options;

public interface OnSelectedOptionListener {
    void selected(int position);
}
