/*
 * Edits the medical notes of the patient held by the parent fragment's PatientViewModel. The view
 * opens with those notes, or with an empty text when there are none, with focus and the cursor at
 * the end. Leaving through the left button or back copies the text into the patient before the
 * base class handles the navigation.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class PatientMedicalNoteDetailsFragment extends NavigationStackFragment {

    @BindView(R.id.edit_patient_note_large)
    EditText editPatientNote;

    /**
     * Taken from the parent fragment, so the notes are written into the same patient object the
     * parent works on.
     */
    PatientViewModel patientViewModel;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        patientViewModel = ViewModelProviders.of(getParentFragment()).get(PatientViewModel.class);

        String notes = null;
        if (patientViewModel.getPatient() != null) {
            notes = patientViewModel.getPatient().getNotes();
        }

        // A patient without notes, or no patient at all, starts with an empty field so
        // setSelection below gets a valid length.
        if (notes == null) {
            notes = "";
        }

        editPatientNote.setText(notes);
        editPatientNote.requestFocus();
        // Puts the cursor after the last character so typing continues the existing notes.
        editPatientNote.setSelection(notes.length());

    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_patient_mediacal_note;
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(R.string.patients_medical_notes);
    }

    @Override
    protected void onLeftButtonClick() {
        // The text is copied into the patient before the base class handles the button and leaves
        // the screen.
        updateNoteModel();
        super.onLeftButtonClick();
    }

    private void updateNoteModel() {
        // With no patient in the view model the typed text is not saved anywhere.
        if (patientViewModel.getPatient() != null) {
            patientViewModel.getPatient().setNotes(editPatientNote.getText().toString());
        }
    }

    @Override
    public boolean onBack() {
        // Back saves the same way as the left button before the base class decides what happens.
        updateNoteModel();
        return super.onBack();
    }
}
