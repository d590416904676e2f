/*
 * Models a questionnaire with a title, questions and an id, synchronized to the cloud as JSON. The
 * path field is skipped when serializing, so after loading it is computed lazily from the object
 * through StorageUtils. The id also serves as the cloud identifier. A questionnaire without an id
 * counts as new and has no usable identifier until one is set.
 */
package com.calnetor.irejuvenation.datamodel;

import android.text.TextUtils;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.IgnoreSerializationAndDeserialization;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ARJQuestionnaire extends ARJModelObject  implements Serializable, CloudSynchronizable {
    @IgnoreSerializationAndDeserialization
    String path;

    String title;
    String shortDescription;
    /**
     * Questions go to and from JSON under the key "internalQuestions".
     */
    @SerializedName("internalQuestions")
    List<ARJQuestion> questions;
    private String questionnaireId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ARJQuestion> getQuestions() {
        return questions;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public boolean isNew() {
        return TextUtils.isEmpty(this.questionnaireId);
    }

    public void setQuestions(List<ARJQuestion> questions) {
        this.questions = questions;
    }



    /**
     * Pre-decrementing from 3 admits only the first two questions, each followed by a newline.
     * Questions "A", "B" and "C" give "A\nB\n", and an empty list gives "". The result is cached
     * once shortDescription is set, so later changes to the questions do not alter it.
     */
    public String generateShortDescription() {
        if (shortDescription ==null && questions != null) {
            StringBuilder  strBuilder = new StringBuilder();
            int counter = 3;
            for (int i = 0; i < questions.size(); ++i) {
                if (--counter > 0) {
                    strBuilder.append(questions.get(i).content);
                    strBuilder.append("\n");
                }
            }
            shortDescription = strBuilder.toString();
        }
        return shortDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    @Override
    public String cloudIdentifier() {
        return questionnaireId;
    }

    /**
     * Computed once on first use. Later edits to the fields do not change it unless setPath is
     * called.
     */
    @Override
    public String path() {
        if (path == null) {
            path = StorageUtils.getQuestionaireDataPath(this);
        }
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }



    @Override
    public String contentBody() {
        return CloudEncoder.getInstance().encodeToJson(this);
    }

    @Override
    public String toString() {
        return "ARJQuestionnaire{" +
                "path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", shortDescription='" + shortDescription + '\'' +
                ", questions=" + questions +
                ", questionnaireId='" + questionnaireId + '\'' +
                '}';
    }

    @Override
    public String type() {
        return "ARJQuestionnaire";
    }
}
