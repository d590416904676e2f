/*
 * Dialog whose navigation stack starts at a ConsultationMetadataFragment. newInstance stores the
 * patient and consultation ids in the arguments, and getRootFragment hands that same Bundle to the
 * root fragment, so the root fragment receives the ids under the two EXTRA keys.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consultation;

import android.os.Bundle;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class ConsultationMetadataDialog extends NavigationDialog {
    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    public static final String EXTRA_CONSULTATION_ID = "EXTRA_CONSULTATION_ID";

    @Override
    protected NavigationStackFragment getRootFragment() {
        ConsultationMetadataFragment fragment = new ConsultationMetadataFragment();
        fragment.setArguments(getArguments());
        return fragment;
    }

    /**
     * Either id may be null, since Bundle.putString accepts null values.
     */
    public static ConsultationMetadataDialog newInstance(String patientId, String consultationId) {

        Bundle args = new Bundle();
        args.putString(EXTRA_PATIENT_ID, patientId);
        args.putString(EXTRA_CONSULTATION_ID, consultationId);

        ConsultationMetadataDialog fragment = new ConsultationMetadataDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
