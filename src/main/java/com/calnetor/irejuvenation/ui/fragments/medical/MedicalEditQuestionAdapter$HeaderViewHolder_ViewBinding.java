/*
 * Fills the header holder's title editor and column-header view from the inflated header layout,
 * and nulls both again on unbind.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class MedicalEditQuestionAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MedicalEditQuestionAdapter.HeaderViewHolder target;

  public MedicalEditQuestionAdapter$HeaderViewHolder_ViewBinding(
      MedicalEditQuestionAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a header layout missing either id fails as soon as the holder
    // is constructed.
    target.medicalQuestionTitle = Utils.findRequiredViewAsType(source, R.id.medical_question_title, "field 'medicalQuestionTitle'", EditText.class);
    target.questionListHeader = Utils.findRequiredView(source, R.id.ll_questions_list_header, "field 'questionListHeader'");
  }

  @Override
  public void unbind() {
    MedicalEditQuestionAdapter.HeaderViewHolder target = this.target;
    // The target is cleared before the fields, so any repeat unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medicalQuestionTitle = null;
    target.questionListHeader = null;
  }
}
