/*
 * String keys that MyNavigator switches on to pick an activity or a fragment. They are gathered
 * under @StringDef so lint checks arguments annotated with Screens, and each value is the
 * lower-case form of its constant name.
 */
package com.external.appointment.navigation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({Screens.APPOINTMENT_VIEW, Screens.APPOINTMENT_EDIT, Screens.SELECT_PROCEDURE, Screens.SELECT_CALENDAR,
        Screens.SELECT_PATIENT, Screens.PATIENT_EDIT, Screens.SELECT_REPEAT_TYPE, Screens.CALENDAR_EDIT})
public @interface Screens {
    // Values must stay distinct, because two equal values would become duplicate case labels in
    // MyNavigator's switches and fail to compile.
    String APPOINTMENT_VIEW = "appointment_view";
    String APPOINTMENT_EDIT = "appointment_edit";
    String SELECT_PROCEDURE = "select_procedure";
    String SELECT_CALENDAR = "select_calendar";
    String SELECT_PATIENT = "select_patient";
    String PATIENT_EDIT = "patient_edit";
    String CALENDAR_EDIT = "calendar_edit";
    String SELECT_REPEAT_TYPE = "select_repeat_type";
}
