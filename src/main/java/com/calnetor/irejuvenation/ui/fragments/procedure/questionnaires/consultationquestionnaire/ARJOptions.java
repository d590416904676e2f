/*
 * Holds the question-level settings that Gson reads from a question's options object: comment
 * flags and placeholder, the allowed number of choices, and the entered comment text.
 * ARJConsultationQuestion reads isComment and the value field when formatting yes/no answers.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire;

import com.calnetor.irejuvenation.datamodel.ARJModelObject;
import com.google.gson.annotations.SerializedName;

public class ARJOptions extends ARJModelObject {
    @SerializedName("comment")
    private boolean comment;
    @SerializedName("comment-required")
    private boolean commentRequired;
    @SerializedName("comment-placeholder")
    private String commentPlaceholder;
    /**
     * Both counts stay 0 when the JSON omits them.
     */
    @SerializedName("max-choices")
    private int maxChoices;
    @SerializedName("min-choices")
    private int minChoices;
    /**
     * Package-private so ARJConsultationQuestion.answerAsHTMLText can read it directly; it is
     * added to a yes/no answer only when comment is true and the text is non-null.
     */
    @SerializedName("value")
    String value;

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public boolean isCommentRequired() {
        return commentRequired;
    }

    public void setCommentRequired(boolean commentRequired) {
        this.commentRequired = commentRequired;
    }

    public String getCommentPlaceholder() {
        return commentPlaceholder;
    }

    public void setCommentPlaceholder(String commentPlaceholder) {
        this.commentPlaceholder = commentPlaceholder;
    }

    public int getMaxChoices() {
        return maxChoices;
    }

    public void setMaxChoices(int maxChoices) {
        this.maxChoices = maxChoices;
    }

    public int getMinChoices() {
        return minChoices;
    }

    public void setMinChoices(int minChoices) {
        this.minChoices = minChoices;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
