/*
 * Shares one questionnaire ReviewParameter and an optional list of questionnaires between the
 * screens that look it up in the same ViewModel scope.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;

import java.util.List;

public class QuestionnaireModel extends ViewModel {
    ReviewParameter<ARJQuestionnaire, ARJQuestionnaire> reviewParameter;
    List<ARJQuestionnaire> questionnaires;

    /**
     * Starts with a new ReviewParameter so getReviewParameter is non-null before any setter runs.
     * setReviewParameter swaps in another object, and screens still holding the old one keep it.
     */
    public QuestionnaireModel( ) {
        reviewParameter = new ReviewParameter<>();
    }

    public ReviewParameter<ARJQuestionnaire, ARJQuestionnaire> getReviewParameter() {
        return reviewParameter;
    }

    public void setReviewParameter(ReviewParameter<ARJQuestionnaire, ARJQuestionnaire> reviewParameter) {
        this.reviewParameter = reviewParameter;
    }

    public List<ARJQuestionnaire> getQuestionnaires() {
        return questionnaires;
    }

    public void setQuestionnaires(List<ARJQuestionnaire> questionnaires) {
        this.questionnaires = questionnaires;
    }
}
