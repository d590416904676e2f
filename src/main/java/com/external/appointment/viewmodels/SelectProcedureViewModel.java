/*
 * Backs a procedure picker: setCalendar stores the calendar and loads its procedures into items,
 * and selectProcedure exits with the chosen one.
 */
package com.external.appointment.viewmodels;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.external.appointment.AppointmentFacade;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.navigation.ResultCodes;
import com.external.appointment.navigation.RouterFacade;

import java.util.List;

public class SelectProcedureViewModel extends ViewModel {

    private MutableLiveData<List<ProcedureDto>> items = new MutableLiveData<>();

    private CalendarDto calendar;


    public MutableLiveData<List<ProcedureDto>> getItems(){
        return items;
    }
    /**
     * Each call starts a new request; results are posted to a Handler on the calling thread, and a
     * failure publishes null for the list.
     */
    public void setCalendar(CalendarDto calendarDto){

        calendar = calendarDto;

        Handler mainLoop = new Handler();

        AppointmentFacade.getInstance()
                .getRepository()
                .getProcedures()
                .request(calendarDto,
                        list -> mainLoop.post(() -> items.setValue(list)),
                        e -> mainLoop.post(() -> items.setValue(null))
                );
    }

    /**
     * null is ignored. Otherwise the screen exits with ResultCodes.SELECT_PROCEDURE and the chosen
     * procedure.
     */
    public void selectProcedure(ProcedureDto value) {

        if(value == null)
            return;

        RouterFacade.getRouter().exitWithResult(ResultCodes.SELECT_PROCEDURE, value);

    }

    public void exit() {
        RouterFacade.getRouter().exit();
    }
}
