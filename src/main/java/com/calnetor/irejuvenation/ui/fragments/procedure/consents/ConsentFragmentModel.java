/*
 * Holds the state that the consent screens share: a list of consents, the procedure consultation
 * that decides read-only mode, and the review parameter that pairs an unsigned consent with its
 * signed result. Fragments in this package fetch one instance scoped to their parent fragment, so
 * a creator stores the review parameter and the child screens read and write the same object.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;

import java.util.List;

@Deprecated
public class ConsentFragmentModel extends ViewModel {

    private List<ARJConsent> consents;
    private ARJBaseProcedureConsultation procedureConsultation;
    private ReviewParameter<ARJConsent,ARJSignedConsent> reviewConsent;



    /**
     * False when no consultation has been set, so the screen counts as editable until one is
     * supplied.
     */
    public boolean isReadOnly(){
        return procedureConsultation!=null && procedureConsultation.isReadonly();
    }

    public void setProcedureConsultation(ARJBaseProcedureConsultation procedureConsultation) {
        this.procedureConsultation = procedureConsultation;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.procedureConsultation = null;
    }

    public ReviewParameter<ARJConsent, ARJSignedConsent> getReviewConsent() {
        return reviewConsent;
    }

    public void setReviewConsent(ReviewParameter<ARJConsent, ARJSignedConsent> reviewParameter) {
        this.reviewConsent = reviewParameter;
    }

    public List<ARJConsent> getConsents() {
        return consents;
    }

    public void setConsents(List<ARJConsent> consents) {
        this.consents = consents;
    }
}
