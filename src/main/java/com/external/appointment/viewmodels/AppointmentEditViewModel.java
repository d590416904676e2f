/*
 * Holds the edit form of one appointment as LiveData in an AppointmentViewState and converts it to
 * and from AppointmentDto. The constructor registers router result listeners, so picks made on the
 * procedure, patient, calendar and repeat-type screens land in the matching LiveData; onCleared
 * removes them. The needSelect methods open those screens. save packs the current state into a DTO
 * and sends it to the repository's edit request. setData seeds the form, and a null argument
 * yields a blank appointment starting now and lasting 30 minutes.
 */
package com.external.appointment.viewmodels;

import androidx.lifecycle.ViewModel;

import com.external.appointment.AppointmentFacade;
import com.external.appointment.models.AppointmentDto;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.PatientDto;
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.models.RepeatTypeDto;
import com.external.appointment.navigation.ResultCodes;
import com.external.appointment.navigation.RouterFacade;
import com.external.appointment.navigation.Screens;
import com.external.appointment.viewstates.AppointmentViewState;

import java.util.Calendar;
import java.util.Date;

public class AppointmentEditViewModel extends ViewModel {
    private AppointmentViewState viewState;

    public AppointmentEditViewModel() {
        viewState = new AppointmentViewState();
        // Each listener writes only when the result has the expected type; anything else,
        // including null, fails the instanceof test and is ignored.
        RouterFacade.getRouter().setResultListener(ResultCodes.SELECT_PROCEDURE, (data) -> {
            if(data instanceof ProcedureDto) {
                ProcedureDto dto = (ProcedureDto) data;
                viewState.getProcedure().setValue(dto);
            }
        });
        RouterFacade.getRouter().setResultListener(ResultCodes.SELECT_PATIENT, (data) -> {
            if(data instanceof PatientDto) {
                PatientDto dto = (PatientDto) data;
                viewState.getPatient().setValue(dto);
            }
        });
        RouterFacade.getRouter().setResultListener(ResultCodes.SELECT_CALENDAR, (data) -> {
            if(data instanceof CalendarDto) {
                CalendarDto dto = (CalendarDto) data;
                viewState.getCalendar().setValue(dto);
            }
        });
        RouterFacade.getRouter().setResultListener(ResultCodes.SELECT_REPEAT_TYPE, (data) -> {
            if(data instanceof RepeatTypeDto) {
                RepeatTypeDto dto = (RepeatTypeDto) data;
                viewState.getRepeatType().setValue(dto);
            }
        });
    }

    protected void onCleared() {
        // Unregisters the four listeners added in the constructor, so later selection results are
        // no longer written into this cleared view model's state.
        RouterFacade.getRouter().removeResultListener(ResultCodes.SELECT_PROCEDURE);
        RouterFacade.getRouter().removeResultListener(ResultCodes.SELECT_PATIENT);
        RouterFacade.getRouter().removeResultListener(ResultCodes.SELECT_CALENDAR);
        RouterFacade.getRouter().removeResultListener(ResultCodes.SELECT_REPEAT_TYPE);
        super.onCleared();
    }

    public AppointmentViewState getViewState() {
        return viewState;
    }

    public void refresh() {
        // Re-sets every LiveData to its current value. LiveData.setValue notifies observers even
        // for an equal value, so bound views redraw with unchanged data. Like any setValue, this
        // must run on the main thread.
        viewState.getId().setValue(viewState.getId().getValue());
        viewState.getTitle().setValue(viewState.getTitle().getValue());
        viewState.getNotes().setValue(viewState.getNotes().getValue());
        viewState.getLocation().setValue(viewState.getLocation().getValue());

        viewState.getStartDate().setValue(viewState.getStartDate().getValue());
        viewState.getEndDate().setValue(viewState.getEndDate().getValue());
        viewState.getCalendar().setValue(viewState.getCalendar().getValue());
        viewState.getPatient().setValue(viewState.getPatient().getValue());
        viewState.getProcedure().setValue(viewState.getProcedure().getValue());

        viewState.getRepeatType().setValue(viewState.getRepeatType().getValue());
        viewState.getRepeatLimitDate().setValue(viewState.getRepeatLimitDate().getValue());
        viewState.getEditable().setValue(viewState.getEditable().getValue());
        viewState.getAllDay().setValue(viewState.getAllDay().getValue());
    }

