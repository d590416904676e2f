/*
 * Holds state for a medical questionnaire screen: a read-only flag, a preview flag and a
 * ReviewParameter from a String to a pair of a String and a Bitmap. Both flags start false and
 * have plain accessors; the parameter is only stored and returned.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires;

import android.graphics.Bitmap;
import android.util.Pair;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.ui.model.ReviewParameter;

public class MedicalQuestionnaireFragmentModel extends ViewModel {

    private boolean readOnly = false;

    private boolean previewMode = false;

    ReviewParameter<String, Pair<String, Bitmap>> reviewMedicalQuestionnaire;

    /**
     * Resets both flags once the owner of this ViewModel is finished for good.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        readOnly = false;
        previewMode = false;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public ReviewParameter<String, Pair<String, Bitmap>> getReviewMedicalQuestionnaire() {
        return reviewMedicalQuestionnaire;
    }

    public void setReviewMedicalQuestionnaire(ReviewParameter<String, Pair<String, Bitmap>> reviewMedicalQuestionnaire) {
        this.reviewMedicalQuestionnaire = reviewMedicalQuestionnaire;
    }
}
