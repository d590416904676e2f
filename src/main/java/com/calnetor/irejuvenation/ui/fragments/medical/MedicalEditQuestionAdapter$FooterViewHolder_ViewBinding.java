/*
 * Looks up the footer row's add-question label when a footer holder is created, and clears that
 * reference again on unbind.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class MedicalEditQuestionAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private MedicalEditQuestionAdapter.FooterViewHolder target;

  public MedicalEditQuestionAdapter$FooterViewHolder_ViewBinding(
      MedicalEditQuestionAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the inflated footer layout lacks this id or the view is not
    // a TextView.
    target.medicalNewQuestion = Utils.findRequiredViewAsType(source, R.id.medical_new_question, "field 'medicalNewQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicalEditQuestionAdapter.FooterViewHolder target = this.target;
    // A second unbind call fails here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medicalNewQuestion = null;
  }
}
