/*
 * Process-wide entry point of the calendar module, built as one eagerly created singleton. It
 * holds the Repository through which the view model sends its requests, and a patient-edit dialog
 * requester supplied by the host. The requester stays null until setOpenPatientEditDialog is
 * called, and the activity's new-patient action calls it without a check.
 */
package com.belvivia.calendar;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belvivia.calendar.contracts.Requester;

public final class CalendarFacade {
    private final static CalendarFacade INSTANCE = new CalendarFacade();
    private final Repository repository = new Repository();
    private Requester<FragmentActivity, Void> openPatientEditDialog;

    private CalendarFacade() { }

    public static CalendarFacade getInstance() {
        return INSTANCE;
    }

    /**
     * The intent for opening the calendar screen.
     */
    public Intent getCalendarIntent(Context context) {
        return CalendarActivity.createIntent(context);
    }

    public Repository getRepository() {
        return repository;
    }

    public Requester<FragmentActivity, Void> getOpenPatientEditDialog() {
        return openPatientEditDialog;
    }

    public void setOpenPatientEditDialog(Requester<FragmentActivity, Void> openPatientEditDialog) {
        this.openPatientEditDialog = openPatientEditDialog;
    }
}
