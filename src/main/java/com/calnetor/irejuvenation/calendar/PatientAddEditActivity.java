/*
 * Runs the add-patient flow as an activity and hands the saved patient back to the caller. On
 * first creation it passes the dialog launch to the subscription manager; the fragment listener
 * callbacks then set the result and finish the activity.
 */
package com.calnetor.irejuvenation.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calnetor.irejuvenation.MemberSubscriptionManager;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.calendar.DASPatient;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientAddEditFragment;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientEditDialog;
import com.external.appointment.models.PatientDto;

public class PatientAddEditActivity extends AppCompatActivity implements PatientAddEditFragment.PatientAddEditFragmentListener {
    public static final String EXTRA_DATA = "extra_data";

    public static Intent createIntent(Context context) {
        return new Intent(context, PatientAddEditActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check and the dialog run only on first creation, so a recreated activity does not
        // show a second dialog.
        if (savedInstanceState == null) {
            MemberSubscriptionManager.getInstance().checkIfCanAddNewPatientAndHandleAction(this, null, null,
                    () -> new PatientEditDialog().show(getSupportFragmentManager(), "PatientAddEditActivity.PatientEditDialog"));
        }
    }

    @Override
    public void onSavePatient(ARJPatient arjPatient) {
        final Intent intent = new Intent();
        DASPatient dasPatient = DASPatient.parseARJPatient(arjPatient);
        intent.putExtra(EXTRA_DATA, (PatientDto) CalendarConverter.patientDb2Dto.convert(dasPatient, null));
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
