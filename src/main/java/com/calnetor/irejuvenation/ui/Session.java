/*
 * Keeps the current patient and procedure in static fields shared across the ui package.
 * setCurrentPatient stores the patient at once, then moves observation to the repository's
 * LiveData for that patient's id, so later updates replace currentPatient. Only one patient
 * LiveData is observed at a time.
 */
package com.calnetor.irejuvenation.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;

public class Session {
    static ARJProcedure currentProcedure;
    static ARJPatient currentPatient;
    static LiveData<ARJPatient> patientLiveData;

    /**
     * Registered with observeForever, so it stays active without any lifecycle owner until
     * setCurrentPatient removes it.
     */
    static Observer<ARJPatient> patientObserver = new Observer<ARJPatient>() {
        @Override
        public void onChanged(ARJPatient patient) {
            currentPatient = patient;
        }
    };

    public static void setCurrentPatient(ARJPatient patient) {
        currentPatient = patient;

        // The old patient's LiveData is detached first so its updates cannot overwrite the newly
        // chosen patient.
        if (patientLiveData != null) patientLiveData.removeObserver(patientObserver);

        // patient must be non-null, because its id is read here.
        patientLiveData = PatientRepository.getInstance().loadPatientById(patient.getPatientId());
        patientLiveData.observeForever(patientObserver);
    }

    public static ARJProfile getCurrentProfile() {
        return ProfileRepository.getInstance().getCurrentProfile();
    }

    public static ARJPatient getCurrentPatient() {
        return currentPatient;
    }

    public static ARJProcedure getCurrentProcedure() {
        return currentProcedure;
    }

    public static void setCurrentProcedure(ARJProcedure procedure) {
        currentProcedure = procedure;
    }
}
