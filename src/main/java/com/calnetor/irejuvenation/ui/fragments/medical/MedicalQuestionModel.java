/*
 * Holds the selected questionnaire and a title for every fragment that obtains the model from the
 * same owner. The medical screens obtain it from their parent fragment, so the list and editors
 * share the selection; null means a new questionnaire.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;

public class MedicalQuestionModel extends ViewModel {

    private ARJQuestionnaire selectedQuestionnaire;

    private String title;

    public ARJQuestionnaire getSelectedQuestionnaire() {
        return selectedQuestionnaire;
    }

    public void setSelectedQuestionnaire(ARJQuestionnaire selectedQuestionnaire) {
        this.selectedQuestionnaire = selectedQuestionnaire;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
