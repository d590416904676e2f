/*
 * Supplies an Android Intent; AppointmentFacade holds one as openPatientEditDialog.
 */
package com.external.appointment.contracts;

import android.content.Intent;

public interface ActivityContract {

    Intent getIntent();
}
