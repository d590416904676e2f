/*
 * Builds a consultation questionnaire in one of two ways. It either decodes a whole questionnaire
 * object through the shared CloudEncoder, or pairs a title from the caller with a JSON array of
 * questions. createFromJson calls the encoder's Gson instance directly, so question fields are
 * read through their SerializedName keys.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.datamodel.ARJModelObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ARJConsultationQuestionnaire extends ARJModelObject {

    private String title;
    private List<ARJConsultationQuestion> questions;

    public static ARJConsultationQuestionnaire loadFromJson(String json) {
        return CloudEncoder.getInstance().decode(json, ARJConsultationQuestionnaire.class);
    }

    public static ARJConsultationQuestionnaire createFromJson(String title, String json) {

        try {
            ARJConsultationQuestionnaire questionnaire = new ARJConsultationQuestionnaire();
            questionnaire.setTitle(title);

            // A TypeToken is needed because List<ARJConsultationQuestion> loses its element type
            // at runtime; without it Gson could not build question objects.
            Type listType = new TypeToken<List<ARJConsultationQuestion>>() {
            }.getType();
            questionnaire.setQuestions(
                    CloudEncoder.getInstance().getGson().fromJson(json, listType)
            );
            return questionnaire;
        } catch (Exception e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ARJConsultationQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ARJConsultationQuestion> questions) {
        this.questions = questions;
    }
}
