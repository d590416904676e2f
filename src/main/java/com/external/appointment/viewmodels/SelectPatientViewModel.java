/*
 * Backs a patient picker whose list comes from a full load or a text search, both publishing into
 * the same items LiveData. A router listener registered in the constructor merges patients saved
 * on the edit screen into the list, and selectPatient or exit leave the screen.
 */
package com.external.appointment.viewmodels;

import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.external.appointment.AppointmentFacade;
import com.external.appointment.models.PatientDto;
import com.external.appointment.navigation.ResultCodes;
import com.external.appointment.navigation.RouterFacade;
import com.external.appointment.navigation.Screens;

import java.util.ArrayList;
import java.util.List;

public class SelectPatientViewModel extends ViewModel {

    private MutableLiveData<List<PatientDto>> items = new MutableLiveData<>();

    /**
     * ResultCodes.PATIENT_EDIT is sent by PatientEditViewModel after a save. The listener is
     * removed in onCleared.
     */
    public SelectPatientViewModel(){

        RouterFacade.getRouter().setResultListener(ResultCodes.PATIENT_EDIT, (result) -> {

            if(result instanceof PatientDto)
                onPatientEdited((PatientDto) result);
        });

    }

    @Override
    protected void onCleared() {
        super.onCleared();

        RouterFacade.getRouter().removeResultListener(ResultCodes.PATIENT_EDIT);
    }

    /**
     * Merges by PatientDto equality: an existing entry is replaced in place, and a new patient
     * goes to the top, so a patient just created appears first.
     */
    private void onPatientEdited(PatientDto result){

        if(result == null)
            return;

        List<PatientDto> values = items.getValue();
        if(values == null)
            values = new ArrayList<>();

        int index = values.indexOf(result);
        if(index == -1)
            values.add(0, result);
        else
            values.set(index, result);

        items.setValue(values);
    }

    public MutableLiveData<List<PatientDto>> getItems(){
        return items;
    }

    /**
     * Any failure publishes null as the list; there is no separate error LiveData.
     */
    public void loadData(){

        Handler mainLoop = new Handler();

        AppointmentFacade.getInstance()
                .getRepository()
                .getPatients()
                .request(null,
                        list -> mainLoop.post(() -> items.setValue(list)),
                        e -> mainLoop.post(() -> items.setValue(null))
                );
    }
    public void searchPatient(String text){

        // Empty or null text means no filter, so the full list is loaded instead of searched.
        if(TextUtils.isEmpty(text)){
            loadData();
            return;
        }

        Handler mainLoop = new Handler();

        AppointmentFacade.getInstance()
                .getRepository()
                .getSearchPatients()
                .request(text,
                        list -> mainLoop.post(() -> items.setValue(list)),
                        e -> mainLoop.post(() -> items.setValue(null))
                );
    }
    /**
     * Reloads only when there is nothing to show; otherwise re-emits the current list, which keeps
     * search results and merged edits.
     */
    public void refreshData(){

        List<PatientDto> list = items.getValue();

        if(list == null || list.isEmpty()){
            loadData();
            return;
        }

        items.setValue(items.getValue());
    }

    public void editPatient(PatientDto value){
        RouterFacade.getRouter().navigateTo(Screens.PATIENT_EDIT, value);
    }

    /**
     * Returns ResultCodes.SELECT_PATIENT at once, with no repository call.
     */
    public void selectPatient(PatientDto value){

        if(value == null)
            return;

        RouterFacade.getRouter().exitWithResult(ResultCodes.SELECT_PATIENT, value);
    }

    public void exit() {
        RouterFacade.getRouter().exit();
    }
}
