package com.calnetor.irejuvenation.ui.fragments.procedure;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.reposotory.PatientRepository;

import java.util.List;

/**
 * State of a patient's procedure list: the patient, the procedures and consultations, and the item
 * opened last, so the list scrolls back to it. The patient is loaded once per patient and kept; the
 * list is loaded anew for each view, so it comes after the progress that the view shows.
 */
public class ProcedureListSharedModel extends ViewModel {

    private String patientId;
    private LiveData<ARJPatient> patientLiveData;
    private ARJBaseProcedureConsultation selectedModel;

    public LiveData<ARJPatient> getPatient(String patientId) {
        resetIfOtherPatient(patientId);
        if (patientLiveData == null) {
            patientLiveData = PatientRepository.getInstance().loadPatientById(patientId);
        }
        return patientLiveData;
    }

    public LiveData<List<ARJBaseProcedureConsultation>> getProcedureAndConsultations(String patientId) {
        return PatientRepository.getInstance().getProcedureAndConsultationsLive(patientId);
    }

    private void resetIfOtherPatient(String patientId) {
        if (this.patientId == null ? patientId != null : !this.patientId.equals(patientId)) {
            this.patientId = patientId;
            patientLiveData = null;
        }
    }

    public ARJBaseProcedureConsultation getSelectedModel() {
        return selectedModel;
    }

    public void setSelectedModel(ARJBaseProcedureConsultation selectedModel) {
        this.selectedModel = selectedModel;
    }

    public void resetSelectedModel() {
        selectedModel = null;
    }
}
