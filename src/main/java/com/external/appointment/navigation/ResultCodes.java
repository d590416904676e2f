/*
 * Integer result codes, one per screen, gathered under @IntDef so lint restricts int values
 * annotated with ResultCodes to this set. Source retention drops the annotation after compilation,
 * while the constants stay usable.
 */
package com.external.appointment.navigation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({"WeakerAccess", "unused"})
@Retention(RetentionPolicy.SOURCE)
@IntDef({ResultCodes.APPOINTMENT_VIEW, ResultCodes.APPOINTMENT_EDIT, ResultCodes.SELECT_CALENDAR,
        ResultCodes.SELECT_PROCEDURE, ResultCodes.SELECT_PATIENT, ResultCodes.PATIENT_EDIT, ResultCodes.CALENDAR_EDIT,
        ResultCodes.SELECT_REPEAT_TYPE})
public @interface ResultCodes {
    // Codes run from 1 to 8 and are all distinct, and each one carries the same name as its key in
    // Screens.
    int APPOINTMENT_VIEW = 1;
    int APPOINTMENT_EDIT = 2;
    int SELECT_CALENDAR = 3;
    int SELECT_PROCEDURE = 4;
    int SELECT_PATIENT = 5;
    int PATIENT_EDIT = 6;
    int CALENDAR_EDIT = 7;
    int SELECT_REPEAT_TYPE = 8;
}
