/*
 * A navigation dialog whose root screen is the questionnaire list, titled from a string resource.
 * TAG is a fixed string exposed for identifying the dialog.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class MedicalQuestionDialog extends NavigationDialog {

    public static final String TAG = "medical_question_dialog";

    @Override
    protected NavigationStackFragment getRootFragment() {
        // A new root fragment is built on each call, carrying the resolved title.
        return MedicalQuestionFragment
                .createFragment(getString(R.string.medical_questionnaires_1032a4494667e65a0634ffcf4040c9a5));
    }
}
