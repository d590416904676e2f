/*
 * A serializable yes/no question with an optional free-text note, which the questionnaire screens
 * show and edit and which can render its answer as a localized string.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires;

import android.content.Context;
import android.text.TextUtils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJModelObject;

import java.io.Serializable;

public class ARJQuestion extends ARJModelObject implements Serializable {

    public String content;
    public String info;
    /**
     * Null means no answer yet; the questionnaire adapter sets it from the radio buttons and
     * clears it when the group is cleared.
     */
    public Boolean yesNoAnswer;
    public boolean answered;

    public ARJQuestion() {
    }

    public ARJQuestion(String content, String info, Boolean yesNoAnswer) {
        this.content = content;
        this.info = info;
        this.yesNoAnswer = yesNoAnswer;
    }

    /**
     * Requires a non-null yesNoAnswer, since the ternary unboxes it. With a non-empty info, the
     * yes_info or no_info string has its %info% placeholder replaced by that note. A null or empty
     * info gives plain Yes or No.
     */
    public String answerAsHumanReadableString(Context context) {
        if (!TextUtils.isEmpty(info)) {
            return (yesNoAnswer ? context.getString(R.string.yes_info) : context.getString(R.string.no_info)).replace("%info%", info);
        }

        return yesNoAnswer ? context.getString(R.string.Yes) : context.getString(R.string.No);
    }

    @Override
    public String toString() {
        return "ARJQuestion{" +
                "content='" + content + '\'' +
                ", info='" + info + '\'' +
                ", yesNoAnswer=" + yesNoAnswer +
                ", answered=" + answered +
                '}';
    }
}
