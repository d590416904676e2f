/*
 * Holds patient state: the current ARJPatient in observable LiveData and a separate, non-observed
 * date-of-birth Calendar. getPatient reads the LiveData's current value, so it returns null until
 * something sets or posts a patient.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJPatient;

import java.util.Calendar;

public class PatientViewModel extends ViewModel {


    MutableLiveData<ARJPatient> patientModel = new MutableLiveData<>();
    Calendar patientDateOfBirthCalendar;

    public MutableLiveData<ARJPatient> getPatientModel() {
        return patientModel;
    }

    public Calendar getPatientDateOfBirthCalendar() {
        return patientDateOfBirthCalendar;
    }

    public void setPatientDateOfBirthCalendar(Calendar patientDateOfBirthCalendar) {
        this.patientDateOfBirthCalendar = patientDateOfBirthCalendar;
    }

    public ARJPatient getPatient() {
        return patientModel.getValue();
    }
}
