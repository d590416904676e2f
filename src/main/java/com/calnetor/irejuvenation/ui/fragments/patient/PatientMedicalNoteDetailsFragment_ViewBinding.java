/*
 * Connects PatientMedicalNoteDetailsFragment's editPatientNote field to the large patient-note
 * EditText after the parent binding has done its own lookups, and clears it again on unbind.
 * Unbind may run only once per binding.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class PatientMedicalNoteDetailsFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private PatientMedicalNoteDetailsFragment target;

  public PatientMedicalNoteDetailsFragment_ViewBinding(PatientMedicalNoteDetailsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.editPatientNote = Utils.findRequiredViewAsType(source, R.id.edit_patient_note_large, "field 'editPatientNote'", EditText.class);
  }

  @Override
  public void unbind() {
    PatientMedicalNoteDetailsFragment target = this.target;
    // A second unbind fails here, before the parent's unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPatientNote = null;

    super.unbind();
  }
}