    public AppointmentDto getData() {
        // Each call builds a new DTO snapshot from the current LiveData values.
        return viewState2Dto(viewState);
    }

    public void setData(AppointmentDto data) {
        if (data == null) {
            // Example: opened at 10:00, the default appointment runs 10:00 to 10:30. Calendar.add
            // carries over hours and days, so 23:45 gives 00:15 on the next day.
            final Calendar c = Calendar.getInstance();
            final Date fromTime = c.getTime();
            final int minutes = 30;
            c.add(Calendar.MINUTE, minutes);
            final Date toTime = c.getTime();
            // The blank appointment has an empty id, is not all-day and is editable, and has no
            // calendar, patient, procedure or repeat settings.
            data = new AppointmentDto(
                    "",
                    null, null, null,
                    null, null,
                    fromTime, toTime,
                    false, true, null, null, null
            );

        }
        // Every field is overwritten, nulls included, so nothing from an earlier setData or
        // selection survives.
        viewState.getId().setValue(data.getId());
        viewState.getTitle().setValue(data.getTitle());
        viewState.getNotes().setValue(data.getNotes());
        viewState.getLocation().setValue(data.getLocation());

        viewState.getStartDate().setValue(data.getStartDate());
        viewState.getEndDate().setValue(data.getEndDate());
        viewState.getCalendar().setValue(data.getCalendar());
        viewState.getPatient().setValue(data.getPatient());
        viewState.getProcedure().setValue(data.getProcedure());

        viewState.getRepeatType().setValue(data.getRepeatType());
        viewState.getRepeatLimitDate().setValue(data.getRepeatLimitDate());
        viewState.getEditable().setValue(data.isEditable());
        viewState.getAllDay().setValue(data.isAllDay());
    }

    private AppointmentDto viewState2Dto(AppointmentViewState viewState) {
        // A null id becomes the empty string, and Boolean.TRUE.equals turns a null all-day or
        // editable flag into false, so these DTO fields are never null.
        return new AppointmentDto(
                viewState.getId().getValue() != null ? viewState.getId().getValue() : "",
                viewState.getTitle().getValue(),
                viewState.getLocation().getValue(),
                viewState.getNotes().getValue(),
                viewState.getProcedure().getValue(),
                viewState.getPatient().getValue(),
                viewState.getStartDate().getValue(),
                viewState.getEndDate().getValue(),
                Boolean.TRUE.equals(viewState.getAllDay().getValue()),
                Boolean.TRUE.equals(viewState.getEditable().getValue()),
                viewState.getCalendar().getValue(),
                viewState.getRepeatType().getValue(),
                viewState.getRepeatLimitDate().getValue()
        );
    }

    public void save() {
        // Reads the form as it stands at the moment save is called.
        final AppointmentDto data = getData();
        if (!isDataValid(data)) return;
        // On success the screen exits with ResultCodes.APPOINTMENT_EDIT, which AppointmentViewModel
        // listens for to reload the saved appointment. A null error is ignored.
        AppointmentFacade.getInstance().getRepository().getEditAppointment().request(
                data,
                (d) -> RouterFacade.getRouter().exitWithResult(ResultCodes.APPOINTMENT_EDIT, d),
                (e) -> {
                    if (e == null) return;
                    // The error's localized message is shown through the router, and the form
                    // stays open.
                    RouterFacade.getRouter().showSystemMessage(e.getLocalizedMessage());
                });
    }

    private boolean isDataValid(AppointmentDto data) {
        return true;
    }

    public void exit() {
        RouterFacade.getRouter().exit();
    }

    public void needSelectProcedure() {
        // The procedure screen receives the chosen calendar as its argument; with no calendar
        // chosen, nothing happens.
        final CalendarDto calendar = viewState.getCalendar().getValue();
        if (calendar == null) return;
        RouterFacade.getRouter().navigateTo(Screens.SELECT_PROCEDURE, calendar);
    }

    public void needSelectPatient() {
        // This and the other pickers open without an argument; their picks return through the
        // listeners registered in the constructor.
        RouterFacade.getRouter().navigateTo(Screens.SELECT_PATIENT);
    }

    public void needSelectRepeatType() {
        RouterFacade.getRouter().navigateTo(Screens.SELECT_REPEAT_TYPE);
    }

    public void needSelectCalendar() {
        RouterFacade.getRouter().navigateTo(Screens.SELECT_CALENDAR);
    }
}
