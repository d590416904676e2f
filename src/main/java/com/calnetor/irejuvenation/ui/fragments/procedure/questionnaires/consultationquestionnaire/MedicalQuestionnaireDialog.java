/*
 * Presents the medical questionnaire as a navigation dialog whose stack starts with a new
 * MedicalQuestionnaireFragment each time the root is requested.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class MedicalQuestionnaireDialog extends NavigationDialog {

    public static final String TAG = "medical_questionnare_dialog";

    @Override
    protected NavigationStackFragment getRootFragment() {
        return new MedicalQuestionnaireFragment();
    }
}
