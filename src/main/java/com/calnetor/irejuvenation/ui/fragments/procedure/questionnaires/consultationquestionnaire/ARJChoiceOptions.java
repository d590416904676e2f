/*
 * Holds the per-choice settings that Gson reads from a choice's options: whether the choice takes
 * a free-text comment, whether that comment is required, its placeholder, and the entered text.
 * ARJConsultationQuestion.answerAsHTMLText reads isComment and getValue to append the comment
 * after the choice title.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire;

import com.calnetor.irejuvenation.datamodel.ARJModelObject;
import com.google.gson.annotations.SerializedName;

public class ARJChoiceOptions extends ARJModelObject {
    /**
     * Stays false when the JSON omits the key.
     */
    @SerializedName("comment")
    private boolean comment = false;
    @SerializedName("comment-required")
    private boolean commentRequired = false;
    @SerializedName("comment-placeholder")
    private String commentPlaceholder;
    /**
     * The comment text; answerAsHTMLText skips it when it is null or empty.
     */
    @SerializedName("value")
    private String value;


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


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
