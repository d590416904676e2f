package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire;

import com.calnetor.irejuvenation.datamodel.ARJModelObject;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of a check-list or radio-button question, filled from the JSON keys named in the
 * annotations.
 */
public class ARJChoice extends ARJModelObject {
    @SerializedName("title")
    private String title;
    @SerializedName("value")
    private String value;
    @SerializedName("choice-options")
    private ARJChoiceOptions choiceOptions;

    public String getTitle() {
        return title;
    }

    /**
     * Like ARJConsultationQuestion, only the exact string "true" counts as checked.
     */
    public boolean isChecked() {
        return "true".equals(value);
    }

    public ARJChoiceOptions getChoiceOptions() {
        return choiceOptions;
    }
}
