/*
 * Callback that receives the position of a selected question.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

public interface OnSelectedQuestionListener {
    public void selected(int position);
}
