/*
 * Navigation dialog created with a patient id in its arguments, whose navigation stack starts at a
 * new ProcedureImageExportFragment.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.image;

import android.os.Bundle;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class ProcedureImageExportDialog extends NavigationDialog {
    public static ProcedureImageExportDialog newInstance(String patientId) {
        Bundle args = new Bundle();
        // The patient id is stored under the "arg_patient_id" key; any code reading it must use
        // the same key.
        args.putString("arg_patient_id", patientId);
        ProcedureImageExportDialog dialog = new ProcedureImageExportDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Each call creates a new root fragment.
     */
    @Override
    protected NavigationStackFragment getRootFragment() {
        return new ProcedureImageExportFragment();
    }


}
