/*
 * Binds the fragment's medicalQuestionEdit field to the view with id medical_question_edit under
 * the given root, after the base class binds its own views. unbind clears the field before the
 * base unbinds, and a second unbind throws.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class MedicalQuestionDetailFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private MedicalQuestionDetailFragment target;

  public MedicalQuestionDetailFragment_ViewBinding(MedicalQuestionDetailFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not an EditText, so the layout must contain it.
    target.medicalQuestionEdit = Utils.findRequiredViewAsType(source, R.id.medical_question_edit, "field 'medicalQuestionEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    MedicalQuestionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medicalQuestionEdit = null;

    super.unbind();
  }
}
