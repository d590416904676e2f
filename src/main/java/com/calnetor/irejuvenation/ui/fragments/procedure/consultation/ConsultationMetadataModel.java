/*
 * Holds the consultation being edited and splits it into four review parameters: medical
 * questionnaire, patient consent, health consent and consultation questionnaire. setConsultation
 * is the one place that writes the consultation live data and fills those parameters, and it also
 * fills an outside signed-consents live data if one was registered. Each CashedResource field is
 * an anonymous subclass whose loadResource returns a repository singleton's LiveData for the
 * options a parameter is chosen from. setmPatientConsentsLiveData has to be called before
 * setConsultation, because a sink registered later does not receive consultations that were
 * already set.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consultation;

import android.graphics.Bitmap;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.reposotory.ConsentsRepository;
import com.calnetor.irejuvenation.reposotory.QuestionnaireRepository;
import com.calnetor.irejuvenation.ui.model.CashedResource;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;

import java.util.Date;
import java.util.List;

public class ConsultationMetadataModel extends ViewModel {

    /**
     * Written only through setConsultation with setValue, so that call has to happen on the main
     * thread.
     */
    MutableLiveData<ARJConsultation> consultationLiveData = new MutableLiveData<>();

    Date sessionDate;

    private ReviewParameter<ARJQuestionnaire, ARJQuestionnaire> medicalQuestionnaire = new ReviewParameter<>();
    /**
     * Both consent parameters pair a consent template with its signed form.
     */
    private ReviewParameter<com.calnetor.irejuvenation.datamodel.ARJConsent, ARJSignedConsent> patientConsent = new ReviewParameter<>();
    private ReviewParameter<ARJConsent, ARJSignedConsent> healthConsent = new ReviewParameter<>();
    /**
     * The consultation questionnaire is an id string, and the selected value pairs that id with a
     * Bitmap, which setConsultation always leaves null.
     */
    private ReviewParameter<String, Pair<String, Bitmap>> consultationQuestionnaire = new ReviewParameter<>();
    /**
     * Optional sink for the consultation's signed consents; it stays null until
     * setmPatientConsentsLiveData is called, and setConsultation skips it while null.
     */
    private MutableLiveData<List<ARJSignedConsent>> mPatientConsentsLiveData;

    /**
     * loadResource delegates to the questionnaire repository's list of questionnaires.
     */
    private CashedResource<List<ARJQuestionnaire>> medicalQuestionnairesResource = new CashedResource<List<ARJQuestionnaire>>() {
        @Override
        protected LiveData<List<ARJQuestionnaire>> loadResource() {
            return QuestionnaireRepository.getInstance().getListOfQuestionnaire();
        }
    };

    private CashedResource<List<com.calnetor.irejuvenation.datamodel.ARJConsent>> patientConsentResource = new CashedResource<List<com.calnetor.irejuvenation.datamodel.ARJConsent>>() {
        @Override
        protected LiveData<List<com.calnetor.irejuvenation.datamodel.ARJConsent>> loadResource() {
            return ConsentsRepository.getInstance().getPatientConsents();
        }
    };

    /**
     * Unlike the patient consents, the health data consent loads a single consent, not a list.
     */
    private CashedResource<ARJConsent> healthDataConsentResource = new CashedResource<ARJConsent>() {
        @Override
        protected LiveData<ARJConsent> loadResource() {
            return ConsentsRepository.getInstance().getHealthDataConsent();
        }
    };

    private CashedResource<String> consultationQuestionnaireResource = new CashedResource<String>() {
        @Override
        protected LiveData<String> loadResource() {
            return QuestionnaireRepository.getInstance().getConsultationQuestionnaire();
        }
    };

    public void setmPatientConsentsLiveData(MutableLiveData<List<ARJSignedConsent>> mPatientConsentsLiveData) {
        this.mPatientConsentsLiveData = mPatientConsentsLiveData;
    }

    public ARJConsultation getConsultation() {
        return consultationLiveData.getValue();
    }

    /**
     * The consultation must be non-null, because its getters are called with no check.
     */
    public void setConsultation(ARJConsultation consultation) {
        consultationLiveData.setValue(consultation);

        // Each review parameter takes its value straight from the consultation's matching field.
        medicalQuestionnaire.setValue(consultation.getQuestionnaire());
        patientConsent.setValue(consultation.getOldSignedConsent());
        healthConsent.setValue(consultation.getHealthConsent());

        // For example, id "q1" becomes Pair("q1", null), while a null id sets the parameter to
        // null and not to a Pair holding null.
        String consultationQuestionnaireId = consultation.getConsultationQuestionnaire();
        Pair<String, Bitmap> consultationQuestionnairePair =
                consultationQuestionnaireId != null ? new Pair(consultationQuestionnaireId, null) : null;

        consultationQuestionnaire.setValue(consultationQuestionnairePair);

        // setConsultation writes here only if a sink was registered first.
        if (mPatientConsentsLiveData != null)
            mPatientConsentsLiveData.setValue(consultation.getSignedConsentsCompat());
    }

    public ReviewParameter<ARJQuestionnaire, ARJQuestionnaire> getMedicalQuestionnaire() {
        return medicalQuestionnaire;
    }

    public ReviewParameter<com.calnetor.irejuvenation.datamodel.ARJConsent, ARJSignedConsent> getPatientConsent() {
        return patientConsent;
    }

    public ReviewParameter<ARJConsent, ARJSignedConsent> getHealthConsent() {
        return healthConsent;
    }

    public ReviewParameter<String, Pair<String, Bitmap>> getConsultationQuestionnaire() {
        return consultationQuestionnaire;
    }

    public CashedResource<List<ARJQuestionnaire>> getMedicalQuestionnairesResource() {
        return medicalQuestionnairesResource;
    }

    public MutableLiveData<ARJConsultation> getConsultationLiveData() {
        return consultationLiveData;
    }

    public LiveData<List<com.calnetor.irejuvenation.datamodel.ARJConsent>> getPatientConsentResource() {
        return ConsentsRepository.getInstance().getPatientConsents();
    }

    public CashedResource<ARJConsent> getHealthDataConsentResource() {
        return healthDataConsentResource;
    }

    public CashedResource<String> getConsultationQuestionnaireResource() {
        return consultationQuestionnaireResource;
    }

}
