/*
 * Process-wide singleton that hands every caller the same Repository and builds Intents for the
 * appointment, calendar-selection and calendar-edit screens by delegating to each activity's
 * createIntent. It also keeps one ActivityContract, which is null until setOpenPatientEditDialog
 * stores one.
 */
package com.external.appointment;

import android.content.Context;
import android.content.Intent;

import com.external.appointment.contracts.ActivityContract;
import com.external.appointment.models.AppointmentDto;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.ui.AppointmentActivity;
import com.external.appointment.ui.CalendarEditActivity;
import com.external.appointment.ui.SelectCalendarActivity;

public class AppointmentFacade {

    /**
     * Created eagerly when the class initializes, so getInstance needs no locking and always
     * returns this object.
     */
    private static final AppointmentFacade INSTANCE = new AppointmentFacade();

    /**
     * Final, so Requesters installed on it through its setters are seen by every later
     * getRepository caller.
     */
    private final Repository repository = new Repository();
    private ActivityContract openPatientEditDialog;

    private AppointmentFacade() {
    }

    public static AppointmentFacade getInstance() {
        return INSTANCE;
    }

    public Repository getRepository() {
        return repository;
    }

    public Intent getAppointmentIntent(Context context, AppointmentDto sample) {
        return AppointmentActivity.createIntent(context, sample);
    }

    public Intent getSelectCalendarIntent(Context context) {
        return SelectCalendarActivity.createIntent(context);
    }

    public Intent getEditCalendarIntent(Context context, CalendarDto calendar) {
        return CalendarEditActivity.createIntent(context, calendar);
    }

    public ActivityContract getOpenPatientEditDialog() {
        return openPatientEditDialog;
    }

    public void setOpenPatientEditDialog(ActivityContract openPatientEditDialog) {
        this.openPatientEditDialog = openPatientEditDialog;
    }
}
