/*
 * Shows the patient add/edit screen inside a navigation dialog, with PatientAddEditFragment as the
 * root of its stack. newInstance puts the patient id into the dialog's arguments, and
 * getRootFragment hands those same arguments to the fragment.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class PatientEditDialog extends NavigationDialog {
    public static PatientEditDialog newInstance(final String patientId) {
        Bundle args = new Bundle();

        PatientEditDialog dialog = new PatientEditDialog();
        // The dialog is marked non-cancelable, so cancel actions do not dismiss it.
        dialog.setCancelable(false);
        args.putString("extra_patient_id", patientId);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    protected NavigationStackFragment getRootFragment() {
        PatientAddEditFragment fragment = new PatientAddEditFragment();
        // Passing the dialog's Bundle means the fragment sees "extra_patient_id", which may be
        // null if newInstance received null.
        fragment.setArguments(getArguments());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected Point dialogSize() {
        // The size comes from a preset helper in NavigationDialog.
        return defaultDialogHeight2();
    }
}
