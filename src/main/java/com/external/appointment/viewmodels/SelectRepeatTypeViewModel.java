/*
 * Backs a repeat-type picker that loads the types from the repository as soon as it is constructed
 * and exits with the chosen type under ResultCodes.SELECT_REPEAT_TYPE.
 */
package com.external.appointment.viewmodels;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.external.appointment.AppointmentFacade;
import com.external.appointment.models.RepeatTypeDto;
import com.external.appointment.navigation.ResultCodes;
import com.external.appointment.navigation.RouterFacade;

import java.util.List;

public class SelectRepeatTypeViewModel extends ViewModel {

    private MutableLiveData<Throwable> error = new MutableLiveData<>();
    private MutableLiveData<List<RepeatTypeDto>> items = new MutableLiveData<>();

    /**
     * Loading here creates the Handler during construction, so the ViewModel must be created on a
     * thread with a Looper.
     */
    public SelectRepeatTypeViewModel(){
        loadData();
    }

    public LiveData<List<RepeatTypeDto>> getItems(){
        return items;
    }
    public MutableLiveData<Throwable> getError() {
        return error;
    }

    public void loadData(){

        Handler mainLoop = new Handler();

        AppointmentFacade.getInstance()
                .getRepository()
                .getRepeatTypes()
                .request(null,
                        list -> mainLoop.post(() -> onLoadSuccess(list)),
                        e -> mainLoop.post(() -> onLoadError(e))
                );
    }
    private void onLoadSuccess(List<RepeatTypeDto> list){
        items.setValue(list);
    }
    /**
     * Clears the list before publishing the error, so a failed reload leaves no earlier types in
     * the list.
     */
    private void onLoadError(Throwable e){
        items.setValue(null);
        error.setValue(e);
    }

    /**
     * Re-emits both current values without a new request so observers redraw; loadData is the way
     * to fetch again.
     */
    public void refreshData(){
        error.setValue(error.getValue());
        items.setValue(items.getValue());
    }

    public void selectRepeatType(RepeatTypeDto type){

        if(type == null)
            return;

        RouterFacade.getRouter().exitWithResult(ResultCodes.SELECT_REPEAT_TYPE, type);
    }

    public void exit(){
        RouterFacade.getRouter().exit();
    }
}
