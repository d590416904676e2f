/*
 * Models one consultation question decoded by Gson, holding its type, its stored answer and, for
 * list types, its choices, and turns the answer into an HTML snippet. answerAsHTMLText first asks
 * isAnswered. Yes/no answers come from the string value, and list answers come from
 * choicesSelected. Any comment text is added in parentheses.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire;

import android.content.Context;
import android.text.TextUtils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJModelObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ARJConsultationQuestion extends ARJModelObject {
    @SerializedName("title")
    private String title;
    @SerializedName("sort-order")
    private int sortOrder;
    @SerializedName("type")
    private QuestionType type;
    @SerializedName("value")
    private String value;
    @SerializedName("options")
    private ARJOptions options;

    @SerializedName("choices")
    private List<ARJChoice> choices;

    /**
     * Returns null in every case, so isAnswered treats every question that is not yes/no as
     * answered.
     */
    public String validateAnswer() {
        return null;
    }

    /**
     * Only the exact string "true" counts; null, "false" or any other value reads as unchecked.
     */
    public boolean isChecked() {
        return "true".equals(value);
    }


    public void setChecked(boolean checked) {
        this.value = checked ? "true" : "false";
    }

    /**
     * A yes/no question is answered once value is non-null, so "false" counts as an answer; any
     * other type, including a null type, is answered when validateAnswer returns null.
     */
    public boolean isAnswered() {
        if (isYesNo()) {
            if (this.value == null) {
                return false;
            }
        } else if (validateAnswer() != null) {
            return false;
        }
        return true;
    }

    public boolean isYesNo() {
        return this.type == QuestionType.YesNo;
    }

    public boolean isCheckList() {
        return this.type == QuestionType.CheckList;
    }

    public boolean isRadioButtonList() {
        return this.type == QuestionType.RadioButtonList;
    }

    /**
     * Example: a yes/no question with value "true" and options with comment set and value "left
     * side" gives the localized Yes followed by "(left side)". A checklist whose checked choice is
     * titled Pain with comment "mild" gives "<ul><li>Pain(mild)</li></ul>". Unanswered questions
     * or unknown types give an empty string.
     */
    public String answerAsHTMLText(Context context) {
        boolean ok = isAnswered();
        String answer = "";
        if (ok) {
            if (isYesNo()) {
                answer = context.getString(isChecked() ? R.string.Yes : R.string.No);
                if (this.options != null) {
                    if (this.options.isComment()) {
                        if (this.options.value != null) {
                            answer += String.format("(%s)", TextUtils.htmlEncode(this.options.value));
                        }
                    }
                }
            } else if (isCheckList() || isRadioButtonList()) {
                StringBuilder sb = new StringBuilder();
                for (final ARJChoice item : choicesSelected()) {
                    String itemTitle = "";
                    if (item.getTitle() != null) {
                        itemTitle = item.getTitle();
                    }
                    ARJChoiceOptions options = item.getChoiceOptions();
                    if (options != null && options.isComment()) {
                        if (!TextUtils.isEmpty(options.getValue())) {
                            // Only the comment text is HTML-encoded; the title goes into the
                            // markup as it is.
                            itemTitle += "(" + TextUtils.htmlEncode(options.getValue()) + ")";
                        }

                    }
                    sb.append("<li>");
                    sb.append(itemTitle);
                    sb.append("</li>");
                    sb.append("");
                }
                // With no selected choices the answer stays empty rather than becoming an empty
                // list element.
                if (sb.length() > 0) {
                    answer = "<ul>" + sb.toString() + "</ul>";
                }
            }
        }
        return answer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a new list of the checked choices in their original order; null choices give an empty
     * list, never null.
     */
    public List<ARJChoice> choicesSelected() {
        if (choices == null) {
            return new ArrayList<>();
        }
        List<ARJChoice> selected = new ArrayList<>();
        for (final ARJChoice item : choices) {
            if (item.isChecked()) {
                selected.add(item);
            }
        }
        return selected;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public QuestionType getType() {
        return type;
    }

    public void setType(QuestionType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ARJOptions getOptions() {
        return options;
    }

    public void setOptions(ARJOptions options) {
        this.options = options;
    }

    public List<ARJChoice> getChoices() {
        return choices;
    }

    public void setChoices(List<ARJChoice> choices) {
        this.choices = choices;
    }
}
