/*
 * ViewModel holding the procedure metadata screen's state: patient and procedure ids, the
 * procedure type, the current procedure in a LiveData, and three ReviewParameter slots for the
 * questionnaire and the two consents. setPatientId, setProcedureId and setProcedureType are meant
 * to be called before loadProcedure. loadProcedure either fetches a stored procedure by id or
 * builds a new, numbered one from the patient's history. Both paths, and setProcedureModel, end in
 * onProcedureSet, which copies the procedure's questionnaire and consents into the slots and into
 * the signed-consent LiveData.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.metadata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.reposotory.ConsentsRepository;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.reposotory.QuestionnaireRepository;
import com.calnetor.irejuvenation.ui.model.CashedResource;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;

import java.util.Date;
import java.util.List;

public class ProcedureMetadataModel extends ViewModel {
    private String patientId;
    private String procedureId;

    private ARJProcedureType procedureType;
    private ReviewParameter<ARJQuestionnaire, ARJQuestionnaire> medicalQuestionnaire = new ReviewParameter<>();
    private ReviewParameter<ARJConsent, ARJSignedConsent> patientConsent = new ReviewParameter<>();
    private ReviewParameter<ARJConsent, ARJSignedConsent> healthConsent = new ReviewParameter<>();

    private MutableLiveData<ARJProcedure> procedureLiveData = new MutableLiveData<>();

    Date sessionDate;

    /**
     * The repository call is made from loadResource, which the CashedResource base class invokes.
     */
    private CashedResource<List<ARJQuestionnaire>> medicalQuestionnairesResource = new CashedResource<List<ARJQuestionnaire>>() {
        @Override
        protected LiveData<List<ARJQuestionnaire>> loadResource() {
            return QuestionnaireRepository.getInstance().getListOfQuestionnaire();
        }
    };

    private CashedResource<ARJConsent> healthDataConsentResource = new CashedResource<ARJConsent>() {
        @Override
        protected LiveData<ARJConsent> loadResource() {
            return ConsentsRepository.getInstance().getHealthDataConsent();
        }
    };

    /**
     * Filled by onProcedureSet, then forwarded to any LiveData passed to
     * setPatientSignedConsentLiveData.
     */
    private MutableLiveData<List<ARJSignedConsent>> patientSignedConsentLiveData = new MutableLiveData<List<ARJSignedConsent>>();

    @Override
    protected void onCleared() {
        super.onCleared();

        // Only these fields are reset; medicalQuestionnaire, healthConsent and procedureLiveData
        // keep their values.
        sessionDate = null;
        patientId = null;
        procedureType = null;
        procedureId = null;
        patientConsent = null;
    }

    public void setPatientSignedConsentLiveData(MutableLiveData<List<ARJSignedConsent>> signedConsentLiveData) {
        // The forwarding observer is never removed, and each call adds one more. If a value is
        // already set, observeForever delivers it at once.
        patientSignedConsentLiveData.observeForever(signedConsentLiveData::setValue);
    }

    public ARJProcedure getProcedure() {
        // Stays null until loadProcedure finishes or setProcedureModel is called.
        return procedureLiveData.getValue();

    }

    public void setProcedureType(ARJProcedureType procedureType) {
        this.procedureType = procedureType;
    }

    public LiveData<List<ARJConsent>> getPatientConsentResource() {
        // Unlike the other two resources, this is not wrapped in a CashedResource; the repository
        // is asked on every call.
        return  ConsentsRepository.getInstance().getPatientConsents();
    }

    public CashedResource<List<ARJQuestionnaire>> getMedicalQuestionnairesResource() {
        return medicalQuestionnairesResource;
    }

    public CashedResource<ARJConsent> getHealthDataConsentResource() {
        return healthDataConsentResource;
    }

    public ReviewParameter<ARJQuestionnaire, ARJQuestionnaire> getMedicalQuestionnaire() {
        return medicalQuestionnaire;
    }

    public ReviewParameter<ARJConsent, ARJSignedConsent> getPatientConsent() {
        return patientConsent;
    }

    public ReviewParameter<ARJConsent, ARJSignedConsent> getHealthConsent() {
        return healthConsent;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getProcedureId() {
        return procedureId;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    public LiveData<ARJPatient> getPatient() {
        // Uses whatever patientId holds at call time.
        return PatientRepository.getInstance().loadPatientById(patientId);
    }

    public boolean isNewProcedure() {
        // A procedure built by createNewProcedure does not set procedureId, so the model still
        // counts as new after it loads.
        return procedureId == null;
    }

    public LiveData<ARJProcedure> getProcedureLiveData() {
        return procedureLiveData;
    }

    public void setProcedureModel(ARJProcedure procedureModel) {
        // LiveData.setValue must run on the main thread. The id is copied from the model before
        // onProcedureSet runs.
        this.procedureLiveData.setValue(procedureModel);
        this.procedureId = procedureModel.getProcedureId();

        onProcedureSet();
    }

    public void loadProcedure(Context context) {
        // Does nothing once a procedure is present, so repeated calls do not reload or rebuild it.
        if (procedureLiveData.getValue() == null) {
            if (procedureId != null) {
                // This local shadows the field, which is why the callback reaches the field
                // through ProcedureMetadataModel.this.
                LiveData<ARJProcedure> procedureLiveData = ProcedureRepository.getInstance().loadProcedure(procedureId);

                procedureLiveData.observeForever(new Observer<ARJProcedure>() {
                    @Override
                    public void onChanged(ARJProcedure procedure) {
                        // One-shot: only the first delivered value is used, even if that value is
                        // null.
                        procedureLiveData.removeObserver(this);

                        // The update is posted to the main looper, so it runs after this callback
                        // has returned.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            ProcedureMetadataModel.this.procedureLiveData.setValue(procedure);
                            ProcedureMetadataModel.this.onProcedureSet();
                        });
                    }
                });
            }
            else {
                createNewProcedure(context);
            }
        }
    }

    public ARJProcedureType getProcedureType() {
        // Both branches return the value given to setProcedureType.
        if (procedureLiveData.getValue() == null)
            return this.procedureType;
        else
            return this.procedureType;
    }

    private void onProcedureSet() {
        ARJProcedure procedure = procedureLiveData.getValue();
        // If the procedure is null, the slots keep their earlier values.
        if (procedure != null) {
            medicalQuestionnaire.setValue(procedure.getQuestionnaire());
            // The patient consent slot takes the procedure's old signed consent, while the full
            // list comes from getSignedConsentsCompat.
            patientConsent.setValue(procedure.getOldSignedConsent());
            healthConsent.setValue(procedure.getHealthConsent());
            patientSignedConsentLiveData.setValue(procedure.getSignedConsentsCompat());
        }
    }

    private void createNewProcedure(Context context) {
        // With no patientId, nothing is created and procedureLiveData stays null.
        if (patientId != null) {
            LiveData<ARJPatient> patientLiveData = PatientRepository.getInstance().loadPatientById(patientId);
            patientLiveData.observeForever(new Observer<ARJPatient>() {
                @Override
                public void onChanged(ARJPatient patient) {
                    // Only the first delivered value is needed
                    patientLiveData.removeObserver(this);

                    // A null patient creates no procedure.
                    if (patient != null) {
                        ARJProcedureType procedureType = getProcedureType();
                        // Counts the patient's earlier procedures of this type; the name uses the
                        // next number. For example, two earlier ones give 3.
                        int typeCount = patient.proceduresEverCountByType(getProcedureType());

                        ARJProcedure procedure = new ARJProcedure();
                        procedure.setProcedureType(procedureType);
                        // The placeholders are replaced by plain text substitution, not
                        // String.format, so the resource must contain them literally.
                        procedure.setName(context.getString(R.string.new_procedure_nume_counter).
                                replace("%procedure_nume%", procedureType.asString(context)).
                                replace("%number%", String.valueOf(typeCount + 1)));

                        // Set directly inside the observer callback, without the Handler post used
                        // in loadProcedure.
                        procedureLiveData.setValue(procedure);
                        onProcedureSet();
                    }
                }
            });
        }
    }
}
