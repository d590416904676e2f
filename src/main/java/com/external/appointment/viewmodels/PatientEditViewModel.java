/*
 * Backs a patient edit screen: setters write name, phone, email and gender into a
 * PatientDtoBuilder, mirror each value into a LiveData and re-check validity. save sends the built
 * patient to the repository when valid and, on success, leaves the screen with
 * ResultCodes.PATIENT_EDIT; a failure goes to the error LiveData. Repository callbacks are posted
 * to a Handler made on the thread that calls save.
 */
package com.external.appointment.viewmodels;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.external.appointment.AppointmentFacade;
import com.external.appointment.models.PatientDto;
import com.external.appointment.models.PatientDtoBuilder;
import com.external.appointment.navigation.ResultCodes;
import com.external.appointment.navigation.RouterFacade;

public class PatientEditViewModel extends ViewModel {

    private PatientDtoBuilder patientBuilder = new PatientDtoBuilder();

    private MutableLiveData<String> nameLive = new MutableLiveData<>();
    private MutableLiveData<String> phoneLive = new MutableLiveData<>();
    private MutableLiveData<String> emailLive = new MutableLiveData<>();
    private MutableLiveData<String> genderLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> validDataLive = new MutableLiveData<>();

    private MutableLiveData<Throwable> errorLive = new MutableLiveData<>();

    /**
     * Re-emits the builder's fields to observers; it does not recompute validity, which only the
     * setters and save do.
     */
    public void refreshData(){

        PatientDto patientDto = getData();

        nameLive.setValue(patientDto.getName());
        phoneLive.setValue(patientDto.getPhone());
        emailLive.setValue(patientDto.getEmail());
        genderLive.setValue(patientDto.getGender());
    }

    public MutableLiveData<Throwable> getError() {
        return errorLive;
    }

    public LiveData<String> getName(){
        return nameLive;
    }
    public void setName(String name){
        patientBuilder.setName(name);
        nameLive.setValue(name);
        updateValidData();
    }

    public LiveData<String> getPhone() {
        return phoneLive;
    }
    public void setPhone(String phone){
        patientBuilder.setPhone(phone);
        phoneLive.setValue(phone);

        updateValidData();
    }

    public LiveData<String> getEmail() {
        return emailLive;
    }
    public void setEmail(String email){
        patientBuilder.setEmail(email);
        emailLive.setValue(email);

        updateValidData();
    }

    public LiveData<String> getGender() {
        return genderLive;
    }
    public void setGender(String gender){
        patientBuilder.setGender(gender);
        genderLive.setValue(gender);

        updateValidData();
    }

    public LiveData<Boolean> getValidData(){
        return validDataLive;
    }
    /**
     * Only the name is required: null or empty makes the data invalid, while phone, email and
     * gender may hold anything.
     */
    private boolean updateValidData(){

        boolean isValid = (patientBuilder.getName() != null && !patientBuilder.getName().isEmpty());

        validDataLive.setValue(isValid);

        return isValid;
    }

    public PatientDto getData(){
        return patientBuilder.build();
    }
    /**
     * Replaces the builder rather than reusing it, so a null argument starts a blank patient
     * instead of keeping earlier edits.
     */
    public void setData(PatientDto data){

        patientBuilder = (data != null)
                ? new PatientDtoBuilder(data)
                : new PatientDtoBuilder();

        refreshData();
    }

    public void save(){

        // An invalid patient makes no request; the validity LiveData is still updated.
        if(!updateValidData())
            return;

        PatientDto dto = patientBuilder.build();

        Handler mainLoop = new Handler();

        AppointmentFacade.getInstance()
                .getRepository()
                .getEditPatient()
                .request(dto,
                        d -> mainLoop.post(() -> onSaveSuccess(dto)),
                        e -> mainLoop.post(() -> onSaveError(e)));
    }

    /**
     * Exits with getData(), rebuilt from the builder, so the result holds the same data that was
     * sent.
     */
    private void onSaveSuccess(PatientDto dto){

        RouterFacade.getRouter().exitWithResult(ResultCodes.PATIENT_EDIT, getData());
    }
    private void onSaveError(Throwable e){
        errorLive.setValue(e);
    }

    public void exit(){
        RouterFacade.getRouter().exit();
    }

}
