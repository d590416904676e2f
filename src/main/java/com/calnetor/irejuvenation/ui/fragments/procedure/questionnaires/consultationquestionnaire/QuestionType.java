/*
 * Lists the three question kinds, each tagged with a text id; parseValue maps such an id back to
 * its constant.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire;

public enum  QuestionType {
    YesNo("yes/no"),
    CheckList("checkbox-list"),
    RadioButtonList("radio-button-list");

    String id;

    QuestionType(String id) {
        this.id = id;
    }

    /**
     * Linear search over the ids; an unknown id or null returns null, while "checkbox-list" gives
     * CheckList.
     */
    public static QuestionType parseValue(String value) {
        for (QuestionType type : QuestionType.values()) {
            if (type.getId().equals(value)) {
                return type;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }
}
