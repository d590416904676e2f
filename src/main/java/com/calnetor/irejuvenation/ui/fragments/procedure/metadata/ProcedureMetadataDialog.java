/*
 * Builds a non-cancelable navigation dialog for creating or editing a procedure's metadata. The
 * static factories pack a patient id, a procedure id, a procedure type or a whole procedure model
 * into an arguments bundle. onCreate unpacks whichever of these are present into a
 * ProcedureMetadataModel. getRootFragment then gives that same bundle to a
 * ProcedureMetadataFragment. The type is stored under the fragment's own key, so one bundle serves
 * both classes.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.metadata;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class ProcedureMetadataDialog extends NavigationDialog {

    public static String EXTRA_PATIENT_ID = "extra_patient_id";
    public static String EXTRA_PROCEDURE_ID = "extra_procedure_id";
    public static String EXTRA_PROCEDURE_MODEL = "extra_procedure_model";

    public static ProcedureMetadataDialog newInstanceForNewProcedureType(String patientId, ARJProcedureType procedureType) {
        return ProcedureMetadataDialog.newInstance(patientId, null, procedureType);
    }

    public static ProcedureMetadataDialog newInstanceForEditProcedureByType(String patientId, String procedureId) {
        return ProcedureMetadataDialog.newInstance(patientId, procedureId, null);
    }

    /**
     * Null patient and procedure ids are left out of the bundle, so onCreate reads them back as
     * null. The type is always stored, even when it is null.
     */
    public static ProcedureMetadataDialog newInstance(String patientId, String procedureId, ARJProcedureType procedureType) {
        Bundle args = new Bundle();

        if (patientId != null) {
            args.putString(EXTRA_PATIENT_ID, patientId);
        }

        if (procedureId != null) {
            args.putString(EXTRA_PROCEDURE_ID, procedureId);
        }

        args.putSerializable(ProcedureMetadataFragment.EXTRA_PROCEDURE_TYPE, procedureType);


        ProcedureMetadataDialog dialog = new ProcedureMetadataDialog();
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * The patient id is copied from the model so that onCreate sets it the same way as in the
     * id-based factories. A String stored with putSerializable is still read back by getString.
     */
    public static ProcedureMetadataDialog newInstanceForEditProcedure(ARJProcedure procedureModel) {

        // A null model fails at once here rather than producing a dialog with no procedure.
        if (procedureModel == null) {
            throw new IllegalStateException("procedure can't be null be null!!!");
        }

        Bundle args = new Bundle();

        args.putSerializable(EXTRA_PROCEDURE_MODEL, procedureModel);
        args.putSerializable(EXTRA_PATIENT_ID, procedureModel.getPatientId());

        ProcedureMetadataDialog dialog = new ProcedureMetadataDialog();
        dialog.setArguments(args);

        return dialog;
    }

    ProcedureMetadataModel procedureMetadataModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewModelProviders.of(this) scopes the model to this dialog, so it outlives
        // configuration changes. The arguments are re-applied on each onCreate.
        procedureMetadataModel = ViewModelProviders.of(this).get(ProcedureMetadataModel.class);

        Bundle bundle = getArguments();

        if (bundle != null) {
            String patientId = bundle.getString(EXTRA_PATIENT_ID);
            // The patient id is set even when it is null. The fields below are only set when
            // present, so absent values never overwrite what the model holds.
            procedureMetadataModel.setPatientId(patientId);

            String procedureId = bundle.getString(EXTRA_PROCEDURE_ID);
            if (procedureId != null) {
                procedureMetadataModel.setProcedureId(procedureId);
            }

            ARJProcedureType procedureType = (ARJProcedureType) bundle.getSerializable(ProcedureMetadataFragment.EXTRA_PROCEDURE_TYPE);
            if (procedureType != null) {
                procedureMetadataModel.setProcedureType(procedureType);
            }

            ARJProcedure procedure = (ARJProcedure) bundle.getSerializable(EXTRA_PROCEDURE_MODEL);
            if (procedure != null) {
                procedureMetadataModel.setProcedureModel(procedure);
            }
        }

        // Stops the back button and outside taps from dismissing the dialog.
        setCancelable(false);
    }

    @Override
    protected NavigationStackFragment getRootFragment() {
        ProcedureMetadataFragment rootFragment = new ProcedureMetadataFragment();
        // The root fragment receives the dialog's arguments, so it sees the same keys.
        rootFragment.setArguments(getArguments());
        return rootFragment;
    }
}
