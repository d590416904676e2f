/*
 * Backs a calendar picker: loadData fills the list from the repository, editCalendar opens the
 * edit screen, and selectCalendar asks the repository to make the chosen calendar the default
 * before exiting with it. A router result listener registered in the constructor merges edited
 * calendars back into the list and is removed when the ViewModel is cleared.
 */
package com.external.appointment.viewmodels;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.external.appointment.AppointmentFacade;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.navigation.ResultCodes;
import com.external.appointment.navigation.RouterFacade;
import com.external.appointment.navigation.Screens;

import java.util.ArrayList;
import java.util.List;

public class SelectCalendarViewModel extends ViewModel {

    private MutableLiveData<Throwable> errorLive = new MutableLiveData<>();

    private MutableLiveData<CalendarDto> selectedCalendar = new MutableLiveData<>();
    private MutableLiveData<List<CalendarDto>> items = new MutableLiveData<>();

    /**
     * ResultCodes.CALENDAR_EDIT is sent by CalendarEditViewModel after a save, so an edited calendar
     * updates this list without a reload. The listener is removed in onCleared.
     */
    public SelectCalendarViewModel(){

        RouterFacade.getRouter().setResultListener(ResultCodes.CALENDAR_EDIT, (result) -> {

            if(result instanceof CalendarDto)
                onCalendarEdited((CalendarDto) result);
        });

    }

    /**
     * Matches by CalendarDto equality: a known calendar is replaced where it stands, an unknown
     * one is inserted at the top, and with no list loaded a new one is started. With [A, B], an
     * edited B gives [A, B'] and a new C gives [C, A, B].
     */
    private void onCalendarEdited(CalendarDto dto){

        if(dto == null)
            return;

        List<CalendarDto> values = items.getValue();
        if(values == null)
            values = new ArrayList<>();

        int index = values.indexOf(dto);
        if(index == -1)
            values.add(0, dto);
        else
            values.set(index, dto);

        items.setValue(values);
    }

    @Override
    protected void onCleared() {
        // Removing the listener stops the router from calling back into a cleared ViewModel.
        RouterFacade.getRouter().removeResultListener(ResultCodes.CALENDAR_EDIT);
        super.onCleared();
    }

    public MutableLiveData<Throwable> getError() {
        return errorLive;
    }

    public MutableLiveData<CalendarDto> getSelectedCalendar(){
        return selectedCalendar;
    }
    public MutableLiveData<List<CalendarDto>> getItems(){
        return items;
    }

    /**
     * A failed load publishes null for the list; errorLive is written only by selectCalendar.
     */
    public void loadData(){

        Handler mainLoop = new Handler();

        AppointmentFacade.getInstance()
                .getRepository()
                .getCalendars()
                .request(null,
                        list -> mainLoop.post(() -> items.setValue(list)),
                        e -> mainLoop.post(() -> items.setValue(null))
                );
    }

    /**
     * Passes the calendar to the edit screen; the edited result comes back through the
     * CALENDAR_EDIT listener.
     */
    public void editCalendar(CalendarDto value){

        RouterFacade.getRouter().navigateTo(Screens.CALENDAR_EDIT, value);

    }

    /**
     * The screen exits with ResultCodes.SELECT_CALENDAR only after the repository accepts the
     * calendar, and it returns the repository's calendar.
     */
    public void selectCalendar(CalendarDto value) {

        if(value == null)
            return;

        Handler mainLoop = new Handler();

        AppointmentFacade.getInstance()
                .getRepository()
                .getSelectDefaultCalendar()
                .request(value,
                        calendar -> mainLoop.post(() -> onSelectCalendarSuccess(calendar)),
                        e -> mainLoop.post(() -> onSelectCalendarError(e))
                );

    }
    /**
     * Publishes the repository's calendar before exiting, so observers of selectedCalendar see the
     * same object the caller receives.
     */
    private void onSelectCalendarSuccess(CalendarDto calendar){

        selectedCalendar.setValue(calendar);

        RouterFacade.getRouter().exitWithResult(ResultCodes.SELECT_CALENDAR, calendar);
    }
    private void onSelectCalendarError(Throwable e){
        errorLive.setValue(e);
    }

    public void exit() {
        RouterFacade.getRouter().exit();
    }
}
