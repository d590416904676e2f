/*
 * Holds the state of one displayed appointment as LiveData and handles the edit, delete and exit
 * actions. setData fills the state from an AppointmentDto and getData rebuilds one from it. The
 * constructor's listener feeds an edited result back through setData, so the display updates in
 * place. Edit and delete act only when the state is marked editable. Delete runs through the
 * repository and returns through a Handler before touching the state or the router.
 */
package com.external.appointment.viewmodels;

import android.os.Handler;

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

import java.util.Date;

/**
 * Shows a single appointment. After an edit, the saved appointment comes back through
 * ResultCodes.APPOINTMENT_EDIT from AppointmentEditViewModel.save.
 */
public class AppointmentViewModel extends ViewModel {
    private AppointmentViewState viewState;

    public AppointmentViewModel() {
        viewState = new AppointmentViewState();
        // Only AppointmentDto results are applied; anything else, including null, leaves the
        // displayed state unchanged.
        RouterFacade.getRouter().setResultListener(ResultCodes.APPOINTMENT_EDIT, (data) -> {
            if(data instanceof AppointmentDto) {
                final AppointmentDto dto = (AppointmentDto) data;
                setData(dto);
            }
        });
    }

    protected void onCleared() {
        // Removes the listener added in the constructor, so no edit result reaches this view model
        // once it is cleared.
        RouterFacade.getRouter().removeResultListener(ResultCodes.APPOINTMENT_EDIT);
        super.onCleared();
    }

    public AppointmentViewState getViewState() {
        return viewState;
    }

    public void refresh() {
        // Re-sets each LiveData to its own value, which makes observers fire again so the views
        // redraw with the same data.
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
        return viewState2Dto(viewState);
    }

    public void setData(AppointmentDto data) {
        if (data == null) {
            // The placeholder takes start and end from two separate Date calls, so both are about
            // now and the end may be a millisecond later.
            data = new AppointmentDto(
                    "",
                    null, null, null,
                    null, null,
                    new Date(), new Date(),
                    false, true, null, null, null);
        }
        // Every field is replaced, nulls included, so an edit result fully overwrites the previous
        // display.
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

    public void edit() {
        // A missing editable flag counts as not editable because Boolean.TRUE.equals(null) is
        // false. The edit screen receives a fresh snapshot of the state.
        if (!Boolean.TRUE.equals(viewState.getEditable().getValue())) return;
        RouterFacade.getRouter().navigateTo(Screens.APPOINTMENT_EDIT, getData());
    }

    public void delete() {
        if (!Boolean.TRUE.equals(viewState.getEditable().getValue())) return;
        // The no-argument Handler binds to the calling thread's Looper. Both outcomes are posted
        // back to that thread, and LiveData.setValue requires it to be the main thread.
        final Handler handler = new Handler();
        AppointmentFacade.getInstance().getRepository().getDeleteAppointment().request(
                getData(),
                (id) -> handler.post(this::exit),
                (e) -> handler.post(() -> viewState.getError().setValue(e)));
    }

    public void sendByEmail() {
    }

    public void exit() {
        RouterFacade.getRouter().exit();
    }
}
